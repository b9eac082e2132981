/*
 * Issues the balance and account-history requests through the injected api and hands each
 * subscription to queue. Results reach the presenter's callback through the four consumer classes.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import com.zallelia.model.pojo.user.UserDTO
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class CashModel @Inject constructor() : CashContract.Model() {
    @field:[Inject Named("zallelia")]
    lateinit var api: Api

    override fun loadBalance(callBack: CallBack<UserDTO>) {
        queue(api.getUserDetail().subscribe(UserSuccessConsumer(callBack), UserErrorConsumer(callBack)))
    }

    /**
     * page and size go to userChangLog unchanged; the presenter sends 0 for the first page and 15
     * rows per page.
     */
    override fun loadHistory(page: Int, size: Int, callBack: CallBack<MultiPagerModel<UserAccountChangeDTO>>) {
        queue(api.userChangLog(page, size).subscribe(HistorySuccessConsumer(callBack), HistoryErrorConsumer(callBack)))
    }
}
