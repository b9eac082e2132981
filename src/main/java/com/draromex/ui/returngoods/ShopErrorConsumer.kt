/*
 * Shared single-instance error handler for the shop thumbnail request: it takes any Throwable and
 * drops it, so the shop row stays as it was.
 */
package com.draromex.ui.returngoods

import io.reactivex.functions.Consumer

internal class ShopErrorConsumer private constructor() : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        onError(throwable)
    }

    // Errors are ignored.
    private fun onError(e: Throwable) {
    }

    companion object {
        val instance = ShopErrorConsumer()
    }
}
