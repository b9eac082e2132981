/*
 * Describes a coupon promotion, its owning shop and its claim state, and identifies it by id. The
 * canTake property reads that claim state as a flag.
 */
package com.zallelia.model.pojo.coupon

import android.text.TextUtils
import com.zallelia.model.pojo.HttpBaseResponse

/**
 *优惠券
 */
class CouponPromotionDTO : HttpBaseResponse() {
    var id: Long? = null//优惠券ID，唯一ID
        private set
    var promotionName: String? = null//优惠券名称
    var validStartTime: Long? = null//开始时间
        private set
    var validEndTime: Long? = null//结束时间
        private set
    var cancelFlag: Boolean? = null//作废标示:0-未作废 1-作废
        private set
    var amount: Double? = null//当前 优惠券最低消费金额
        private set
    var deduction: Double? = null//当前 优惠券抵扣
        private set
    var shop: ShopSimpleDTO? = null//店铺
        private set
    var promotionStatusE: String? = null//优惠券状态
        private set
    var takeStatusE: String? = null//优惠券领取状态
        private set

    var takeStatus: String? = null//当前优惠券领取状态   onTakeNow: " 立即领取" value: "1000"    takeCoupon: "领取优惠券" value: "2000"    inCoupon: "您已领取"
        private set

    /**
     * Keeps hashing consistent with equals by using only id, and a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Compares only the exact class and id, so two promotions with the same id are equal even if
     * their other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CouponPromotionDTO

        if (id != other.id) return false

        return true
    }

    /**
     * TextUtils.equals compares the strings, so "1000" gives true, "2000" gives false, and null
     * gives false because "1000" is never null.
     */
    val canTake: Boolean
        get() = TextUtils.equals("1000", this.takeStatus)

}
