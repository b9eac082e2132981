/*
 * Working replacement for the MagicIndicator library's CommonNavigatorAdapter, written for this
 * app's use in ui/home/fragment/ForthFragment.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** Supplies a CommonNavigator with its tabs and the indicator drawn under them. */
abstract class CommonNavigatorAdapter {

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context?, index: Int): IPagerTitleView

    /** Null draws no indicator. */
    abstract fun getIndicator(context: Context?): IPagerIndicator?
}
