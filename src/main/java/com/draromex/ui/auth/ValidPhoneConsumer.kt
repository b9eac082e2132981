/*
 * Hands the whole phone-check response to onSuccess without looking at isSuccess, so the callback
 * must inspect the result itself.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class ValidPhoneConsumer internal constructor(private val callBack: CallBack<EmptyResponse>) : Consumer<EmptyResponse> {

    @Throws(Exception::class)
    override fun accept(response: EmptyResponse) {
        handleResponse(response)
    }

    private fun handleResponse(response: EmptyResponse) {
        callBack.onSuccess(response)
    }
}
