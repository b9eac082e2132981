/*
 * Opens the product details view's share window when the share button is tapped, passing the
 * product's url, title, preview image and subtitle. Null fields become empty strings, and a
 * missing subtitle falls back to the title. dto is kept but onClick never reads it.
 */
package com.draromex.ui.product

import android.view.View

import com.zallelia.model.pojo.Share
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.RootProduct

internal class ShareClickListener(
     val product: RootProduct,
     val detailsView: ProductDetailsView,
     val dto: ProductDTO?
) : View.OnClickListener {

    /**
     * The click does nothing if the details view has no shareWindow.
     */
    override fun onClick(v: View) {
        detailsView.shareWindow?.show(Share(
                product.url ?: "",
                product.title ?: "",
                product.previewImageUrl ?: "",
                product.subTitle ?: product.title ?: ""
        ))
    }
}
