/*
 * Forwards an RxJava error from CashierDeskModel.payParams to the wrapped CallBack's onError;
 * PayParamsSuccessConsumer handles the successful response.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.pay.PayResultResponse

import io.reactivex.functions.Consumer

internal class PayParamsErrorConsumer(private val callBack: CallBack<PayResultResponse>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        deliverError(throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack.onError(throwable)
    }
}
