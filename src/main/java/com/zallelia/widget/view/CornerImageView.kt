/*
 * Clips the image to a rounded rectangle. The top corners are always rounded, and the bottom
 * corners are rounded unless position is 1. The path is rebuilt on each size change and each
 * setPosition call.
 */
package com.zallelia.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * 圆角图片。setPosition 选择圆角的位置：0 四个角，1 只有上面两个角（下面接文字的卡片图）。
 */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 4 dp in pixels, fixed at construction: density 2 gives 8 px.
     */
    private val radius = 4 * resources.displayMetrics.density
    private var position = 0
    private val clip = Path()

    fun setPosition(position: Int) {
        this.position = position
        updateClip()
        // The size may not change, so onSizeChanged would not fire; invalidate redraws with the
        // new path.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClip()
    }

    private fun updateClip() {
        // Only the value 1 squares the bottom corners; 0 and every other value round all four.
        val bottom = if (position == 1) 0f else radius
        clip.reset()
        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Before layout, width and height are 0 and the path stays empty until
        // onSizeChanged runs.
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()),
                floatArrayOf(radius, radius, radius, radius, bottom, bottom, bottom, bottom), Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
