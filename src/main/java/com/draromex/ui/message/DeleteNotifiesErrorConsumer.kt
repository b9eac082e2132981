/*
 * Forwards any error from the delete-notifications request, unchanged, to the caller's CallBack
 * through onError.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack

import io.reactivex.functions.Consumer

internal class DeleteNotifiesErrorConsumer(private val callBack: CallBack<*>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    fun handleError(e: Throwable) {
        callBack.onError(e)
    }

}
