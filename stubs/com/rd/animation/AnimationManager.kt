/*
 * Working replacement for the PageIndicatorView library's AnimationManager (com.rd), written for
 * this app's com/rd/IndicatorManager.java.
 */
package com.rd.animation

import com.rd.animation.controller.ValueController
import com.rd.draw.data.Indicator

/** Moves the selection colour between dots as the pager scrolls. */
class AnimationManager(private val indicator: Indicator, listener: ValueController.UpdateListener) {

    private val controller = ValueController(listener)

    /** [progress] 0 shows the selected dot fully selected, 1 the selecting dot. */
    fun interactive(progress: Float) {
        controller.color(indicator, progress)
    }
}
