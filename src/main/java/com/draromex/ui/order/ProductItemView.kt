/*
 * Renders one product row of an order or cart list into the view_item_order_product layout. Each
 * constructor inflates the layout. A caller then fills it through one of the two renderProduct
 * overloads. They differ in where fields are read from, in how the description text is chosen and
 * in whether the row gets a click target. recycle, hideBottom, returnGUI and setCanClickable
 * adjust a row that is already filled. Every lookup goes through findViewById, so the view keeps
 * no fields of its own beyond its inflated children and the tag on root_product_smth.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.order.OrderProductInfoDTO
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadUrl
import com.draromex.ui.product.ProductDetailsActivity

class ProductItemView : FrameLayout {
    /**
     * Every constructor ends in inflateLayout, so the children exist whichever constructor the
     * framework or a caller uses.
     */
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

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defRes: Int) : super(
        context, attrs, defStyle, defRes
    ) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Attaching to this makes the inflated views children of this FrameLayout, which every
        // findViewById below relies on.
        View.inflate(context, R.layout.view_item_order_product, this)
    }

    /**
     * A null product leaves every child as it was, so a reused row keeps its previous contents;
     * the view itself is returned for chaining.
     */
    fun renderProduct(product: OrderProductInfoDTO?): ProductItemView {
        product?.run {
            findViewById<CornerImageView>(R.id.bg_product)?.apply {
                loadUrl(previewImageUrl)
            }
            findViewById<TextView>(R.id.title_product)?.apply {
                text = productTitle
            }
            findViewById<TextView>(R.id.first_price)?.apply {
                // Label and amount are picked separately. For SaleType.预售, append true gives
                // second_price with priceSecondPhase, and false gives first_price with
                // priceFirstPhase or, if that is null, price. Any other saleType gives full_price,
                // but the amount still follows append. A null append counts as false.
                text = String.format(
                    context.getString(
                        if (saleType == SaleType.预售.value)
                            if (true == append)
                                R.string.second_price
                            else
                                R.string.first_price
                        else
                            R.string.full_price
                    ), FormatUtils.formatPrice(if (true == append)
                        productData?.priceSecondPhase
                    else
                        productData?.priceFirstPhase ?: productData?.price)
                )
            }
            // Shown only for SaleType.预售; its text is still set below even when hidden.
            findViewById<TextView>(R.id.second_price)?.apply {
                visibility = if (saleType == SaleType.预售.value) View.VISIBLE else View.GONE
            }
            findViewById<TextView>(R.id.second_price)?.apply {
                text = String.format(
                    context.getString(
                        R.string.full_price_v2
                    ), FormatUtils.formatPrice(productData?.price)
                )
            }
            findViewById<TextView>(R.id.description_product)?.apply {
                // Order rows show saleTypeE as given, unlike the cart overload, which derives the
                // label from saleType.
                text = saleTypeE
            }
            findViewById<TextView>(R.id.description_product)?.apply {
                // Any saleType other than SaleType.现货, null included, gets the second background.
                setBackgroundResource(
                    if (SaleType.现货.value == saleType) R.drawable.corner_2_bg_ff702b else R.drawable.corner_2_bg_4accad
                )
            }
            // A null spec name falls back to default_str.
            findViewById<TextView>(R.id.spec_des)?.apply {
                text = String.format(
                    context.getString(
                        R.string.spec_type
                    ),
                    productData?.specName ?: context.getString(R.string.default_str)
                )
            }
            findViewById<TextView>(R.id.number_product)?.apply {
                // A null quantity renders as x1.
                text = String.format("x%d", quantity ?: 1)
            }
            findViewById<RelativeLayout>(R.id.root_product_smth)?.apply {
                // The code is stored on the view, so the listener reads the value of the latest
                // render at click time instead of capturing it.
                tag = rootProductCode
            }
            // Setting a listener also makes the view clickable, so setCanClickable(false) only
            // sticks if called after this render. Without a String tag a click does nothing.
            findViewById<RelativeLayout>(R.id.root_product_smth)?.setOnClickListener {
                (it.tag as? String)?.run {
                    context.startActivity(ProductDetailsActivity.newIntent(context, this))
                }
            }
        }
        return this
    }

    /**
     * Cart variant. It falls back to getPrice() when the first-phase price is null, and it does not
     * set a click listener or tag.
     */
    fun renderProduct(cartDTO: CartDTO?): ProductItemView {
        // As with the order overload, a null cartDTO leaves the row untouched.
        cartDTO?.run {
            findViewById<CornerImageView>(R.id.bg_product)?.apply {
                loadUrl(previewImageUrl)
            }
            findViewById<TextView>(R.id.title_product)?.apply {
                text = title
            }
            findViewById<TextView>(R.id.first_price)?.apply {
                // Same label choice as the order overload; priceFirstPhase falls back to price,
                // while priceSecondPhase has no fallback.
                text = String.format(
                    context.getString(
                        if (saleType == SaleType.预售.value)
                            if (true == append)
                                R.string.second_price
                            else
                                R.string.first_price
                        else
                            R.string.full_price
                    ), FormatUtils.formatPrice(if (true == append)
                        priceSecondPhase
                    else
                        priceFirstPhase ?: price))
            }
            findViewById<TextView>(R.id.second_price)?.apply {
                visibility = if (saleType == SaleType.预售.value) View.VISIBLE else View.GONE
            }
            findViewById<TextView>(R.id.second_price)?.apply {
                text = String.format(
                    context.getString(
                        R.string.full_price_v2
                    ), FormatUtils.formatPrice(price))
            }
            findViewById<TextView>(R.id.description_product)?.apply {
                // Only SaleType.现货 keeps its own name; every other value, null included, is shown
                // as the name of SaleType.预售.
                text =
                    (if (SaleType.现货.value == saleType) SaleType.现货 else SaleType.预售).name
            }
            findViewById<TextView>(R.id.description_product)?.apply {
                setBackgroundResource(
                    if (SaleType.现货.value == saleType) R.drawable.corner_2_bg_ff702b else R.drawable.corner_2_bg_4accad
                )
            }
            findViewById<TextView>(R.id.spec_des)?.apply {
                text = String.format(
                    context.getString(
                        R.string.spec_type
                    ), specName ?: context.getString(R.string.default_str)
                )
            }
            findViewById<TextView>(R.id.number_product)?.apply {
                text = String.format("x%d", quantity ?: 1)
            }
        }
        return this
    }

    /**
     * Clears the image loaded into bg_product through the Image wrapper, for use when the row is
     * reused or discarded.
     */
    fun recycle() {
        findViewById<CornerImageView>(R.id.bg_product)?.apply {
            Image.with(this).clear(this)
        }
    }

    fun hideBottom() {
        // Hides only the divider; layout rules changed by returnGUI are not touched.
        findViewById<View>(R.id.divider_bottom).apply {
            visibility = View.GONE
        }
    }

    // Compact layout: hides the prices and the divider and pins the description to the bottom.
    fun returnGUI() {
        findViewById<TextView>(R.id.first_price)?.apply {
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.second_price)?.apply {
            visibility = View.GONE
        }
        findViewById<View>(R.id.divider_bottom)?.apply {
            visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.root_product_container)?.apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.run {
                // Clearing and then re-adding the rule leaves ALIGN_BOTTOM pointing at
                // divider_bottom. Reassigning layoutParams makes the change apply on the next
                // layout pass.
                addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                addRule(RelativeLayout.ALIGN_BOTTOM, R.id.divider_bottom)
                this@apply.layoutParams = this
            }
        }
        findViewById<TextView>(R.id.description_product)?.apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.run {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                // Same clear-then-set pattern, anchoring the description to the parent's bottom
                // edge.
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                this@apply.layoutParams = this
            }
        }
    }

    /**
     * Affects only root_product_smth, the view that renderProduct(OrderProductInfoDTO) gives a
     * click listener.
     */
    fun setCanClickable(canClickable: Boolean) {
        findViewById<RelativeLayout>(R.id.root_product_smth)?.apply {
            isClickable = canClickable
        }
    }
}
