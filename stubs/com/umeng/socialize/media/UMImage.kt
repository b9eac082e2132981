/*
 * Plain stand-in for Umeng share's image media (com.umeng.socialize.media.UMImage), written for this
 * app's use in ui/share/ShareWindow.kt. It only holds the image's address.
 */
package com.umeng.socialize.media

import android.content.Context

class UMImage(context: Context?, val url: String?)
