/*
 * Serves as an RxJava consumer for errors: each received value is cast to Throwable and logged
 * under the ErrorConsumer tag, through one shared instance.
 */
package com.draromex.ui.intelligence

import com.zallelia.framework.log.Logger
import io.reactivex.functions.Consumer

internal class ErrorConsumer<T> : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        handleError(t as Throwable)
    }

    // Errors are logged
    private fun handleError(throwable: Throwable) {
        Logger.e("ErrorConsumer", throwable)
    }

    companion object {
        val instance = ErrorConsumer<Any>()
    }
}
