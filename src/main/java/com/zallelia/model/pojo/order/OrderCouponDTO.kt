/*
 * Nests OrderCouponDTO entries of its own type next to an address id, settle parameters and a
 * point count.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class OrderCouponDTO : HttpBaseResponse() {
    var orderCouponDTOs: List<OrderCouponDTO>? = null
    var addressId: Long? = null
    var settleParamPDTOs: List<SettleParamPDTO>? = null
    var point: Int? = null
}
