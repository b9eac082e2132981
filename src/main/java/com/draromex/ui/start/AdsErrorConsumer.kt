/*
 * Bridges an RxJava error from the ad request to the ad callback: each Throwable is logged and
 * then handed to the CallBack's onError.
 */
package com.draromex.ui.start

import com.zallelia.framework.log.Logger
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.shop.ShopBg
import io.reactivex.functions.Consumer

internal class AdsErrorConsumer (private val callBack: CallBack<ShopBg>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        dispatchError(throwable)
    }

    private fun dispatchError(throwable: Throwable) {
        // Logging comes before onError, so the error is recorded even if the callback itself
        // throws.
        Logger.e("sad", throwable)
        callBack.onError(throwable)

    }
}
