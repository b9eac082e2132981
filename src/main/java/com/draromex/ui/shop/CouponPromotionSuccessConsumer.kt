/*
 * Adapts an RxJava success callback to a CallBack<CouponPromotionDTO>: accept casts each emitted
 * value to CouponPromotionDTO and passes it to onSuccess, throwing ClassCastException for other
 * types.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import io.reactivex.functions.Consumer

internal class CouponPromotionSuccessConsumer(private val callBack: CallBack<CouponPromotionDTO>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as CouponPromotionDTO)
    }

    fun deliverSuccess(data: CouponPromotionDTO) {
        callBack?.onSuccess(data)
    }
}
