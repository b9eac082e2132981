/*
 * Adapts an RxJava error callback to a CallBack<ProductSearch>: accept casts each emitted value to
 * Throwable and forwards it to onError.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.product.ProductSearch
import io.reactivex.functions.Consumer

internal class ProductSearchErrorConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverError(t as Throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack?.onError(throwable)
    }
}
