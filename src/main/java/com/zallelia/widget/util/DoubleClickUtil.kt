/*
 * Feeds every touch on the given view to a gesture detector that reports back to this listener,
 * while returning false so the view still handles the touch itself.
 */
package com.zallelia.widget.util

import android.view.GestureDetector
import android.view.View

/**
 * 给视图挂上手势识别，子类覆写 onDoubleTap 等方法即可收到双击。触摸事件仍交给视图自己处理，
 * 所以原有的点击不受影响。
 */
open class DoubleClickUtil(view: View) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Declared above the init block, so the detector already exists when the touch listener first
     * runs.
     */
    private val detector = GestureDetector(view.context, this)

    init {
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            false
        }
    }
}
