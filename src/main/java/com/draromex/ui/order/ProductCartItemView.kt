/*
 * Fills one product row into the same inflated layout, either from an order item
 * (OrderProductInfoDTO) or from a cart entry (CartDTO). Both renderProduct overloads use the sale
 * type to pick the price labels, the first price, whether the second price row appears and the
 * badge colour. Given null, they change no texts, so a reused view keeps the previous product's
 * content. In the cart overload, the DTO is kept in the root's tag, and a click reads it back to
 * open product details. recycle releases the product picture.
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

class ProductCartItemView : FrameLayout {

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

    /**
     * Every constructor calls this, so the ids looked up by renderProduct and recycle exist as
     * children of this view.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.view_item_cart_product, this)
    }

    /**
     * Returns this for chaining. A null product leaves the view untouched.
     */
    fun renderProduct(product: OrderProductInfoDTO?): ProductCartItemView {
        if (product != null) {
            findViewById<CornerImageView>(R.id.bg_product)?.apply {
                loadUrl(this, product.previewImageUrl)
            }

            findViewById<TextView>(R.id.title_product)?.apply {
                text = product.productTitle
            }

            // The nullable append flag counts null as false. Any type other than SaleType.预售,
            // including a null saleType, gets price_pay_dot. 预售 with append true gets
            // append_cash_pay_dot, and any other 预售 item gets pre_cash_pay_dot.
            findViewById<TextView>(R.id.first_price_pre)?.text = context.getString(
                    when {
                        !SaleType.预售.value.equals(product.saleType) -> R.string.price_pay_dot
                        product.append == true -> R.string.append_cash_pay_dot
                        else -> R.string.pre_cash_pay_dot
                    }
            )

            // append true shows priceSecondPhase here, otherwise priceFirstPhase. A missing
            // productData passes null to formatPrice.
            findViewById<TextView>(R.id.first_price)?.apply {
                text = FormatUtils.formatPrice(if (product.append == true) product.productData?.priceSecondPhase else product.productData?.priceFirstPhase)
            }

            // The second label and price are visible only for SaleType.预售, but both are still
            // filled below while hidden.
            findViewById<TextView>(R.id.second_price_pre)?.visibility =
                    if (!SaleType.预售.value.equals(product.saleType)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

            findViewById<TextView>(R.id.second_price)?.visibility =
                    if (SaleType.预售.value.equals(product.saleType)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            findViewById<TextView>(R.id.second_price_pre)?.text = context.getString(R.string.append_cash_pay_dot)

            findViewById<TextView>(R.id.second_price)?.apply {
                text = FormatUtils.formatPrice(product.productData?.priceSecondPhase)
            }

            // Order items show saleTypeE as given. The badge background below uses ff702b for
            // SaleType.现货 and 4accad for every other type.
            findViewById<TextView>(R.id.description_product)?.apply {
                text = product.saleTypeE
            }

            findViewById<TextView>(R.id.description_product)?.apply {
                setBackgroundResource(
                        if (SaleType.现货.value.equals(product.saleType)) {
                            R.drawable.corner_2_bg_ff702b
                        } else {
                            R.drawable.corner_2_bg_4accad
                        }
                )
            }

            // A null specName or productData falls back to default_str.
            findViewById<TextView>(R.id.spec_des)?.text =
                    String.format(context.getString(R.string.spec_type), product.productData?.specName
                            ?: context.getString(R.string.default_str))
        }
        return this
    }

    /**
     * Follows the same label and visibility rules as the order overload. Here, though, both prices
     * are wrapped in rmb_template and the badge text is derived from the sale type.
     */
    fun renderProduct(cartDTO: CartDTO?): ProductCartItemView {
        if (cartDTO != null) {
            findViewById<CornerImageView>(R.id.bg_product)?.apply {
                loadUrl(this, cartDTO.previewImageUrl)
            }

            findViewById<TextView>(R.id.title_product)?.apply {
                text = cartDTO.title
            }

            findViewById<TextView>(R.id.first_price_pre)?.text = context.getString(
                    when {
                        !SaleType.预售.value.equals(cartDTO.saleType) -> R.string.price_pay_dot
                        cartDTO.append == true -> R.string.append_cash_pay_dot
                        else -> R.string.pre_cash_pay_dot
                    }
            )

            // For example, a 预售 entry with append true shows append_cash_pay_dot with
            // priceSecondPhase in the first row and priceSecondPhase again in the second row.
            findViewById<TextView>(R.id.first_price)?.text =
                    String.format(context.getString(R.string.rmb_template),
                            FormatUtils.formatPrice(if (cartDTO.append == true) cartDTO.priceSecondPhase else cartDTO.priceFirstPhase))

            findViewById<TextView>(R.id.second_price_pre)?.visibility =
                    if (!SaleType.预售.value.equals(cartDTO.saleType)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

            findViewById<TextView>(R.id.second_price)?.visibility =
                    if (SaleType.预售.value.equals(cartDTO.saleType)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            findViewById<TextView>(R.id.second_price_pre)?.text = context.getString(R.string.append_cash_pay_dot)

            findViewById<TextView>(R.id.second_price)?.text =
                    String.format(context.getString(R.string.rmb_template),
                            FormatUtils.formatPrice(cartDTO.priceSecondPhase))

            // Only an exact SaleType.现货 match shows that enum's name. Any other or null type shows
            // the name of SaleType.预售.
            findViewById<TextView>(R.id.description_product)?.apply {
                text = if (SaleType.现货.value.equals(cartDTO.saleType)) {
                    SaleType.现货
                } else {
                    SaleType.预售
                }.name
            }

            findViewById<TextView>(R.id.description_product)?.apply {
                setBackgroundResource(
                        if (SaleType.现货.value.equals(cartDTO.saleType)) {
                            R.drawable.corner_2_bg_ff702b
                        } else {
                            R.drawable.corner_2_bg_4accad
                        }
                )
            }

            findViewById<TextView>(R.id.spec_des)?.text =
                    String.format(context.getString(R.string.spec_type), cartDTO.specName
                            ?: context.getString(R.string.default_str))

            // The click listener below reads this tag when tapped. It is set only for a non-null
            // cartDTO.
            findViewById<RelativeLayout>(R.id.root_product)?.tag = cartDTO
        }

        // The listener is attached even when cartDTO is null, so it then acts on whatever tag an
        // earlier bind left. A missing tag, a tag that is not a CartDTO or a null
        // parentProductCode opens nothing.
        findViewById<RelativeLayout>(R.id.root_product)?.setOnClickListener {
            val cartDTO = it?.tag as? CartDTO?
            cartDTO?.parentProductCode?.apply {
                context.startActivity(ProductDetailsActivity.newIntent(context, this))
            }
        }
        return this
    }

    /**
     * Clears the picture request on bg_product through Image.with; texts, tag and listener stay as
     * they are.
     */
    fun recycle() {
        findViewById<CornerImageView>(R.id.bg_product)?.apply {
            Image.with(this).clear(this)
        }
    }
}
