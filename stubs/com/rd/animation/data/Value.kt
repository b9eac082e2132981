/*
 * Working replacement for the PageIndicatorView library's animation value (com.rd), written for
 * this app's com/rd/IndicatorManager.java.
 */
package com.rd.animation.data

/** Colours of the two dots a scroll moves between: the one being left and the one being reached. */
class Value(val selectedColor: Int, val selectingColor: Int)
