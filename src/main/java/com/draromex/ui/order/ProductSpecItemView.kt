/*
 * Renders one product specification row into view_item_spec_product. It takes the title, image and
 * sale type from a RootProduct and the prices from a ProductDTO. The constructors inflate the
 * layout, and renderProduct fills it and returns the view for chaining. recycle clears the loaded
 * image when the row is no longer shown.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadUrl

class ProductSpecItemView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        inflateLayout()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defRes: Int) : super(
        context, attrs, defStyle, defRes
    ) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Inflated into this view, so findViewById below finds its children.
        View.inflate(context, R.layout.view_item_spec_product, this)
    }

    /**
     * Nothing is drawn unless product is non-null, even when rootProduct is present. A null
     * rootProduct makes every saleType check false, so the row renders as a non-预售 item.
     */
    fun renderProduct(rootProduct: RootProduct?, product: ProductDTO?): ProductSpecItemView {
        product?.run {
            findViewById<CornerImageView>(R.id.bg_product)?.apply {
                loadUrl(rootProduct?.previewImageUrl)
            }
            findViewById<TextView>(R.id.title_product)?.apply {
                text = rootProduct?.title
            }
            findViewById<TextView>(R.id.first_price)?.apply {
                // The first-phase price line is visible only for SaleType.预售, yet its text is set
                // unconditionally below.
                visibility = if (rootProduct?.saleType == SaleType.预售.value)
                    View.VISIBLE
                else
                    View.GONE
            }
            findViewById<TextView>(R.id.first_price)?.apply {
                text = String.format(
                    context.getString(
                            R.string.first_price
                    ), FormatUtils.formatPrice(priceFirstPhase))
            }
            findViewById<TextView>(R.id.second_price)?.apply {
                // Example: a SaleType.预售 item shows first_price with priceFirstPhase and this line
                // with full_price_v2. Any other item hides first_price and shows price here with
                // full_price.
                text = String.format(
                        context.getString(
                                if (rootProduct?.saleType == SaleType.预售.value)
                                    R.string.full_price_v2
                                else
                                    R.string.full_price
                        ), FormatUtils.formatPrice(price))
            }
        }
        return this
    }

    fun recycle() {
        // Clears the image loaded into bg_product via the Image wrapper.
        findViewById<CornerImageView>(R.id.bg_product)?.apply {
            Image.with(this).clear(this)
        }
    }
}
