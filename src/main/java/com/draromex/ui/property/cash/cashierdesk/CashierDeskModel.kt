/*
 * Fetches user detail, trade status, balance and payment parameters for the checkout. Each method
 * subscribes the matching apiA call with a success and error consumer pair that forwards the
 * result to the caller's CallBack, then calls queue() on the subscription. loadUser and getBalance
 * send the same getUserDetail request and differ only in their consumer classes.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.pay.PayInfo
import com.zallelia.model.pojo.pay.PayResultResponse
import com.zallelia.model.pojo.user.UserDTO

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 收银台
 */
@Singleton
class CashierDeskModel @Inject constructor() : CashierDeskContract.Model() {

    override fun loadUser(callBack: CallBack<UserDTO>) {
        apiA.getUserDetail()
                .subscribe(UserSuccessConsumer(callBack), UserErrorConsumer(callBack))
                .queue()
    }

    /**
     * outTradeNo is passed unchanged; the PayInfo or the error reaches callBack through the Status
     * consumers.
     */
    override fun loadStatus(outTradeNo: String, callBack: CallBack<PayInfo>) {
        apiA.loadStatus(outTradeNo)
                .subscribe(StatusSuccessConsumer(callBack), StatusErrorConsumer(callBack))
                .queue()
    }

    override fun getBalance(callBack: CallBack<UserDTO>) {
        apiA.getUserDetail()
                .subscribe(BalanceSuccessConsumer(callBack), BalanceErrorConsumer(callBack))
                .queue()
    }

    /**
     * generatorParams is sent as given; the PayResultResponse goes to callBack.onSuccess, and any
     * error goes to onError.
     */
    override fun payParams(generatorParams: KVBody, callBack: CallBack<PayResultResponse>) {
        apiA.payParams(generatorParams)
                .subscribe(PayParamsSuccessConsumer(callBack), PayParamsErrorConsumer(callBack))
                .queue()
    }

}
