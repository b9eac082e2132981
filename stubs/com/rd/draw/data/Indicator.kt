/*
 * Working replacement for the PageIndicatorView library's indicator data (com.rd), written for
 * this app's com/rd/IndicatorManager.java and com.rd.PageIndicatorView.
 */
package com.rd.draw.data

import android.graphics.Color

/** What a PageIndicatorView shows: one dot per page, the selected one in its own colour. */
class Indicator {
    var count = 0
    /** The dot of the page at the pager's left edge. */
    var selectedPosition = 0
    /** The dot of the next page while the pager scrolls towards it. */
    var selectingPosition = 0
    var radius = 0
    var padding = 0
    // Orange and light grey show both over banner images and on the white home page.
    var selectedColor = Color.parseColor("#FF702B")
    var unselectedColor = Color.parseColor("#D8D8D8")
}
