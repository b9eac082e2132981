/*
 * Adapts the history request's RxJava success callback to CallBack, passing each MultiPagerModel
 * page to onSuccess; the presenter then checks isSuccess itself.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import io.reactivex.functions.Consumer

internal class HistorySuccessConsumer(private val callBack: CallBack<MultiPagerModel<UserAccountChangeDTO>>) : Consumer<MultiPagerModel<UserAccountChangeDTO>> {
    @Throws(Exception::class)
    override fun accept(model: MultiPagerModel<UserAccountChangeDTO>) {
        deliverSuccess(model)
    }

    fun deliverSuccess(model: MultiPagerModel<UserAccountChangeDTO>) {
        callBack.onSuccess(model)
    }
}
