package com.draromex.ui.intelligence

import io.reactivex.functions.Consumer

internal class ErrorConsumer<T> : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        handleError(t as Throwable)
    }

    // Errors are ignored
    private fun handleError(throwable: Throwable) {
    }

    companion object {
        val instance = ErrorConsumer<Any>()
    }
}
