/*
 * Routes an error from the paged system-message request to the caller's CallBack via onError, with
 * no handling of its own.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack

import io.reactivex.functions.Consumer

internal class LoadSystemMsgErrorConsumer(private val callBack: CallBack<*>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    fun handleError(e: Throwable) {
        callBack.onError(e)
    }
}
