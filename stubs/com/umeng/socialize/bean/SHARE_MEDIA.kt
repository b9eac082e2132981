/*
 * Plain stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA), written for
 * this app's use in ui/share/ShareWindow.kt.
 */
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA,
    QZONE
}
