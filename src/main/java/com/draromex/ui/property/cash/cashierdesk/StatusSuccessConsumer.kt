/*
 * Passes the PayInfo emitted by CashierDeskModel.loadStatus to the wrapped CallBack's onSuccess,
 * paired with StatusErrorConsumer.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.pay.PayInfo

import io.reactivex.functions.Consumer

internal class StatusSuccessConsumer(private val callBack: CallBack<PayInfo>) : Consumer<PayInfo> {


    override fun accept(payInfo: PayInfo) {
        deliverPayInfo(payInfo)
    }

    fun deliverPayInfo(payInfo: PayInfo) {
        callBack.onSuccess(payInfo)
    }
}
