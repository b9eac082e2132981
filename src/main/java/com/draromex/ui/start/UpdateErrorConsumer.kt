/*
 * Bridges an error from the version request to the CallBack: onError is called first and the
 * Throwable is logged afterwards, so the log line is skipped if onError throws.
 */
package com.draromex.ui.start

import com.zallelia.framework.log.Logger
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.VersionModelResponse
import io.reactivex.functions.Consumer

internal class UpdateErrorConsumer (private val callBack: CallBack<VersionModelResponse>) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        dispatchError(throwable)
    }

    private fun dispatchError(throwable: Throwable) {
        callBack.onError(throwable)
        Logger.e("sad", throwable)
    }
}
