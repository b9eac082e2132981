/*
 * Working replacement for the MagicIndicator library's ViewPagerHelper, written for this app's call
 * ViewPagerHelper.bind(magicIndicator, viewPager).
 */
package net.lucode.hackware.magicindicator

import android.support.v4.view.ViewPager

object ViewPagerHelper {

    /** Makes [magicIndicator] follow the pages of [viewPager] (scrolling and selection). */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        magicIndicator.follow(viewPager)
    }
}
