/*
 * Lays out sections the same way as the title-only sectioned adapter, but binds each section row
 * with the first item of its section instead of a title string, and passes the view type through
 * when creating item views. Section positions are rebuilt by an observer on notifyDataSetChanged.
 * That observer is unregistered on every detach and registered again, with a rebuild, on the next
 * attach.
 */
package com.draromex.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.draromex.R

/**
 * Sectioned adapter whose section headers are bound with the first item of each section
 * and whose item views may depend on the view type.
 */
abstract class TypedSectionedAdapter<T>(context: Context, datas: List<T>, private val mSectionSupport: SectionSupport<T>, headerView: View? = null, footerView: View? = null)
    : HeaderFooterAdapter<T>(context, datas, headerView, footerView) {

    private val mSections = LinkedHashMap<String, Int>()
    /**
     * Maps each section row position to the first data item of that section, which bindTitle
     * receives.
     */
    private val mSectionsReverse = LinkedHashMap<Int, T?>()

    /**
     * Only onChanged rebuilds the sections; finer-grained notifications leave them as they were.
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
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view: View
        // The header and footer types are honoured only while the matching view is set; otherwise
        // the type falls through to item creation.
        mHeaderView?.let {
            if (viewType == TYPE_HEADER) {
                return CommonViewHolder(mContext, mHeaderView ?: View(mContext))
            }
        }
        mFooterView?.let {
            if (viewType == TYPE_FOOTER) {
                return CommonViewHolder(mContext, mFooterView ?: View(mContext))
            }
        }
        if (viewType == TYPE_SECTION) {
            return CommonViewHolder(mContext, mSectionSupport.sectionHeaderView(parent))
        }else {
            // With the getItemViewType shown, this receives TYPE_SECTION_ITEM; a subclass
            // overriding getItemViewType can route other types here.
            view = obtainItemView(parent, viewType)
        }

        return CommonViewHolder(mContext, view)
    }

    override fun onBindViewHolder(viewHolder: CommonViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_SECTION) {
            // Passes the first item of the section, possibly null, rather than a title.
            bindTitle(viewHolder, mSectionsReverse[position])
        } else if(viewType == TYPE_HEADER || viewType == TYPE_FOOTER){
            return
        } else {
            // The index comes from the raw position by subtracting the header and every earlier
            // section row.
            val data = dataSet?.get(getPosition(position)) ?: return
            viewHolder.itemView.setTag(R.id.ITEM_DATA, data);
            bindData(viewHolder, data)
        }
    }



    protected abstract override fun bindData(viewHolder: CommonViewHolder, data: T)
    /**
     * This exists only to satisfy HeaderFooterAdapter's abstract member. onCreateViewHolder here uses the
     * two-argument version instead.
     */
    protected override fun obtainItemView(parent: ViewGroup): View {
        return View(mContext)
    }

    abstract fun obtainItemView(parent: ViewGroup, viewType: Int): View

    override fun getItemViewType(position: Int): Int {
        var viewType = super.getItemViewType(position)
        if (viewType == TYPE_NORMAL) {
            viewType = if (mSections.values.contains(position)) TYPE_SECTION else TYPE_SECTION_ITEM
        }
        return viewType
    }



    /**
     * Same layout as SectionedAdapter: with a header and titles A, A, B, the sections sit at 1 and 4.
     */
    private fun updateSections() {
        val count = dataSet?.size ?: 0
        var extra = if (mHeaderView == null) 0 else 1
        mSections.clear()
        mSectionsReverse.clear()
        for (i in 0..count - 1) {
            val data = dataSet?.get(i)
            val title = mSectionSupport.getTitle(data)

            if (!mSections.containsKey(title)) {
                mSections.put(title, i + extra)
                // Stores the item itself; a null item stores a null value, which bindTitle still
                // receives.
                mSectionsReverse.put(i + extra, dataSet?.get(i))
                extra++
            }
        }
    }

    /**
     * True between a detach and the next attach; it starts false because init already registered
     * the observer.
     */
    private var observerDetached = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (observerDetached) {
            registerAdapterDataObserver(observer)
            observerDetached = false
            // Rebuilds after re-registering, because changes made while detached were never
            // observed.
            updateSections()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Unregisters on every detach; the flag lets the next attach restore the observer.
        unregisterAdapterDataObserver(observer)
        observerDetached = true
    }

    override fun getItemCount() = super.getItemCount() + mSections.size

    override fun getPosition(viewHolder: CommonViewHolder): Int {
        val p = viewHolder.adapterPosition
        var extra = if (mHeaderView == null) 0 else 1
        for (e in mSections.entries) {
            val sectionPosition = e.value

            // With a header and sections at 1 and 4, p = 5 gives extra 3 and data index 2.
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

    fun getmSectionsReverse(): LinkedHashMap<Int, T?> = mSectionsReverse

    /**
     * Empty by default; override it to render the section row from its first item.
     */
    open fun bindTitle(viewHolder: CommonViewHolder, title: T?) {}

    companion object {
        val TYPE_SECTION = 0x8762
        val TYPE_SECTION_ITEM = 0x8761
    }
}
