/*
 * Shared single-instance error handler for the address-list request: it takes any Throwable and
 * drops it, so a failed request leaves the screen unchanged.
 */
package com.draromex.ui.returngoods

import io.reactivex.functions.Consumer

internal class AddressErrorConsumer private constructor() : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        onError(throwable)
    }

    // Errors are ignored.
    private fun onError(e: Throwable) {
    }

    companion object {
        val instance = AddressErrorConsumer()
    }
}
