/*
 * Lets a caller fetch coupons per field index and refresh other product views after a choice.
 */
package com.draromex.ui.order

import com.zallelia.model.pojo.coupon.CouponDTO

interface CouponsSelect{
    fun currentCoupons(fieldIndex: Int): List<CouponDTO>?
    fun rerenderOthers(balanceItemProductView: BalanceItemProductView, data: CouponDTO?)
}
