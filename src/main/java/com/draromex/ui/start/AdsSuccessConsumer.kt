/*
 * Bridges a successful ad response from RxJava to the caller's CallBack by passing each ShopBg to
 * onSuccess unchanged.
 */
package com.draromex.ui.start

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.shop.ShopBg
import io.reactivex.functions.Consumer

internal class AdsSuccessConsumer (private val callBack: CallBack<ShopBg>) : Consumer<ShopBg> {

    @Throws(Exception::class)
    override fun accept(shopBg: ShopBg) {
        dispatchSuccess(shopBg)
    }

    private fun dispatchSuccess(shopBg: ShopBg) {
        callBack.onSuccess(shopBg)
    }
}
