/*
 * Acts as the error consumer for phone bind or validation: it casts the emitted value to Throwable
 * and passes it to the callback's onError.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class SubmitBindError(private val callBack: CallBack<EmptyResponse>) : Consumer<Any> {
    override fun accept(o: Any) {
        val throwable = o as Throwable
        deliverError(throwable)
    }

    fun deliverError(e: Throwable) {
        callBack.onError(e)
    }
}
