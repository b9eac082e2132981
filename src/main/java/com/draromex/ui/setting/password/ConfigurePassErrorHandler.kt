/*
 * Passes the Throwable from a failed new-password request to the optional callback's onError, and
 * does nothing when no callback was given.
 */
package com.draromex.ui.setting.password

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class ConfigurePassErrorHandler(private val callBack: CallBack<EmptyResponse>?) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        notifyError(t)
    }

    fun notifyError(t: Throwable) {
        callBack?.onError(t)
    }
}
