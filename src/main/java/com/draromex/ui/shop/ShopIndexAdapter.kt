/*
 * Binds a shop's index page into a sectioned RecyclerView list. SpecialContent items become
 * product cards and SpecialResponse items become ShopIndexHorizontalView rows: getItemViewType
 * picks the type, obtainItemView builds the view and bindData fills it. Section titles of either
 * type are drawn by IndexHeaderView. When the list uses a GridLayoutManager, a span lookup gives
 * headers, sections and horizontal rows 2 spans and product cards 1.
 */
package com.draromex.ui.shop

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.enums.IndexSpecialEnum
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.ui.adapter.SectionedAdapter
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.adapter.TypedSectionedAdapter
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.index.IndexHeaderView
import com.daasuu.ei.R

class ShopIndexAdapter(context: Context, datas: List<Any>, mSectionSupport: SectionSupport<Any>, mHeaderView: View?) : TypedSectionedAdapter<Any>(context, datas, mSectionSupport, mHeaderView, null) {
    override fun bindData(viewHolder: CommonViewHolder, data: Any) {
        if (data is SpecialContent) {
            bindSpecialContent(viewHolder, data)
        } else if (data is SpecialResponse) {
        // Binding is skipped if the holder's view is not a ShopIndexHorizontalView.
        val view: ShopIndexHorizontalView? = viewHolder.itemView as? ShopIndexHorizontalView
            view?.load(data)
        }
    }

    /**
     * Product fields and the click listener are set only when rootProduct exists, while the
     * margins below are applied to every content item.
     */
    private fun bindSpecialContent(holder: CommonViewHolder, content: SpecialContent) {
        val rootProduct = content.rootProduct
        if (rootProduct != null) {
            holder.loadImageByUrl(R.id.picture, rootProduct.previewImageUrl)
            holder.setText(R.id.title, rootProduct.title)
            holder.setText(R.id.price, String.format(mContext.getString(com.draromex.R.string.rmb_template), FormatUtils.formatPrice(rootProduct.price)))
            // ProductClickListener reads this tag back to find the product code.
            holder.itemView.tag = rootProduct
            holder.itemView.setOnClickListener(ProductClickListener(holder, this, content))
        }
        // Outer edge gets the wider margin, inner edges the narrower one
        Adaptation.getInstance().setMargins(holder.itemView, -4692, if (IndexSpecialEnum.左.value == content.positionC) sideMargin else  innerMargin,
                false)
        // Example: content whose positionC equals IndexSpecialEnum.右.value gets sideMargin (15dp
        // in pixels) on this edge, and any other content gets innerMargin (6.5dp).
        Adaptation.getInstance().setMargins(holder.itemView, -4691, if (IndexSpecialEnum.右.value == content.positionC) sideMargin else innerMargin, false)
        // This edge always gets sideMargin, whatever the position.
        Adaptation.getInstance().setMargins(holder.itemView, -4693, sideMargin, false)

    }

    /**
     * Both title types are passed to IndexHeaderView.loadShopHeader after the base binding; a null
     * title or any other type gets only the base binding.
     */
    override fun bindTitle(viewHolder: CommonViewHolder, title: Any?) {
        super.bindTitle(viewHolder, title)
        if (title != null) {
            if (title is SpecialResponse) {
                val view: IndexHeaderView? = viewHolder.itemView as? IndexHeaderView
                view?.loadShopHeader(title)
            } else if (title is SpecialContent) {
                val view: IndexHeaderView? = viewHolder.itemView as? IndexHeaderView
                view?.loadShopHeader(title)

            }
        }
    }

    private val extraViewType = 0
    private val productViewType = 1
    private val horizontalViewType = 2
    /**
     * Converted to pixels once when the adapter is built, then reused for every bind.
     */
    private val sideMargin = DisPlayUtils.dip2px(15f)
    private val innerMargin = DisPlayUtils.dip2px(6.5f)

    /**
     * Any view type other than productViewType gets a ShopIndexHorizontalView.
     */
    override fun obtainItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            productViewType -> LayoutInflater.from(mContext).inflate(com.draromex.R.layout.item_coupons_product, parent, false)
            else -> ShopIndexHorizontalView(mContext)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        // The adapter position is passed through getPosition before dataSet is indexed. Only
        // section items are remapped; all other types keep the base class value.
        val position = getPosition(position)
        if (SectionedAdapter.TYPE_SECTION_ITEM == viewType) {
            if (dataSet?.get(position) is SpecialContent) {
                return productViewType
            } else if (dataSet?.get(position) is SpecialResponse) {
                return horizontalViewType
            }
        }

        return viewType

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = getItemViewType(position)
                    // These types take 2 spans and everything else takes 1, so in a two-span grid
                    // product cards sit two per row.
                    return if (HeaderFooterAdapter.TYPE_HEADER == viewType || TypedSectionedAdapter.TYPE_SECTION == viewType || extraViewType == viewType ||
                            horizontalViewType == viewType) {
                        2
                    } else 1
                }
            }
        }
    }

    /**
     * Replaces all items and redraws the whole list. If dataSet is null nothing changes, but the
     * refresh still runs.
     */
    fun loadContents(specials: List<Any>) {
        dataSet?.clear()
        dataSet?.addAll(specials)
        notifyDataSetChanged()
    }

}
