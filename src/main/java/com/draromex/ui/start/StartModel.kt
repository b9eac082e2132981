/*
 * Data source for the splash screen. Each call subscribes to an Api request and routes the result
 * through the matching success and error consumers into the caller's CallBack, and each
 * subscription is passed to queue.
 */
package com.draromex.ui.start

import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.model.pojo.shop.ShopBg
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StartModel @Inject
constructor() : StartContract.Model() {
    @Inject
    lateinit var api: Api

    override fun destroy() {

    }

    override fun getUpdate(callBack: CallBack<VersionModelResponse>) {
        queue(apiA.getVersionModel().subscribe(UpdateSuccessConsumer(callBack), UpdateErrorConsumer(callBack)))
    }

    override fun getAds(callBack: CallBack<ShopBg>) {
        // Ads come from testAds, and both consumers report to the same callBack.
        queue(api.testAds().subscribe(AdsSuccessConsumer(callBack), AdsErrorConsumer(callBack)))
    }

}
