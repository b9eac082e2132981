/*
 * Forwards any error from the user-detail request to the CallBack's onError.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO
import io.reactivex.functions.Consumer

internal class UserErrorConsumer(private val callBack: CallBack<UserDTO>) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(error: Throwable) {
        deliverError(error)
    }

    fun deliverError(e: Throwable) {
        callBack.onError(e)
    }
}
