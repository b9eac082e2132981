/*
 * Handles registration code validation replies. Success reports "register", which separates this
 * branch of codeNextStep from the "reset" result; failure passes on the error text.
 */
package com.draromex.ui.auth

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class RegisterStepConsumer internal constructor(private val callBack: CallBack<String>) : Consumer<Any> {
    override fun accept(o: Any) {
        handleResponse(o as EmptyResponse)
    }

    private fun handleResponse(response: EmptyResponse) {
        if (response.isSuccess) //注册验证通过
            callBack.onSuccess("register")
        else callBack.onErrorMsg(response.error)

    }
}
