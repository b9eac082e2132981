/*
 * Parses HTML into styled text, choosing the Html.fromHtml overload that the running Android
 * version supports.
 */
package com.zallelia.framework

import android.os.Build
import android.text.Html

/**
 * 把 HTML 文本解析成带样式的 Spanned。
 */
@Suppress("DEPRECATION")
fun String.spannableString(): CharSequence? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}
