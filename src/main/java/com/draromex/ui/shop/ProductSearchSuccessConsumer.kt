/*
 * Adapts an RxJava success callback to a CallBack<ProductSearch>: accept casts each emitted value
 * to ProductSearch and passes it to onSuccess.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.product.ProductSearch
import io.reactivex.functions.Consumer

internal class ProductSearchSuccessConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as ProductSearch)
    }

    fun deliverSuccess(data: ProductSearch) {
        callBack?.onSuccess(data)
    }
}
