/*
 * Acts as the error consumer for profile updates: it casts the emitted value to Throwable and
 * passes it on, but only when a callback was given.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class UpdateUserError(private val callBack: CallBack<EmptyResponse>?) : Consumer<Any> {
    override fun accept(o: Any) {
        val throwable = o as Throwable
        deliverErrorIfPresent(throwable)
    }

    fun deliverErrorIfPresent(e: Throwable) {
        callBack?.onError(e)
    }
}
