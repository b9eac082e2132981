/*
 * Payment record whose fields are all val with null defaults, so Kotlin code cannot change them
 * after construction.
 */
package com.zallelia.model.pojo.pay

import com.zallelia.model.pojo.HttpBaseResponse

class PaymentInfoDTO: HttpBaseResponse() {
    val createTime: Long? = null
    val deleteFlag: Boolean? = null
    val id: Long? = null
    val outTradeNo: String? = null
    val outTradeType: Int? = null
    val payType: Int? = null
    val payTypeE: String? = null
    /**
     * Double here, whereas PaymentInfo.totalAmount is a String.
     */
    val totalAmount: Double? = null
    val totalPoint: Int? = null
    val tradeCode: String? = null
    val tradeTime: Long? = null
    val userId: Long? = null
}
