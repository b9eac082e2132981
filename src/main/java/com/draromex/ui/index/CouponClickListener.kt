/*
 * Handles taps on a coupon row's receive and check-fit-product views, reading the coupon from the
 * tapped view's tag. Receiving disables the button and shows the taking label before asking the
 * activity to claim the coupon, while the other view opens CouponsProductActivity for that coupon
 * id.
 */
package com.draromex.ui.index

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.draromex.R

internal class CouponClickListener(private val activity: IndexCouponsActivity, private val context: Context,
                                   private val list: MutableList<CouponPromotionDTO>) : View.OnClickListener {

    override fun onClick(v: View) {
        // Views that carry no coupon tag are ignored.
        val coupons = v.tag as? CouponPromotionDTO
        if (null == coupons)
            return
        when (v.id) {
            R.id.receive -> {
                val id = coupons.id
                if (null != id) {
                    if (v is TextView) {
                        v.isEnabled = false
                        v.setText(R.string.taking)
                    }
                    activity.receiveCoupons(id.toLong())
                }
            }
            R.id.check_fit_product -> {
                val id = coupons.id
                if (null != id)
                    activity.startActivity(CouponsProductActivity.newIntent(context, id.toLong()))
            }
        }

    }
}
