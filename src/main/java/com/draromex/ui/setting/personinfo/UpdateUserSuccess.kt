/*
 * Acts as the success consumer for profile updates: it casts the emitted value to EmptyResponse
 * and forwards it, but only when the nullable callback is present.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class UpdateUserSuccess(private val callBack: CallBack<EmptyResponse>?) : Consumer<Any> {
    override fun accept(o: Any) {
        val response = o as EmptyResponse
        deliverSuccessIfPresent(response)
    }

    fun deliverSuccessIfPresent(response: EmptyResponse) {
        callBack?.onSuccess(response)
    }
}
