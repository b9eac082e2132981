package com.zallelia.model.pojo.coupon

/**
 * 我的优惠券状态，value 作为 api/coupon/getPagingList 的 status 参数
 */
enum class CouponStatus(val value: Int) {
    //未使用
    NOT_USE(1000),
    //已使用
    USED(2000),
    //已过期
    EXPIRED(3000);
}
