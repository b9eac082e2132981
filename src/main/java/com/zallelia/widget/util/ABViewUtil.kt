package com.zallelia.widget.util

import android.view.View

object ABViewUtil {

    /**
     * Measures with no size limit, so the result is the height the content wants; null gives 0.
     */
    fun getViewMeasuredHeight(view: View?): Int {
        if (view == null) {
            return 0
        }
        measureUnspecified(view)
        return view.measuredHeight
    }

    fun getViewMeasuredWidth(view: View): Int {
        measureUnspecified(view)
        return view.measuredWidth
    }

    private fun measureUnspecified(view: View) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
    }
}
