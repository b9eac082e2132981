/*
 * Carries a trade-type code and a total amount, both as nullable numbers.
 */
package com.zallelia.model.pojo.pay

import com.zallelia.model.pojo.HttpBaseResponse

class PayInfo : HttpBaseResponse() {
    var outTradeType: Int? = null
    var totalAmount: Double? = null
}
