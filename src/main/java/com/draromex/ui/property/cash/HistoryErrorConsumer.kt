/*
 * Adapts the RxJava error callback of the history request to the app's CallBack, forwarding every
 * throwable to onError unchanged.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import io.reactivex.functions.Consumer

internal class HistoryErrorConsumer(private val callBack: CallBack<MultiPagerModel<UserAccountChangeDTO>>) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(error: Throwable) {
        deliverError(error)
    }

    fun deliverError(e: Throwable) {
        callBack.onError(e)
    }
}
