/*
 * Working replacement for the PageIndicatorView library's DrawManager (com.rd), written for this
 * app's com/rd/IndicatorManager.java and com.rd.PageIndicatorView.
 */
package com.rd.draw

import android.graphics.Canvas
import android.graphics.Paint
import com.rd.animation.data.Value
import com.rd.draw.data.Indicator

/** Measures and draws the dots of an [Indicator], with the colours of the latest [Value]. */
class DrawManager {

    private val indicator = Indicator()
    private var value: Value? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun indicator(): Indicator = indicator

    fun updateValue(value: Value?) {
        this.value = value
    }

    fun contentWidth(): Int =
            if (indicator.count <= 0) 0 else indicator.count * indicator.radius * 2 + (indicator.count - 1) * indicator.padding

    fun contentHeight(): Int = indicator.radius * 2

    /** Draws the dots centred in a [width] x [height] area. */
    fun draw(canvas: Canvas, width: Int, height: Int) {
        val count = indicator.count
        // A single page needs no indicator.
        if (count <= 1) return
        val radius = indicator.radius.toFloat()
        var x = (width - contentWidth()) / 2f + radius
        val y = height / 2f
        val value = value
        for (i in 0 until count) {
            paint.color = when {
                value != null && i == indicator.selectedPosition -> value.selectedColor
                value != null && i == indicator.selectingPosition -> value.selectingColor
                i == indicator.selectedPosition -> indicator.selectedColor
                else -> indicator.unselectedColor
            }
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + indicator.padding
        }
    }
}
