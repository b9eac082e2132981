/*
 * Pairs a holiday coupon's claim data with its promotion details, and identifies the coupon by its
 * record id alone.
 */
package com.zallelia.model.pojo.coupon

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 节日优惠券
 */
class CouponDTO : HttpBaseResponse() {
    var id: Long? = null//优惠券记录id，用户领取之后返回，未领时不返回
    var showSideType: Long? = null//领取状态，0-未领取，1-已领取
    var indexValue: Long? = null// 优惠券排序字段
    var previewImageUrl: String? = null//封面设计图
    var promotion: CouponPromotionDTO? = null//优惠券属性 CouponPromotionDTO

    /**
     * Only the exact class and id count, so two unclaimed coupons, both with a null id, compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CouponDTO

        if (id != other.id) return false

        return true
    }

    /**
     * Matches equals by hashing only id, and a null id gives 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

}
