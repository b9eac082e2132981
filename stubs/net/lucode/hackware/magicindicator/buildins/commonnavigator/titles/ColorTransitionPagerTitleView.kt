/*
 * Working replacement for the MagicIndicator library's ColorTransitionPagerTitleView, written for
 * this app's use in ui/home/fragment/ForthFragment: a tab title whose colour moves between
 * normalColor and selectedColor as the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ColorTransitionPagerTitleView(context: Context?) : TextView(context), IPagerTitleView {

    var normalColor = 0xFF000000.toInt()
        set(value) {
            field = value
            applyColor()
        }

    var selectedColor = 0xFF000000.toInt()
        set(value) {
            field = value
            applyColor()
        }

    private var fraction = 0f
    private val evaluator = ArgbEvaluator()

    init {
        gravity = Gravity.CENTER
        setSingleLine()
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        applyColor()
    }

    override fun onSelectionFraction(fraction: Float) {
        this.fraction = fraction
        applyColor()
    }

    private fun applyColor() {
        setTextColor(evaluator.evaluate(fraction, normalColor, selectedColor) as Int)
    }

    override fun getContentBounds(out: Rect) {
        val textWidth = paint.measureText(text?.toString() ?: "").toInt()
        val left = (width - textWidth) / 2
        out.set(left, 0, left + textWidth, height)
    }
}
