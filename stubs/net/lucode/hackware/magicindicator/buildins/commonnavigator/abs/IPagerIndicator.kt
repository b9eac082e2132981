/*
 * Working replacement for the MagicIndicator library's indicator interface, written for this app's
 * use in ui/home/fragment/ForthFragment.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.graphics.Rect

/** Marks the selected tab of a CommonNavigator. An implementation must be a View. */
interface IPagerIndicator {

    /** The bounds of every tab and of its content, in the navigator's tab-row coordinates. */
    fun onTabsLaidOut(tabs: List<Rect>, contents: List<Rect>)

    /** [position] is the tab at the left edge; [positionOffset] how far the pager has moved to the next. */
    fun onPageScrolled(position: Int, positionOffset: Float)
}
