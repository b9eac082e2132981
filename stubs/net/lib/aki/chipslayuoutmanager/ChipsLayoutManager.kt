/*
 * Working replacement for the chips layout manager library (package net.lib.aki.chipslayuoutmanager),
 * written for this app's calls in SearchActivity, MeFragment and ProductSpecDialog.
 */
package net.lib.aki.chipslayuoutmanager

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Lays chips out left to right and starts a new row when the next chip does not fit; rows stack
 * downwards and scroll vertically. Every item is laid out (chip lists here are short), so the
 * RecyclerView may also wrap its content.
 */
class ChipsLayoutManager private constructor(private val orientation: Int) : RecyclerView.LayoutManager() {

    private var scrollOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val chipWidth = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val chipHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // A chip wider than a whole row still gets a row of its own.
            if (x > left && x + chipWidth > right) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y, x + chipWidth, y + chipHeight)
            x += chipWidth
            rowHeight = maxOf(rowHeight, chipHeight)
        }
        contentHeight = y + rowHeight + paddingBottom
        // Keeps the earlier scroll position where the content still allows it.
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        offsetChildrenVertical(-scrollOffset)
    }

    private fun maxScroll() = maxOf(0, contentHeight - height)

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (scrollOffset + dy).coerceIn(0, maxScroll())
        val consumed = target - scrollOffset
        scrollOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }

    class Builder internal constructor() {
        private var orientation = HORIZONTAL

        /** [HORIZONTAL] (1): chips run along rows. That is the only layout this replacement makes. */
        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun build(): ChipsLayoutManager = ChipsLayoutManager(orientation)
    }

    companion object {
        const val HORIZONTAL = 1

        @JvmStatic
        fun newBuilder(context: Context?): Builder = Builder()
    }
}
