/*
 * Working replacement for the MagicIndicator library's title interface, written for this app's
 * use in ui/home/fragment/ForthFragment.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.graphics.Rect

/** One tab of a CommonNavigator. An implementation must be a View. */
interface IPagerTitleView {

    /** 1 when this tab is the selected one, 0 when it is not, in between while the pager scrolls. */
    fun onSelectionFraction(fraction: Float)

    /** Writes the bounds of the tab's content (its text) into [out], in the tab's own coordinates. */
    fun getContentBounds(out: Rect)
}
