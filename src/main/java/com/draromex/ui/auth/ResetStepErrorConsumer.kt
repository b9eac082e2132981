/*
 * Forwards a Throwable from the non-registration step of codeNextStep to onError, after casting
 * the untyped value.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import io.reactivex.functions.Consumer

internal class ResetStepErrorConsumer internal constructor(private val callBack: CallBack<String>) : Consumer<Any> {
    override fun accept(o: Any) {
        handleError(o as Throwable)
    }

    private fun handleError(e: Throwable) {
        callBack.onError(e)
    }
}
