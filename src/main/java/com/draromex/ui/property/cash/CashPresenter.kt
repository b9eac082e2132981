/*
 * Keeps the current history page and turns view requests into model calls, passing replies back to
 * the view only when they report success.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import com.zallelia.model.pojo.user.UserDTO
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class CashPresenter @Inject constructor() : CashContract.Presenter() {
    /**
     * Index of the last history page that loaded; it stays unchanged when a request fails or
     * reports no success.
     */
    var page: Int = 0
    val size: Int = 15
    override fun loadCash() {
        model?.loadBalance(object : CallBack<UserDTO>() {
            override fun onSuccess(data: UserDTO) {
                if (data.isSuccess) {
                    mView?.loadBalance(data)
                }
            }
        })
    }

    override fun loadHistory(isLoadMore: Boolean) {
        // A refresh requests page 0. A load-more requests the next page, and the page index
        // moves only once that page has loaded.
        val requestPage = if (isLoadMore) page + 1 else 0
        model?.loadHistory(requestPage, size, object : CallBack<MultiPagerModel<UserAccountChangeDTO>>() {
            override fun onSuccess(data: MultiPagerModel<UserAccountChangeDTO>) {
                if (data.isSuccess) {
                    // For example, with page 2 a load-more requests 3 and only then stores 3; a
                    // refresh stores 0.
                    page = requestPage
                    mView?.loadHistory(requestPage != 0, data.content)
                }
            }
        })
    }

    override fun loadCashAndHistory() {
        loadCash()
        loadHistory(false)
    }

    override fun takeView(view: CashContract.View?) {
        super.takeView(view)
        // Attaching a view triggers the first balance and history load; a null view loads nothing.
        if (view != null) {
            loadCashAndHistory()
        }
    }
}
