/*
 * Adapts an RxJava error callback to a CallBack<ShopDTO>: accept casts each emitted value to
 * Throwable and forwards it to onError.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.shop.ShopDTO
import io.reactivex.functions.Consumer

internal class ShopDtoErrorConsumer(private val callBack: CallBack<ShopDTO>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverError(t as Throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack?.onError(throwable)
    }
}
