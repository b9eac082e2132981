/*
 * Drives the splash flow. takeView resets the countdown and loads the default image, checkUpdate
 * picks the update screen or the home screen, and ad load results either start a once-per-second
 * countdown or end the page. The countdown runs on a java.util.Timer thread and changes the shared
 * timer field.
 */
package com.draromex.ui.start

import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.model.pojo.shop.ShopBg
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class StartPresenter @Inject
constructor() : StartContract.Presenter() {

    // Seconds left. Each tick decrements it before showing it, so a run from 6 shows 5 down to 0.
    var timer = 6

    val adsCall: CallBack<ShopBg>
        get() = adsCallback

    override fun checkUpdate() {
        model?.getUpdate(object : CallBack<VersionModelResponse>() {
            override fun onSuccess(data: VersionModelResponse) {
                // An update is offered only when the response succeeds and its versionCode is
                // greater, e.g. 12 against an installed 11; an equal or lower code, or any error,
                // goes to endPage.
                if (data.isSuccess
                        && data.versionCode.toInt() > (AppUtil.getAppVersionCode())) {
                    mView?.callUpdate(data)
                } else {
                    mView?.endPage()
                }
            }

            override fun onError(throwable: Throwable?) {
                mView?.endPage()
            }

            override fun onErrorMsg(msg: String?) {
                mView?.endPage()
            }

        })
    }

    override fun initFirst() {
        super.initFirst()
    }

    override fun takeView(view: StartContract.View?) {
        super.takeView(view)
        timer = 6
        mView?.loadDefault()
    }


    override fun onPicLoadStart() {
        mView?.startCountDown()
        startTikTok()
    }

    override fun onPicLoadError() {
        mView?.endPage()
    }

    fun startTikTok() {
        val tikTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                timer--
                mView?.updateTime(timer)
                // The first tick runs at once, so from 6 the view shows 5,4,3,2,1,0 over about 5
                // seconds; at 0 the Timer is cancelled and the page ends.
                if (timer == 0) {
                    tikTimer.cancel()
                    mView?.endPage()
                }
            }
        }
        tikTimer.schedule(task, 0, 1000)//timer安排它在指定的毫秒延迟后，然后执行在每个固定时间间隔重复指定执行。当这些调用花费的时间比安排的间隔长时，后续的执行可能会被推迟，但不会同时执行。
    }

    // Exposed through adsCall. The image URL is passed as both the image and the tag, and any
    // error skips the ad.
    private val adsCallback = object : CallBack<ShopBg>() {

        override fun onSuccess(data: ShopBg?) {
            mView?.loadAds(data?.imgUrl, data?.imgUrl)
        }

        override fun onError(msg: Throwable?) {
            mView?.endPage()
        }

        override fun onErrorMsg(msg: String?) {
            mView?.endPage()
        }
    }


}
