/*
 * Forwards a failure of the single system-message detail request to the caller's CallBack via
 * onError.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack

import io.reactivex.functions.Consumer

internal class SystemMsgDetailsErrorConsumer(private val callBack: CallBack<*>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    fun handleError(e: Throwable) {
        callBack.onError(e)
    }
}
