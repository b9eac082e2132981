/*
 * RxJava error consumer that logs each Throwable's message under the tag "update"; the update
 * screen passes it as the onError handler for its local-APK check.
 */
package com.draromex.ui.update

import com.zallelia.framework.log.Logger

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }

    private fun logError(e: Throwable) {
        Logger.e("update", e.message)
    }

}
