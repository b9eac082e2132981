/*
 * Wraps a data list with an optional header row at position 0 and an optional footer row at the
 * last position, leaving item views and binding to subclasses. getItemViewType classifies each
 * position, onCreateViewHolder hands back the stored header or footer view for those types, and
 * onBindViewHolder binds only data rows, mapping the holder's position to a list index through
 * getPosition.
 */
package com.draromex.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Base RecyclerView adapter with an optional header and footer view.
 */
abstract class HeaderFooterAdapter<T>(mContext: Context, datas: List<T>, protected var mHeaderView: View? = null
                                 , protected var mFooterView: View? = null)
    : RecyclerView.Adapter<CommonViewHolder>() {
    var mContext: Context = mContext
        protected set
    protected val TAG: String = javaClass.name
    var dataSet: MutableList<T>? = datas.toMutableList()

    /**
     * 0, 1 or 2: one slot each for a set header and a set footer.
     */
    protected val extraCount: Int
        get() {
            var c = 0
            if (mHeaderView != null) c++
            if (mFooterView != null) c++
            return c
        }

    protected abstract fun bindData(viewHolder: CommonViewHolder, data: T)
    protected abstract fun obtainItemView(parent: ViewGroup): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view: View = when {
            // The fallback only satisfies the compiler, since a mutable property cannot be smart
            // cast after its null check.
            viewType == TYPE_HEADER && mHeaderView != null -> mHeaderView ?: View(mContext)
            viewType == TYPE_FOOTER && mFooterView != null -> mFooterView ?: View(mContext)
            else -> obtainItemView(parent)
        }
        return CommonViewHolder(mContext, view)
    }

    override fun onBindViewHolder(viewHolder: CommonViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) return
        val data = dataSet!![getPosition(viewHolder)] ?: return
        bindData(viewHolder, data)
    }

    override fun getItemCount() = (dataSet?.size ?: 0) + extraCount

    fun setmDatas(mDatas: List<T>) {
        this.dataSet = mDatas.toMutableList()
    }

    override fun getItemViewType(position: Int): Int {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER
        }
        // itemCount is virtual, so in subclasses that add section rows the footer still lands on
        // the final row.
        if (mFooterView != null && position == itemCount - 1) {
            return TYPE_FOOTER
        }
        return TYPE_NORMAL
    }

    open fun getPosition(viewHolder: CommonViewHolder) = viewHolder.adapterPosition - if (mHeaderView == null) 0 else 1

    companion object {
        val TYPE_HEADER = 0x8763
        val TYPE_FOOTER = 0x8764
        val TYPE_NORMAL = 0x8765
    }
}
