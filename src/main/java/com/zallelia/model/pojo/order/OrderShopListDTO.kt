/*
 * Extends OrderListDTO with carriage, discount, dlytmplName and coupons, which, unlike most
 * inherited fields, have public setters.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.aftersale.OrderDiscountInfo
import com.zallelia.model.pojo.coupon.CouponDTO

class OrderShopListDTO : OrderListDTO() {
    var orderCarriage: OrderCarriageDTO? = null
    var orderDiscountInfo: OrderDiscountInfo? = null
    var dlytmplName: String? = null
    var couponDTOs: List<CouponDTO>? = null
}
