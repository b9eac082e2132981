/*
 * Binds RootProduct items into rows inflated from item_coupons_product, on a HeaderFooterAdapter
 * with no header and an optional footer. Each row shows the preview image, the title and the price
 * inserted into the rmb_template string. The product is stored as the row's tag, and a click reads
 * that tag back to open ProductDetailsActivity for its productCode.
 */
package com.draromex.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.product.RootProduct
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.daasuu.ei.R

open class ProductAdapter constructor(context: Context, datas: List<RootProduct>, footerView: View? = null) : HeaderFooterAdapter<RootProduct>(context, datas, null, footerView) {

    override fun bindData(viewHolder: CommonViewHolder, data: RootProduct) {
        viewHolder.loadImageByUrl(com.draromex.R.id.picture, data.previewImageUrl)
        viewHolder.setText(R.id.title, data.title)
        // The template needs one placeholder for the formatted price string that
        // FormatUtils.formatPrice returns.
        val s = String.format(mContext.getString(com.draromex.R.string.rmb_template), FormatUtils.formatPrice(data.price))
        viewHolder.setText(com.draromex.R.id.price, s)
        // The tag is the product source for onClick, so a recycled row opens whatever product was
        // bound to it last.
        viewHolder.itemView.tag = data
        viewHolder.itemView.setOnClickListener(ProductAdapter.ProductClickListener(viewHolder, this, data))
    }

    protected override fun obtainItemView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(com.draromex.R.layout.item_coupons_product, parent, false)
    }

    private class ProductClickListener(private val viewHolder: CommonViewHolder, private val adapter: ProductAdapter
                                       , private val product: RootProduct) : View.OnClickListener {

        override fun onClick(view: View) {
            // If the tag is not a RootProduct or productCode is null, the click does nothing.
            val product = view.tag as? RootProduct

            product?.let {product ->
                product.productCode?.let {productCode ->
                    adapter.mContext.startActivity(ProductDetailsActivity.newIntent(adapter.mContext, productCode))
                }
            }

        }
    }
}
