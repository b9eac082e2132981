/*
 * Bridges each successful version response to the CallBack's onSuccess, then logs its toString.
 * The log line runs only after onSuccess returns, so it comes after the presenter has chosen
 * between callUpdate and endPage.
 */
package com.draromex.ui.start

import com.zallelia.framework.log.Logger
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.VersionModelResponse
import io.reactivex.functions.Consumer

internal class UpdateSuccessConsumer (private val callBack: CallBack<VersionModelResponse>) : Consumer<VersionModelResponse> {

    @Throws(Exception::class)
    override fun accept(shopProduct: VersionModelResponse) {
        dispatchSuccess(shopProduct)
    }

    private fun dispatchSuccess(shopProduct: VersionModelResponse) {
        callBack.onSuccess(shopProduct)
        Logger.e("sad", shopProduct.toString())
    }
}
