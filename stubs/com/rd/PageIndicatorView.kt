/*
 * Working replacement for the PageIndicatorView library (com.rd), written for this app's calls
 * (setViewPager, setRealCount) and built on the tree's own com/rd/IndicatorManager.java.
 */
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

/**
 * One dot per page of the bound ViewPager, the current page's dot highlighted; the highlight fades
 * across while the pager scrolls. For an endless pager, [setRealCount] gives the number of distinct
 * pages and positions wrap around it.
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val manager = IndicatorManager(object : IndicatorManager.Listener {
        override fun onIndicatorUpdated() {
            invalidate()
        }
    })
    private var pager: ViewPager? = null
    private var adapter: PagerAdapter? = null
    private var realCount = 0

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            updateCount()
        }
    }

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val count = manager.indicator().count
            if (count <= 0) return
            manager.indicator().selectedPosition = position % count
            manager.indicator().selectingPosition = (position + 1) % count
            manager.animate().interactive(positionOffset)
        }

        override fun onPageSelected(position: Int) {
            select(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private val adapterListener = ViewPager.OnAdapterChangeListener { _, _, newAdapter -> watch(newAdapter) }

    init {
        val density = resources.displayMetrics.density
        manager.indicator().radius = (3 * density).toInt()
        manager.indicator().padding = (6 * density).toInt()
    }

    /** Follows [pager] from now on (and no longer a pager set before); null shows no dots. */
    fun setViewPager(pager: ViewPager?) {
        this.pager?.let {
            it.removeOnPageChangeListener(pageListener)
            it.removeOnAdapterChangeListener(adapterListener)
        }
        this.pager = pager
        pager?.addOnPageChangeListener(pageListener)
        pager?.addOnAdapterChangeListener(adapterListener)
        watch(pager?.adapter)
    }

    /** The number of distinct pages of an endless adapter; 0 takes the adapter's own count. */
    fun setRealCount(count: Int) {
        realCount = count
        updateCount()
    }

    private fun watch(newAdapter: PagerAdapter?) {
        adapter?.unregisterDataSetObserver(adapterObserver)
        adapter = newAdapter
        newAdapter?.registerDataSetObserver(adapterObserver)
        updateCount()
    }

    private fun updateCount() {
        manager.indicator().count = if (realCount > 0) realCount else adapter?.count ?: 0
        select(pager?.currentItem ?: 0)
        requestLayout()
    }

    private fun select(position: Int) {
        val count = manager.indicator().count
        val selected = if (count > 0) position % count else 0
        manager.indicator().selectedPosition = selected
        manager.indicator().selectingPosition = selected
        manager.onValueUpdated(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawer = manager.drawer()
        val width = drawer.contentWidth() + paddingLeft + paddingRight
        val height = drawer.contentHeight() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        manager.drawer().draw(canvas, width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        canvas.restore()
    }
}
