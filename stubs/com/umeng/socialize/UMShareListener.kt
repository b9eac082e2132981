/*
 * Plain stand-in for Umeng share's callback (com.umeng.socialize.UMShareListener), written for this
 * app's use in ui/share/ShareWindow.kt.
 */
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA?)

    fun onResult(platform: SHARE_MEDIA?)

    fun onError(platform: SHARE_MEDIA?, t: Throwable?)

    fun onCancel(platform: SHARE_MEDIA?)
}
