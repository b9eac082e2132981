/*
 * Passes the EmptyResponse from the delete-notifications request straight to the caller's
 * CallBack; whether the deletion succeeded is judged by the callback, not here.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse

import io.reactivex.functions.Consumer

internal class DeleteNotifiesSuccessConsumer(private val callBack: CallBack<EmptyResponse>) : Consumer<EmptyResponse> {

    override fun accept(t: EmptyResponse) {
        handleSuccess(t)
    }

    fun handleSuccess(response: EmptyResponse) {
        callBack.onSuccess(response)
    }
}
