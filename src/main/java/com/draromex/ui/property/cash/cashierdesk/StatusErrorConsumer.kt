/*
 * Forwards an RxJava error from CashierDeskModel.loadStatus to the wrapped CallBack's onError,
 * paired with StatusSuccessConsumer.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.pay.PayInfo

import io.reactivex.functions.Consumer

internal class StatusErrorConsumer(private val callBack: CallBack<PayInfo>) : Consumer<Throwable> {


    override fun accept(throwable: Throwable) {
        deliverError(throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack.onError(throwable)
    }
}
