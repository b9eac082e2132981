/*
 * Adapts an RxJava error callback to a CallBack<ResponseList<NavigationBar>>: accept casts each
 * emitted value to Throwable and forwards it to onError.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import io.reactivex.functions.Consumer

internal class NavigationErrorConsumer(private val callBack: CallBack<ResponseList<NavigationBar>>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverError(t as Throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack?.onError(throwable)
    }
}
