/*
 * Working replacement for the MagicIndicator library's LinePagerIndicator, written for this app's
 * use in ui/home/fragment/ForthFragment: a line under the selected tab that slides with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context?) : View(context), IPagerIndicator {

    /** [MODE_MATCH_EDGE]: the line spans the whole tab; [MODE_WRAP_CONTENT]: only its text. */
    var mode = MODE_MATCH_EDGE
        set(value) {
            field = value
            invalidate()
        }

    private var colors: List<Int> = listOf(0xFFFF702B.toInt())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = 3 * resources.displayMetrics.density
    private val line = RectF()
    private val evaluator = ArgbEvaluator()
    private var tabs: List<Rect> = emptyList()
    private var contents: List<Rect> = emptyList()
    private var position = 0
    private var offset = 0f

    /** Colour of the line under tab i is colors[i % size], blended while moving between tabs. */
    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) this.colors = colors.toList()
        invalidate()
    }

    override fun onTabsLaidOut(tabs: List<Rect>, contents: List<Rect>) {
        this.tabs = ArrayList(tabs)
        this.contents = ArrayList(contents)
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        this.position = position
        this.offset = positionOffset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = if (mode == MODE_WRAP_CONTENT) contents else tabs
        val from = bounds.getOrNull(position) ?: return
        val to = bounds.getOrNull(position + 1) ?: from
        val left = from.left + (to.left - from.left) * offset
        val right = from.right + (to.right - from.right) * offset
        line.set(left, height - lineHeight, right, height.toFloat())
        paint.color = evaluator.evaluate(offset, colors[position % colors.size],
                colors[(position + 1) % colors.size]) as Int
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
    }
}
