/*
 * Working replacement for the chips layout manager library's SpacingItemDecoration, written for this
 * app's calls in SearchActivity, MeFragment and ProductSpecDialog.
 */
package net.lib.aki.chipslayuoutmanager

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Puts [horizontalSpacing] px between chips of a row and [verticalSpacing] px between rows. */
class SpacingItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing - horizontalSpacing / 2,
                verticalSpacing - verticalSpacing / 2)
    }
}
