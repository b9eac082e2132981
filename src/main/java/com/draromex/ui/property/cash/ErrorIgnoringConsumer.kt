/*
 * Receives RxJava errors, casts each to Throwable, and discards it in onError.
 */
package com.draromex.ui.property.cash

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        onError(t as Throwable)
    }

    fun onError(throwable: Throwable) {
    }
}
