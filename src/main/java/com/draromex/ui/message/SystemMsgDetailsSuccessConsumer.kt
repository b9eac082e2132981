/*
 * Passes the fetched SystemMsg to the caller's CallBack unchanged; the presenter then checks
 * isSuccess before showing it.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.user.SystemMsg

import io.reactivex.functions.Consumer

internal class SystemMsgDetailsSuccessConsumer(private val callBack: CallBack<SystemMsg>) : Consumer<SystemMsg> {

    override fun accept(t: SystemMsg) {
        handleSuccess(t)
    }

    fun handleSuccess(msg: SystemMsg) {
        callBack.onSuccess(msg)
    }
}
