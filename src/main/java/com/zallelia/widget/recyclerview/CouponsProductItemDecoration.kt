/*
 * Item decoration for a grid that gives every item the same spacing. The left and right offsets
 * are split by column, so all columns lose the same width. Only items in the first row get a top
 * offset, and every item gets a bottom offset.
 */
package com.zallelia.widget.recyclerview

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zallelia.widget.util.DisPlayUtils

/**
 * 两列商品网格的间距：四周与列间都是同一间距。占满一行的项（如加载更多）不加左右间距。
 */
class CouponsProductItemDecoration : RecyclerView.ItemDecoration() {

    private val space = DisPlayUtils.dip2px(5f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without grid layout params, or without a GridLayoutManager, no offsets are added.
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        // An item spanning the whole row, for example a load-more footer, gets no offsets at all.
        if (params.spanSize >= spanCount) {
            return
        }
        val column = params.spanIndex
        // Each column gives up the same total width, so the items stay equally wide.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.bottom = space
        // Adapter positions below spanCount form the first row, so only those items get a top
        // offset.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = space
        }
    }
}
