/*
 * Forwards a failed phone registration check to onError. It is typed for Throwable, unlike the
 * other error consumers here, so no cast is needed.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class ValidPhoneErrorConsumer internal constructor(private val callBack: CallBack<EmptyResponse>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        handleError(throwable)
    }

    private fun handleError(e: Throwable) {
        callBack.onError(e)
    }
}
