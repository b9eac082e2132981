/*
 * Hands one page of system messages to the caller's CallBack unchanged.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.SystemMsg

import io.reactivex.functions.Consumer

internal class LoadSystemMsgSuccessConsumer(private val callBack: CallBack<MultiPagerModel<SystemMsg>>) : Consumer<MultiPagerModel<SystemMsg>> {

    override fun accept(t: MultiPagerModel<SystemMsg>) {
        handleSuccess(t)
    }

    /**
     * The model may still report failure through isSuccess; no filtering happens here, so the
     * receiving callback has to check it.
     */
    fun handleSuccess(model: MultiPagerModel<SystemMsg>) {
        callBack.onSuccess(model)
    }
}
