/*
 * Passes the EmptyResponse from a successful code-check request to the optional callback's
 * onSuccess, and does nothing when no callback was given.
 */
package com.draromex.ui.setting.password

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class CheckCodeSuccessHandler(private val callBack: CallBack<EmptyResponse>?): Consumer<EmptyResponse> {
    override fun accept(t: EmptyResponse) {
        notifySuccess(t)
    }

    fun notifySuccess(t: EmptyResponse) {
        callBack?.onSuccess(t)
    }
}
