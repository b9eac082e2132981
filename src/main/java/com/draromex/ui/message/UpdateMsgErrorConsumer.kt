/*
 * A stateless singleton that accepts errors from the message status update and ignores them.
 */
package com.draromex.ui.message

import io.reactivex.functions.Consumer

internal object UpdateMsgErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    fun handleError(e: Throwable) {
    }

}
