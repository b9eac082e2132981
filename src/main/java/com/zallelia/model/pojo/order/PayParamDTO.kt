/*
 * Payment request parameters: settle groups, chosen coupons, delivery address ID and points, all
 * nullable.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class PayParamDTO: HttpBaseResponse() {
    /**
     * A MutableList, unlike the read-only List used for the coupons below.
     */
    var settleParamPDTOs: MutableList<SettleParamPDTO>? = null
    var orderCouponDTOs: List<OrderCouponSettleDTO>? = null
    var addressId: Long? = null //地址ID
    var point: Int? = null //积分
}
