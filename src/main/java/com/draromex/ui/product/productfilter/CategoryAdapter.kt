/*
 * Single-choice list of categories, each shown as a TextView. The selection is held as a category
 * id, which defaults to the first item's id when none is given. Each bind compares that id to
 * highlight the row. A click moves the selection unless the ClickCheck callback vetoes it, and
 * then rebinds every row. pos() turns the selected id back into a row index.
 */
package com.draromex.ui.product.productfilter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallelia.model.pojo.product.Category
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class CategoryAdapter(context: Context, datas: List<Category>,
                      val clickCheck: ProductFilterActivity.ClickCheck,
                      selectsId: Long? = null) : HeaderFooterAdapter<Category>(context, datas) {
    var selectId: Long? = null

    init {
        // Example: with selectsId null and items with ids 5 and 7, the result is 5. An empty list
        // with a null id leaves it null, so no row is highlighted.
        selectId = if (selectsId == null && datas.isNotEmpty()) datas[0].id else selectsId
    }

    override fun bindData(viewHolder: CommonViewHolder, data: Category) {
        (viewHolder.itemView as? TextView)?.apply {
            // The click listener reads the category from this tag.
            tag = data
            text = data.name
            isSelected = selectId == data.id
            setTextColor(if (selectId == data.id) Color.WHITE else mContext.resources.getColor(R.color._2a2637))
            setOnClickListener {
                val check = it.tag as? Category
                check?.let { category: Category ->
                    if (selectId == category.id) return@setOnClickListener
                    // A true result from check cancels the change, so selectId stays the same and
                    // no refresh happens. It is consulted before selectId is updated.
                    if (clickCheck.check(category)) return@setOnClickListener
                    selectId = category.id
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun obtainItemView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false)
    }

    // Position of the selected category, or 0 when none matches
    fun pos(): Int {
        // Returns the first matching index. For example, with ids 5, 7 and 9 and selectId 7, it
        // returns 1.
        dataSet?.forEachIndexed { index, category ->
            if (selectId == category.id) return index
        }
        return 0
    }

}
