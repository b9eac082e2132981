/*
 * Passes the UserDTO emitted by CashierDeskModel.loadUser to the wrapped CallBack's onSuccess,
 * paired with UserErrorConsumer.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO

import io.reactivex.functions.Consumer

internal class UserSuccessConsumer(private val callBack: CallBack<UserDTO>) : Consumer<UserDTO> {


    override fun accept(userDTO: UserDTO) {
        deliverUser(userDTO)
    }

    fun deliverUser(userDTO: UserDTO) {
        callBack.onSuccess(userDTO)
    }
}
