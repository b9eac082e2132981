/*
 * Settlement data that combines the cart entries with their coupons.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.coupon.CouponDTO

class SettleDTO : HttpBaseResponse() {
    /**
     * Declared val with a null initializer, so Kotlin code cannot reassign it.
     */
    val dlytmplName: String? = null
    var cartDTOs: List<CartDTO>? = null
    var couponDTOs: List<CouponDTO>? = null
}
