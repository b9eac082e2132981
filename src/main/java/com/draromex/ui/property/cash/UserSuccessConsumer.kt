/*
 * Passes each UserDTO from the user-detail request to the CallBack's onSuccess, where the
 * presenter checks isSuccess before updating the view.
 */
package com.draromex.ui.property.cash

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO
import io.reactivex.functions.Consumer

internal class UserSuccessConsumer(private val callBack: CallBack<UserDTO>) : Consumer<UserDTO> {
    @Throws(Exception::class)
    override fun accept(userDTO: UserDTO) {
        deliverSuccess(userDTO)
    }

    fun deliverSuccess(userDTO: UserDTO) {
        callBack.onSuccess(userDTO)
    }
}
