/*
 * Adapts an RxJava success callback to a CallBack<ShopDTO>: accept casts each emitted value to
 * ShopDTO and passes it to onSuccess.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.shop.ShopDTO
import io.reactivex.functions.Consumer

internal class ShopDtoSuccessConsumer(private val callBack: CallBack<ShopDTO>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as ShopDTO)
    }

    fun deliverSuccess(data: ShopDTO) {
        callBack?.onSuccess(data)
    }
}
