/*
 * Generic single-choice adapter for property values. It hands id lookup, text rendering and click
 * handling to an ItemRender. The selected value is stored as checkId, taken from the constructor
 * or from the first item. Each bind compares ids to set the selected state and the text color. The
 * visible row count is capped at six until expand toggles the full list. resetAll moves the
 * selection back to the first item and reports it through itemClick.
 */
package com.draromex.ui.product.productfilter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class NaturePropertyAdapter<T>(
    context: Context, datas: MutableList<T>,
    val renderCall: ProductDrawerNatureView.ItemRender<T>, selectId: Long? = null
) : HeaderFooterAdapter<T>(context, datas) {

    /**
     * Compared with renderCall.id of each item, so exactly one row is highlighted only if ids are
     * unique within the list.
     */
    var checkId: Long? = null
    var isExpanded: Boolean = false

    override fun bindData(viewHolder: CommonViewHolder, item: T) {
        var checkIds = renderCall.id(item)
        viewHolder.itemView.setTag(item)
        viewHolder.itemView.setSelected(checkIds == checkId)
        (viewHolder.itemView as? TextView)?.setTextColor(
            Color.parseColor(if (checkIds == checkId) "#FF702B" else "#2A2637"))
        // loadItem receives null when the inflated row is not a TextView.
        renderCall.loadItem((viewHolder.itemView as? TextView), item)
        viewHolder.itemView.setOnClickListener {
            val item = it?.tag as? T
            if (item != null) {
                val id = renderCall.id(item)
                if (id == checkId) return@setOnClickListener
                // A click on the already selected id is ignored before this point. itemClick runs
                // with true as the second argument, before checkId changes.
                renderCall.itemClick(item, true)
                checkId = id
                notifyDataSetChanged()
            }
        }
    }

    override fun obtainItemView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(R.layout.item_property, parent, false)
    }

    // Shows at most six items unless expanded
    override fun getItemCount(): Int {
        return dataSet?.let {
            // Example: 10 items show 6 when collapsed and 10 when expanded. 4 items show 4 either
            // way.
            if (isExpanded) it.size else when {
                it.size > 6 -> 6
                else -> it.size
            }
        } ?: 0
    }

    /**
     * The state always flips, but the new expanded state is returned only when there are more than
     * six items. With six or fewer, the visible rows stay the same and null is returned.
     */
    fun expand(): Boolean? {
        isExpanded = !isExpanded
        notifyDataSetChanged()
        dataSet?.takeIf { it.size > 6 }?.let {
            return isExpanded
        }
        return null
    }

    /**
     * This init block runs after the property initializers above, in declaration order, so the
     * value it assigns replaces checkId's null default.
     */
    init {
        checkId = when {
            selectId != null -> selectId
            datas?.isEmpty() == false -> renderCall.id(datas[0])
            else -> null
        }
    }

    fun resetAll() {
        // Resets to the first item's id, or to null for an empty list. itemClick is then called
        // with its default second argument, unlike the row click, which passes true.
        checkId = if (dataSet.isNullOrEmpty()) null else renderCall.id(dataSet?.get(0) as T)
        notifyDataSetChanged()
        if (!dataSet.isNullOrEmpty()) {
            renderCall.itemClick(dataSet?.get(0) as T)
        }
    }
}
