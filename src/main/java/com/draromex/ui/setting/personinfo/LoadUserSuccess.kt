/*
 * Acts as the success consumer for the user detail request: it casts the emitted value to UserDTO
 * and forwards it only when its isSuccess flag is set.
 */
package com.draromex.ui.setting.personinfo

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO
import io.reactivex.functions.Consumer

internal class LoadUserSuccess(private val callBack: CallBack<UserDTO>) : Consumer<Any> {
    override fun accept(o: Any) {
        val dto = o as UserDTO
        deliverUserIfSuccess(dto)
    }

    fun deliverUserIfSuccess(dto: UserDTO) {
        // When isSuccess is false the DTO is dropped, so the callback receives neither onSuccess
        // nor onError.
        if (dto.isSuccess) {
            callBack.onSuccess(dto)
        }
    }
}
