/*
 * A singleton model turns each message operation into a call on the injected Api and subscribes to
 * the result. Every subscription is passed to queue, which comes from MessageContract.Model. The
 * delete, list and detail consumers only forward results to the caller's CallBack. The results of
 * updateMsg are dropped.
 */
package com.draromex.ui.message

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.user.SystemMsg

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class MessageModel @Inject constructor() : MessageContract.Model() {
    /**
     * Filled by field injection after construction, so a method called before injection completes
     * makes lateinit throw.
     */
    @Inject
    @field:Named("zallelia")
    lateinit var api: Api

    override fun deleteNotifies(checks: String, callBack: CallBack<EmptyResponse>) {
        queue(api.deleteSysMsg(checks).subscribe(DeleteNotifiesSuccessConsumer(callBack),
                DeleteNotifiesErrorConsumer(callBack)))
    }

    /**
     * Fire-and-forget: the id is sent as a string under the key "id", and the object consumers
     * discard both outcomes.
     */
    override fun updateMsg(it: Long) {
        queue(api.updateMsgStatus(KVBody("id" to it.toString())).subscribe(
                UpdateMsgSuccessConsumer, UpdateMsgErrorConsumer))
    }

    /**
     * Each subscription is handed to queue along with its own success and error consumers.
     */
    override fun loadSystemMsgDetails(msgId: String, callBack: CallBack<SystemMsg>) {
        queue(api.systemMsgDetail(msgId)
                .subscribe(SystemMsgDetailsSuccessConsumer(callBack),
                        SystemMsgDetailsErrorConsumer(callBack)))
    }

    /**
     * page and size are passed through as given; the presenter supplies a zero-based page and a
     * fixed size of 15.
     */
    override fun loadSystemMsg(page: Int, size: Int, callBack: CallBack<MultiPagerModel<SystemMsg>>) {
        queue(api.systemMsg(page, size).subscribe(LoadSystemMsgSuccessConsumer(callBack),
                LoadSystemMsgErrorConsumer(callBack)))
    }
}
