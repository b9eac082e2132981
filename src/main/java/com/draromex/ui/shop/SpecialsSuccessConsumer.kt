/*
 * Adapts an RxJava success callback to a CallBack<ResponseList<Any>>: accept casts the flattened
 * specials list emitted by loadShopSpecials and passes it to onSuccess.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import io.reactivex.functions.Consumer

internal class SpecialsSuccessConsumer(private val callBack: CallBack<ResponseList<Any>>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as ResponseList<Any>)
    }

    fun deliverSuccess(data: ResponseList<Any>) {
        callBack?.onSuccess(data)
    }
}
