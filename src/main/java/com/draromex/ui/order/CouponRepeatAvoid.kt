/*
 * Holds a conflicting coupon, where the conflict arose, and the remaining usable coupons.
 */
package com.draromex.ui.order

import com.zallelia.model.pojo.coupon.CouponDTO

/**
 * 取得优惠券脱离列表
 */
class CouponRepeatAvoid {
    var repeatCoupon: CouponDTO? = null  //脱离优惠券
    var index : Int? = 0    //发生冲突index
    var fullCouponsWithoutRepeat: List<CouponDTO>? = null   //全部可用优惠券排除掉上述冲突的
}
