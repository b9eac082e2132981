/*
 * Plain stand-in for Umeng share's web page media (com.umeng.socialize.media.UMWeb), written for
 * this app's use in ui/share/ShareWindow.kt. It only holds what is shared.
 */
package com.umeng.socialize.media

class UMWeb(val url: String?) {

    private var webTitle: String? = null
    private var thumb: UMImage? = null
    private var webDescription: String? = null

    fun setTitle(title: String?) {
        webTitle = title
    }

    fun setThumb(thumb: UMImage?) {
        this.thumb = thumb
    }

    fun setDescription(description: String?) {
        webDescription = description
    }
}
