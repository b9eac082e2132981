/*
 * Handles replies for code types other than 1 in codeNextStep. It reports "reset" on success so
 * the caller can tell it apart from the "register" result.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class ResetStepConsumer internal constructor(private val callBack: CallBack<String>) : Consumer<Any> {
    override fun accept(o: Any) {
        handleResponse(o as EmptyResponse)
    }

    private fun handleResponse(response: EmptyResponse) {
        if (response.isSuccess) //验证通过
            callBack.onSuccess("reset")
        else callBack.onErrorMsg(response.error)

    }
}
