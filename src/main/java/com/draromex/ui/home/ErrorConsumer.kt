/*
 * Casts each accepted value to Throwable and forwards it to onError, whose body is empty.
 */
package com.draromex.ui.home

import io.reactivex.functions.Consumer

object ErrorConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        onError(t as Throwable)
    }

    fun onError(t: Throwable) {
    }
}
