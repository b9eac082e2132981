/*
 * Payment summary that holds every value as a String, including time and amount, so callers must
 * parse them before doing arithmetic.
 */
package com.zallelia.model.pojo.pay

import com.zallelia.model.pojo.HttpBaseResponse

class PaymentInfo : HttpBaseResponse() {
    var outTradeNo: String? = null //订单号
    var payTime: String? = null //支付时间
    var payType: String? = null //支付方式
    var totalAmount: String? = null //支付金额
    var tradeCode: String? = null //支付结果Code
}
