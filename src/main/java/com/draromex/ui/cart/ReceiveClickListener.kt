/*
 * On a tap, shows the taking text, disables the view against repeat taps, and passes the coupon
 * stored in its tag to the callback.
 */
package com.draromex.ui.cart

import android.view.View
import android.widget.TextView
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.draromex.R

class ReceiveClickListener(val list: List<CouponPromotionDTO>, val dialog: ShopCouponsDialog, val callBack: CallBack<CouponPromotionDTO>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (v as? TextView?)?.setText(R.string.taking)
        v?.isEnabled = false
        callBack.onSuccess(v?.tag as? CouponPromotionDTO)
    }
}
