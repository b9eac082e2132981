/*
 * Sets up an Alipay payment with a fixed query string, trade number and trade type, then routes
 * the server verdict. A successful top-up with type 3000 just shows a toast and closes. Every
 * other case opens the payment result screen.
 */
package com.draromex.ui.property.cash.pay

import com.zallelia.model.pojo.pay.PayResultResponse
import com.draromex.ui.base.BaseActivity
import com.draromex.ui.property.cash.PayResultActivity

import java.lang.ref.WeakReference

class PayIml(injectActivityRef: WeakReference<BaseActivity>, val queryString : String, val outTradeNo : String, val outTradType : Int) : Alipay(injectActivityRef){

    private val tag : String

    init {
        tag = "SelfMallAlipay"
    }

    override fun processFinalResultFormServer(resultResponse: PayResultResponse) {
        if(!ensureActivity() || context == null) return
        if(resultResponse.resultType == "success"){
            context?.toast(if(3000 == outTradType) "充值成功" else "支付成功")
            // For type 3000 a success ends here, with no result screen. A failed type 3000 still
            // goes to PayResultActivity.
            if(3000 == outTradType){
                context?.finish()
                return
            }
        }
        context?.startActivity(context?.let { PayResultActivity.newIntent(it, resultResponse.tradeNo, null,outTradType) })
        context?.finish()
    }

    override fun pay() {
        // Passing outTradeNo means it overrides any order id parsed from queryString.
        pay(queryString,outTradeNo)
    }

}
