/*
 * Working replacement for the PageIndicatorView library's ValueController (com.rd), written for
 * this app's com/rd/IndicatorManager.java.
 */
package com.rd.animation.controller

import android.animation.ArgbEvaluator
import com.rd.animation.data.Value
import com.rd.draw.data.Indicator

/** Turns the progress of a page change into the colours of the two dots involved. */
class ValueController(private val listener: UpdateListener) {

    interface UpdateListener {
        fun onValueUpdated(value: Value?)
    }

    private val evaluator = ArgbEvaluator()

    fun color(indicator: Indicator, progress: Float) {
        val leaving = evaluator.evaluate(progress, indicator.selectedColor, indicator.unselectedColor) as Int
        val reaching = evaluator.evaluate(progress, indicator.unselectedColor, indicator.selectedColor) as Int
        listener.onValueUpdated(Value(leaving, reaching))
    }
}
