/*
 * Groups items by the title SectionSupport gives them and inserts a section row before the first
 * item of each new title, between the optional header and footer. updateSections records each
 * section row's adapter position in two maps, and getItemViewType, getItemCount and both
 * getPosition overloads read those maps, so the maps must be rebuilt after any data change. An
 * observer rebuilds them on notifyDataSetChanged; it is registered in init and restored on
 * reattach.
 */
package com.draromex.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.draromex.R

/**
 * Adapter that inserts a section header before each group of items sharing a title.
 */
abstract class SectionedAdapter<T>(context: Context, datas: List<T>, private val mSectionSupport: SectionSupport<T>, headerView: View? = null, footerView: View? = null)
    : HeaderFooterAdapter<T>(context, datas, headerView, footerView) {

    /**
     * Maps each title to its section row position in first-seen order; mSectionsReverse holds the
     * inverse for binding titles.
     */
    private val mSections = LinkedHashMap<String, Int>()
    private val mSectionsReverse = LinkedHashMap<Int, String>()
    private var observerRegistered = false

    /**
     * Only onChanged is overridden, so range notifications leave the section maps unchanged.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateSections()
        }
    }

    init {
        updateSections()
        registerAdapterDataObserver(observer)
        observerRegistered = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return when (viewType) {
            TYPE_SECTION -> CommonViewHolder(mContext, mSectionSupport.sectionHeaderView(parent))
            TYPE_SECTION_ITEM -> CommonViewHolder(mContext, obtainItemView(parent))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(viewHolder: CommonViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_SECTION_ITEM) {
            val data = dataSet?.get(getPosition(viewHolder)) ?: return
            viewHolder.itemView.setTag(R.id.ITEM_DATA, data)
            bindData(viewHolder, data)
        } else if (viewType == TYPE_SECTION) {
            bindTitle(viewHolder, mSectionsReverse[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = super.getItemViewType(position)
        if (viewType == TYPE_NORMAL) {
            // Any normal position not recorded as a section row is a data item.
            viewType = if (mSections.values.contains(position)) TYPE_SECTION else TYPE_SECTION_ITEM
        }
        return viewType
    }

    private fun updateSections() {
        val count = dataSet?.size ?: 0
        var extra = if (mHeaderView == null) 0 else 1
        mSections.clear()
        mSectionsReverse.clear()
        // With a header and titles A, A, B, extra starts at 1, so A lands at 1, extra becomes 2,
        // and B lands at 2 + 2 = 4. Titles are matched across the whole list, so A, B, A yields
        // two sections with the last item under B.
        for (i in 0..count - 1) {
            val data = dataSet?.get(i)
            val title = mSectionSupport.getTitle(data)

            if (!mSections.containsKey(title)) {
                mSections.put(title, i + extra)
                mSectionsReverse.put(i + extra, title)
                extra++
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Rebuilding first picks up data changes made while no observer was registered.
        if (!observerRegistered) {
            updateSections()
            registerAdapterDataObserver(observer)
            observerRegistered = true
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (observerRegistered) {
            unregisterAdapterDataObserver(observer)
            observerRegistered = false
        }
    }

    /**
     * Three items in two sections plus a header and a footer give 3 + 2 + 2 = 7 rows.
     */
    override fun getItemCount() = super.getItemCount() + mSections.size

    override fun getPosition(viewHolder: CommonViewHolder): Int {
        val p = viewHolder.adapterPosition
        var extra = if (mHeaderView == null) 0 else 1
        for (e in mSections.entries) {
            val sectionPosition = e.value

            // Subtracts the header and every section row before p: with a header and sections at 1
            // and 4, p = 5 gives 5 - 3 = 2.
            if (sectionPosition < p) {
                extra++
            }
        }
        return p - extra
    }

    fun getPosition(pos: Int): Int {
        var extra = if (mHeaderView == null) 0 else 1
        for (e in mSections.entries) {
            val sectionPosition = e.value

            if (sectionPosition < pos) {
                extra++
            }
        }
        return pos - extra
    }

    fun getmSections(): LinkedHashMap<String, Int> = mSections

    fun getmSectionsReverse(): LinkedHashMap<Int, String> = mSectionsReverse

    abstract override fun bindData(viewHolder: CommonViewHolder, data: T)

    open fun bindTitle(viewHolder: CommonViewHolder, title: String?) {}

    abstract override fun obtainItemView(parent: ViewGroup): View

    companion object {
        val TYPE_SECTION = 0x8762
        val TYPE_SECTION_ITEM = 0x8761
    }
}
