/*
 * The presenter checks input from the view, calls the model, and turns callback results into view
 * updates such as toasts, loading dialogs and list refreshes. page is state shared between
 * loadSystemMsg calls. It is advanced before a load-more request and stepped back when that
 * request fails, so a retry asks for the same page. initFirst starts the first load at page 0.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.SystemMsg
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped

import javax.inject.Inject

@ActivityScoped
class MessagePresenter @Inject constructor(): MessageContract.Presenter() {
    /**
     * Zero-based index of the most recently requested page.
     */
    var page = 0
    /**
     * Fixed page size sent with every list request.
     */
    val size = 15

    /**
     * Null or empty checks return before any dialog or request.
     */
    override fun deleteNotifies(checks: String?) {
        checks?.run {
            if (this.isEmpty()) {
                return@run
            }
            mView?.showLoadingDialog(mView?.getString(R.string.deleting))
            model?.deleteNotifies(checks, object: CallBack<EmptyResponse>() {
                override fun onSuccess(data: EmptyResponse) {
                    mView?.cancelLoadingDialog()
                    // A response can arrive without an error yet report failure, so isSuccess
                    // decides which toast and view callback run.
                    if (data.isSuccess) {
                        mView?.toast(mView?.getString(R.string.delete_success))
                        mView?.deleteNotifiesSuccess()
                    } else {
                        mView?.toast(mView?.getString(R.string.delete_failed))
                        mView?.deleteNotifiesFailed()
                    }
                }

                // The dialog is closed here as well; otherwise a failed request would leave it
                // showing.
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    mView?.cancelLoadingDialog()
                }
            })
        }
    }

    override fun updateMsg(id: Long?) {
        id?.run {
            model?.updateMsg(this)
        }
    }

    override fun initFirst() {
        super.initFirst()
        loadSystemMsg(false)
    }

    override fun loadSystemMsg(isLoadMore: Boolean) {
        // Example: after pages 0 and 1 have loaded, a load-more sets page to 2, while a refresh
        // resets it to 0.
        page = if (isLoadMore) ++page else 0
        model?.loadSystemMsg(page, size, object : CallBack<MultiPagerModel<SystemMsg>>() {
            override fun onSuccess(data: MultiPagerModel<SystemMsg>) {
                if (data.isSuccess) {
                    // page != 0 marks the result as a load-more page for the view; a null content
                    // gives a null list.
                    mView?.onLoadMsgSuccess(page != 0, data.content?.toList())
                } else {
                    // Undoes the increment, for example from 2 back to 1, so the next load-more
                    // requests the failed page again.
                    if (isLoadMore && page > 0) page--
                    mView?.loadMsgError()
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                // The same rollback as for a failed response, so a network error also keeps page
                // pointing at the last page that loaded.
                if (isLoadMore && page > 0) page--
                mView?.loadMsgError()
            }
        })
    }

    override fun loadSystemMsgDetails(msgId: String?) {
        // A null or empty id returns without a request, and msgId is smart-cast to non-null below.
        if (msgId.isNullOrEmpty()) {
            return
        }
        model?.loadSystemMsgDetails(msgId, object : CallBack<SystemMsg>(){
            override fun onSuccess(data: SystemMsg) {
                // A detail that reports failure is ignored, with no view call at all.
                if (data.isSuccess) {
                    mView?.loadMsgDetailsSuccess(data)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
            }
        })
    }
}
