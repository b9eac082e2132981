/*
 * Acts as the success consumer for the code request: it casts the emitted value to EmptyResponse
 * and forwards it to the callback's onSuccess.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import io.reactivex.functions.Consumer

internal class RequestCodeSuccess(private val callBack: CallBack<EmptyResponse>) : Consumer<Any> {
    override fun accept(o: Any) {
        val response = o as EmptyResponse
        deliverSuccess(response)
    }

    fun deliverSuccess(response: EmptyResponse) {
        callBack.onSuccess(response)
    }
}
