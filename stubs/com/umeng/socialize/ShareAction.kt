/*
 * Plain stand-in for Umeng share's ShareAction (com.umeng.socialize.ShareAction), written for this
 * app's use in ui/share/ShareWindow.kt. Nothing is sent anywhere: share() hands the share to the
 * callback as done for the chosen platform (onStart, then onResult).
 */
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class ShareAction(private val activity: Activity) {

    var media: UMWeb? = null
        private set
    var platform: SHARE_MEDIA? = null
        private set
    private var callback: UMShareListener? = null

    fun withMedia(media: UMWeb): ShareAction {
        this.media = media
        return this
    }

    fun setPlatform(platform: SHARE_MEDIA): ShareAction {
        this.platform = platform
        return this
    }

    fun setCallback(callback: UMShareListener?): ShareAction {
        this.callback = callback
        return this
    }

    fun share() {
        last = this
        callback?.onStart(platform)
        callback?.onResult(platform)
    }

    companion object {
        /** The share done last, for a test to see what reached Umeng. */
        @JvmStatic
        var last: ShareAction? = null
    }
}
