/*
 * Input for one settlement group: a coupon, cart item IDs and an order remark.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class SettleParamPDTO : HttpBaseResponse(){
    var couponId: Long? = null
    /**
     * Holds plain Long IDs, not DTO objects.
     */
    var cartParamDTOs: List<Long>? = null
    var orderRemark: String? = null
}
