/*
 * Opens the product details screen when a product card is tapped. It reads the product from the
 * tapped view's tag, which ShopIndexAdapter.bindSpecialContent sets to the card's RootProduct.
 */
package com.draromex.ui.shop

import android.view.View

import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.product.RootProduct
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.product.ProductDetailsActivity

internal class ProductClickListener(private val holder: CommonViewHolder, private val adapter: ShopIndexAdapter, private val content: SpecialContent) : View.OnClickListener {

    override fun onClick(view: View) {
        // A tag that is not a RootProduct, or a product without a code, makes the tap do nothing.
        val product = view.tag as? RootProduct
        if (product != null) {
            val productCode = product.productCode
            if (productCode != null) {
                adapter.mContext.startActivity(ProductDetailsActivity.newIntent(adapter.mContext,
                        productCode))
            }
        }
    }
}
