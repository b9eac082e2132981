/*
 * Acts as the error consumer for the user detail request: it casts the emitted value to Throwable
 * and passes it to the callback's onError.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO
import io.reactivex.functions.Consumer

internal class LoadUserError(private val callBack: CallBack<UserDTO>) : Consumer<Any> {
    override fun accept(o: Any) {
        val throwable = o as Throwable
        deliverError(throwable)
    }

    fun deliverError(e: Throwable) {
        callBack.onError(e)
    }
}
