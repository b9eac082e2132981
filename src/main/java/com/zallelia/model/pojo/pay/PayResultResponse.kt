/*
 * Payment result payload: messages, trade numbers, per-order errors, success and failure lists,
 * and nested payment details, all optional.
 */
package com.zallelia.model.pojo.pay

import com.zallelia.model.pojo.HttpBaseResponse

class PayResultResponse : HttpBaseResponse() {
    var errorMsg: String? = null
    var tips: String? = null
    /**
     * Boolean?, so a missing value is null and is distinct from false.
     */
    var refundFlag: Boolean? = null
    var outTradeNo: String? = null
    var queryString: String? = null
    var payErrorVOs: List<PayErrorVO>? = null
    var success: List<String>? = null
    var failure: List<String>? = null
    var paymentInfo: PaymentInfo? = null
    var resultType: String? = null
    var tradeNo: String? = null
}
