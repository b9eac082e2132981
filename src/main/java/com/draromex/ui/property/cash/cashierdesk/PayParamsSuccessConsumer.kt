/*
 * Passes the PayResultResponse emitted by CashierDeskModel.payParams to the wrapped CallBack's
 * onSuccess; PayParamsErrorConsumer reports failures to the same callback.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.pay.PayResultResponse

import io.reactivex.functions.Consumer

internal class PayParamsSuccessConsumer(private val callBack: CallBack<PayResultResponse>) : Consumer<PayResultResponse> {
    override fun accept(response: PayResultResponse) {
        deliverPayResult(response)
    }

    fun deliverPayResult(response: PayResultResponse) {
        callBack.onSuccess(response)
    }
}
