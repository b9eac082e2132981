/*
 * Converts dp values to pixels and reports the screen width, both read from the display metrics
 * that metrics() picks.
 */
package com.zallelia.widget.util

import android.content.res.Resources
import android.util.DisplayMetrics
import com.zallelia.framework.application.FrameApplication

object DisPlayUtils {

    /**
     * The application's metrics once it runs, the system's before that.
     */
    internal fun metrics(): DisplayMetrics =
            FrameApplication.getInstance()?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

    fun dip2px(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (dp * metrics().density + 0.5f).toInt()
    }

    fun getScreenWidth(): Int {
        return metrics().widthPixels
    }
}
