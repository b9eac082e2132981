/*
 * Working replacement for the MagicIndicator library's CommonNavigator, written for this app's use
 * in ui/home/fragment/ForthFragment: a row of title tabs with an indicator under the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The tabs come from [adapter]. In adjust mode they share the width equally; otherwise each keeps
 * its own width and the row scrolls to keep the selected tab centred.
 */
class CommonNavigator(context: Context?) : FrameLayout(context), IPagerNavigator {

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            if (attached) build()
        }

    var isAdjustMode = false

    private var attached = false
    private var selected = 0
    private var scroller: HorizontalScrollView? = null
    private var titleRow: LinearLayout? = null
    private var indicator: IPagerIndicator? = null
    private val titles = ArrayList<IPagerTitleView>()
    private val tabBounds = ArrayList<Rect>()
    private val contentBounds = ArrayList<Rect>()

    override fun onAttachToMagicIndicator() {
        attached = true
        build()
    }

    override fun onDetachFromMagicIndicator() {
        attached = false
    }

    override fun notifyDataSetChanged() {
        build()
    }

    private fun build() {
        removeAllViews()
        titles.clear()
        tabBounds.clear()
        contentBounds.clear()
        val adapter = adapter ?: return
        val count = adapter.getCount()
        if (selected >= count) selected = 0

        val scroller = HorizontalScrollView(context)
        scroller.isHorizontalScrollBarEnabled = false
        scroller.isFillViewport = true
        val content = FrameLayout(context)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until count) {
            val title = adapter.getTitleView(context, i)
            val params = if (isAdjustMode) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            row.addView(title as View, params)
            title.onSelectionFraction(if (i == selected) 1f else 0f)
            titles.add(title)
        }
        content.addView(row, LayoutParams(if (isAdjustMode) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        val indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        scroller.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scroller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        this.scroller = scroller
        this.titleRow = row
        this.indicator = indicator
        row.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> measureTabs() }
    }

    /** Collects each tab's bounds and its content's bounds once the row has been laid out. */
    private fun measureTabs() {
        val row = titleRow ?: return
        tabBounds.clear()
        contentBounds.clear()
        for (i in 0 until row.childCount) {
            val tab = row.getChildAt(i)
            tabBounds.add(Rect(tab.left, tab.top, tab.right, tab.bottom))
            val inner = Rect()
            (tab as? IPagerTitleView)?.getContentBounds(inner) ?: inner.set(0, 0, tab.width, tab.height)
            inner.offset(tab.left, tab.top)
            contentBounds.add(inner)
        }
        indicator?.onTabsLaidOut(tabBounds, contentBounds)
        indicator?.onPageScrolled(selected, 0f)
        centerTab(selected, 0f)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        if (titles.isEmpty()) return
        for (i in titles.indices) {
            titles[i].onSelectionFraction(when (i) {
                position -> 1f - positionOffset
                position + 1 -> positionOffset
                else -> 0f
            })
        }
        indicator?.onPageScrolled(position, positionOffset)
        centerTab(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        if (titles.isEmpty()) return
        for (i in titles.indices) {
            titles[i].onSelectionFraction(if (i == position) 1f else 0f)
        }
        indicator?.onPageScrolled(position, 0f)
        centerTab(position, 0f)
    }

    /** Keeps the tab being scrolled to in the middle of the visible row (no effect in adjust mode). */
    private fun centerTab(position: Int, positionOffset: Float) {
        val scroller = scroller ?: return
        if (isAdjustMode || position !in tabBounds.indices) return
        val from = tabBounds[position].centerX()
        val to = tabBounds.getOrNull(position + 1)?.centerX() ?: from
        val center = from + (to - from) * positionOffset
        scroller.scrollTo((center - scroller.width / 2f).toInt(), 0)
    }
}
