/*
 * Working replacement for the MagicIndicator library (net.lucode.hackware.magicindicator), written
 * for this app's calls only: the tab strip of the Intelligence tab (ui/home/fragment/ForthFragment).
 */
package net.lucode.hackware.magicindicator

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Hosts one [IPagerNavigator] view and hands it the page events of the ViewPager it is bound to
 * through [ViewPagerHelper.bind].
 */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    var navigator: IPagerNavigator? = null
        set(value) {
            if (field === value) return
            field?.let {
                it.onDetachFromMagicIndicator()
                removeView(it as? View)
            }
            field = value
            value?.let {
                (it as? View)?.let { view -> addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
                it.onAttachToMagicIndicator()
            }
        }

    private var pager: ViewPager? = null

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            navigator?.onPageScrolled(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            navigator?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /** Follows [viewPager] from now on; a pager bound before is let go, so binding twice is safe. */
    internal fun follow(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        navigator?.onPageSelected(viewPager.currentItem)
    }
}
