/*
 * Handles the reply to the first password confirmation during registration. It reports "ok" on
 * success and otherwise hands the response's error text to onErrorMsg.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class ConfirmPassConsumer internal constructor(private val callBack: CallBack<String>) : Consumer<Any> {
    override fun accept(o: Any) {
        handleResponse(o as EmptyResponse)
    }

    private fun handleResponse(response: EmptyResponse) {
        if (response.isSuccess)
            callBack.onSuccess("ok")
        else callBack.onErrorMsg(response.error)

    }
}
