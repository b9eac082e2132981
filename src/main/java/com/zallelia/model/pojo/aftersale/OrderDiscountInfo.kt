/*
 * Splits an order's discounts between the deposit and balance payments. Its fields are non-null
 * and default to 0, so a missing value reads as no discount.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse

class OrderDiscountInfo : HttpBaseResponse() {
    var id: Long = 0
    var totalDiscount = 0.0 //总折扣金额
    var firstCouponId: Long = 0 //首付优惠券ID
    var firstCouponFee = 0.0 //首付优惠券价格
    var secondCouponId: Long = 0 //尾款优惠券ID
    var secondCouponFee = 0.0 //尾款优惠券价格
    var fullSaveFee = 0.0 //满减价格
    var fullDiscountFee = 0.0 //满折减免金额
    var discountPoint = 0.0 //积分抵扣价格
    var firstConsumePoint: Long = 0 //首付消耗积分
    var secondConsumePoint: Long = 0 //尾款消耗积分

}
