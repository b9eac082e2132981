/*
 * Shared single-instance error handler for the after-sale detail request: it takes any Throwable
 * and drops it, so the screen keeps whatever it last showed.
 */
package com.draromex.ui.returngoods

import io.reactivex.functions.Consumer

internal class AfterSaleErrorConsumer private constructor() : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        onError(throwable)
    }

    // Errors are ignored.
    private fun onError(e: Throwable) {
    }

    companion object {
        val instance = AfterSaleErrorConsumer()
    }
}
