/*
 * Pairs an order number with a remark and a coupon id; all three are nullable.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class OrderCouponSettleDTO : HttpBaseResponse() {
    var orderNo: Long? = null
    var orderRemark: String? = null
    var couponId: Long? = null
}
