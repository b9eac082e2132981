/*
 * A frame layout that inflates a pager with an indicator and shows a response's special contents
 * as pages of up to three items each. Every constructor inflates the layout first, so the
 * synthetic pager and indicator views exist before loadBusiness runs. loadBusiness builds the page
 * lists and installs a new adapter that hands each page to an ItemIndexBusinessView. It then binds
 * the indicator to the pager.
 */
package com.draromex.ui.index

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.draromex.R
import com.draromex.ui.order.OrderPagerAdapter
import kotlinx.android.synthetic.main.item_index_scrollable.view.*

class IndexBusinessScrollableView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Attaching to this view is what lets the synthetic pager and indicator references
        // resolve.
        inflate(context, R.layout.item_index_scrollable, this)
    }

    fun loadBusiness(business: SpecialResponse?, reloadBanner: Boolean) {

        // When reloadBanner is false, the current adapter and pages stay as they are.
        if (!reloadBanner)
            return

        val specialContents = business?.specialContents

        val b = mutableListOf<List<SpecialContent>>()

        // split the contents into pages of three
        specialContents?.size?.div(3)?.let {
            // The range is inclusive, so a size of 7 gives i = 0..2 and pages [0,3), [3,6) and
            // [6,7). A size of 6 breaks at i = 2, leaving two pages.
            for (i in 0..it) {
                val from = i * 3
                if (from >= specialContents.size)
                    break
                var until = (i + 1) * 3

                // The last page is clamped to the list size, so it can hold fewer than three
                // items.
                if (until >= specialContents.size)
                    until = specialContents.size
                val slice = specialContents.slice(from until until)
                b.add(slice)

            }
        }

        // The array holds one empty title per page, so the adapter's size matches b. A null
        // response or an empty list yields zero pages.
        pager.adapter = object : OrderPagerAdapter<ItemIndexBusinessView>(Array(b.size, {i -> ""})) {
            override fun initialItemView(title: String?, pos: Int): ItemIndexBusinessView {
                return ItemIndexBusinessView(context).apply {
                    loadBusiness(b[pos].toTypedArray())

                }
            }

            override fun reuseItemView(t: ItemIndexBusinessView?, position: Int) {
                // A reused view is reloaded with the page for its new position.
                t?.loadBusiness(b[position].toTypedArray())
            }

            override fun destroyItem(itemView: ItemIndexBusinessView?) {

            }

            override fun switchTag(orderItemView: ItemIndexBusinessView?, title: String?) {

            }

        }

        // The indicator is bound only after the new adapter is in place.
        indicator.setViewPager(pager)
    }

}
