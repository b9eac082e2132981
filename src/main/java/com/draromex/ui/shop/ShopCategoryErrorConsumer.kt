/*
 * Adapts an RxJava error callback to a CallBack<ResponseList<ShopCategory>>: accept casts each
 * emitted value to Throwable and forwards it to onError.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.shop.ShopCategory
import io.reactivex.functions.Consumer

internal class ShopCategoryErrorConsumer(private val callBack: CallBack<ResponseList<ShopCategory>>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverError(t as Throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack?.onError(throwable)
    }
}
