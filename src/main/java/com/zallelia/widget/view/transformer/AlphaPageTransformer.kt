/*
 * Fades ViewPager pages according to their distance from the centre.
 */
package com.zallelia.widget.view.transformer

import android.support.v4.view.ViewPager
import android.view.View

/**
 * 翻页时淡入淡出：居中的页完全不透明，离开一整页时降到 MIN_ALPHA。
 */
class AlphaPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Alpha falls linearly within one page of the centre: position 0.5 gives 0.5 + 0.5 × 0.5 =
        // 0.75. At ±1 the formula already equals MIN_ALPHA, so the outer branch continues it
        // without a jump.
        page.alpha = when {
            position < -1 || position > 1 -> MIN_ALPHA
            else -> MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position))
        }
    }

    companion object {
        private const val MIN_ALPHA = 0.5f
    }
}
