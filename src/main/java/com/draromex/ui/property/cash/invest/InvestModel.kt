/*
 * Sends the top-up request through apiA.recharge and passes the outcome to a CallBack. The two
 * consumer classes connect RxJava's success and error channels to callBack.onSuccess and
 * callBack.onError.
 */
package com.draromex.ui.property.cash.invest

import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse

import io.reactivex.functions.Consumer

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InvestModel @Inject constructor() : InvestContract.Model() {
    override fun invest(kvBody : KVBody , callBack: CallBack<SimpleResponse>) {
        // The subscription goes to queue. Each consumer casts the item it receives, so an item of
        // another type throws ClassCastException.
        queue(apiA.recharge(kvBody)
                .subscribe(SuccessConsumer(callBack),ErrorConsumer(callBack)))
    }

    /**
     * Takes each emitted item as a SimpleResponse and hands it to callBack.onSuccess.
     */
    class SuccessConsumer(private val callBack: CallBack<SimpleResponse>) :Consumer<Any>{
        override fun accept(t: Any) {
            handleSuccess(t as SimpleResponse)
        }

        private fun handleSuccess(data: SimpleResponse) {
            callBack.onSuccess(data)
        }
    }

    /**
     * Takes each error as a Throwable and hands it to callBack.onError.
     */
    class ErrorConsumer(private val callBack: CallBack<SimpleResponse>) : Consumer<Any> {
        override fun accept(t: Any) {
            handleError(t as Throwable)
        }

        private fun handleError(t: Throwable) {
            callBack.onError(t)
        }
    }
}
