package com.zallelia.widget.materialdialogs.utils

import android.content.Context
import android.graphics.Color
import android.support.annotation.AttrRes
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

object MDUtil {

    /**
     * A colour resource wins over a theme attribute. An attribute the theme does not define
     * gives 0 (transparent).
     */
    @ColorInt
    fun resolveColor(context: Context, @ColorRes res: Int? = null, @AttrRes attr: Int? = null): Int {
        if (res != null) {
            return ContextCompat.getColor(context, res)
        }
        requireNotNull(attr) { "resolveColor: You must specify a resource ID or an attribute" }
        val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return a.getColor(0, 0)
        } finally {
            a.recycle()
        }
    }

    /**
     * Darkness from the perceived luminance; fully transparent counts as light.
     */
    fun Int.isColorDark(threshold: Double = 0.5): Boolean {
        if (this == Color.TRANSPARENT) {
            return false
        }
        val darkness = 1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255
        return darkness >= threshold
    }
}
