/*
 * Plain stand-in for Umeng share's web page media (com.umeng.socialize.media.UMWeb), written for
 * this app's use in ui/share/ShareWindow.kt. It only holds what is shared.
 */
package com.umeng.socialize.media

class UMWeb(val url: String?) {

    var webTitle: String? = null
        private set
    var thumbImage: UMImage? = null
        private set
    var webDescription: String? = null
        private set

    fun setTitle(title: String?) {
        webTitle = title
    }

    fun setThumb(thumb: UMImage?) {
        thumbImage = thumb
    }

    fun setDescription(description: String?) {
        webDescription = description
    }
}
