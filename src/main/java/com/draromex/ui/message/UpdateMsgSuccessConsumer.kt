/*
 * A stateless singleton consumer that receives the status-update response and does nothing with
 * it, so updates are fire-and-forget.
 */
package com.draromex.ui.message

import com.zallelia.model.pojo.EmptyResponse

import io.reactivex.functions.Consumer

internal object UpdateMsgSuccessConsumer : Consumer<EmptyResponse> {
    override fun accept(t: EmptyResponse) {
        handleSuccess(t)
    }

    fun handleSuccess(response: EmptyResponse) {
    }
}
