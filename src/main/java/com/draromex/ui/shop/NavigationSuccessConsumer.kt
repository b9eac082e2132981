/*
 * Adapts an RxJava success callback to a CallBack<ResponseList<NavigationBar>>: accept casts each
 * emitted value to ResponseList<NavigationBar> and passes it to onSuccess; the element type is not
 * checked at runtime.
 */
package com.draromex.ui.shop

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import io.reactivex.functions.Consumer

internal class NavigationSuccessConsumer(private val callBack: CallBack<ResponseList<NavigationBar>>) : Consumer<Any> {
    override fun accept(t: Any) {
        deliverSuccess(t as ResponseList<NavigationBar>)
    }

    fun deliverSuccess(data: ResponseList<NavigationBar>) {
        callBack?.onSuccess(data)
    }
}
