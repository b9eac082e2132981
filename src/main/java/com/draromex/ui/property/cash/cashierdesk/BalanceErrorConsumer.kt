/*
 * Forwards an RxJava error from CashierDeskModel.getBalance to the wrapped CallBack's onError,
 * pairing with BalanceSuccessConsumer on the same callback.
 */
package com.draromex.ui.property.cash.cashierdesk

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.UserDTO

import io.reactivex.functions.Consumer

internal class BalanceErrorConsumer(private val callBack: CallBack<UserDTO>) : Consumer<Throwable> {


    override fun accept(throwable: Throwable) {
        deliverError(throwable)
    }

    fun deliverError(throwable: Throwable) {
        callBack.onError(throwable)
    }
}
