/*
 * Adapts an RxJava success callback to a CallBack<ResponseList<ShopCategory>>: accept casts each
 * emitted value to ResponseList<ShopCategory> and passes it to onSuccess; the element type is not
 * checked at runtime.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.shop.ShopCategory
import io.reactivex.functions.Consumer

internal class ShopCategorySuccessConsumer(private val callBack: CallBack<ResponseList<ShopCategory>>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as ResponseList<ShopCategory>)
    }

    fun deliverSuccess(data: ResponseList<ShopCategory>) {
        callBack?.onSuccess(data)
    }
}
