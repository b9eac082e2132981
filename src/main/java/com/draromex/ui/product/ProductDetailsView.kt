/*
 * Fills a product summary panel from a RootProduct and an optional chosen ProductDTO. Each
 * constructor runs initView first, so the inflated layout and shareWindow exist before load is
 * called. load picks the spec to show and stores it in sonProduct, which currProduct and
 * getPrePrice read afterwards; before load both give null or a formatted null. load also fills the
 * labels, price and rows, and stores the data on the choice rows as view tags. Promotion badges
 * are added in a task posted to the container, so they are sized against its real width after
 * layout.
 */
package com.draromex.ui.product

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.ABViewUtil
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.ui.share.ShareWindow
import com.draromex.ui.shop.ShopActivity

class ProductDetailsView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * The spec being shown. load sets it either from the caller's dto or from a spec picked out of
     * the son product list.
     */
    var sonProduct: ProductDTO? = null

    /**
     * The layout is inflated into this frame itself, so every findViewById below searches this
     * view's children.
     */
    private fun initView() {
        inflate(context, R.layout.view_productdetails_msg, this)
        shareWindow = ShareWindow(context)
    }

    var shareWindow: ShareWindow? = null


    /**
     * A null product leaves every view untouched. If there is no son product list, sonProduct
     * stays as the given dto, which may be null. In that case no share listener is set.
     */
    fun load(product: RootProduct?, dto: ProductDTO? = null) {
        if (null == product) return
        sonProduct = dto
        // A null list compares as null, not false, so a null list and an empty list both skip the
        // spec choice and the share button wiring.
        if (product.sonProductList?.isNullOrEmpty() == false) {
            // Without a given spec, pick the first buyable one, else the first one
            sonProduct ?: run {
                val willChoiceSpec = product.sonProductList?.run {
                    this.firstOrNull { it.enableBuy } ?: this.firstOrNull()
                }
                sonProduct = willChoiceSpec
            }
            // The listener gets the dto argument as passed, not the spec picked above.
            this.findViewById<TextView>(R.id.share_btn)?.setOnClickListener(ShareClickListener(
                    product = product,
                    detailsView = this@ProductDetailsView,
                    dto = dto
            ))
        }

        // Any saleType other than the value of SaleType.预售 is shown as SaleType.现货, and the text
        // is the enum constant's name.
        this.findViewById<TextView>(R.id.label_product)?.text = (if (SaleType.预售.value == product.saleType)
            SaleType.预售 else SaleType.现货).name


        this.findViewById<TextView>(R.id.label_product)?.setBackgroundResource(
                if (SaleType.预售.value == product.saleType)
                    R.drawable.corner_2_bg_4bccad
                else R.drawable.corner_2_bg_ff702b)


        this.findViewById<TextView>(R.id.product_title)?.text = product.title
        // A null or empty subtitle hides the description row instead of showing a blank line.
        this.findViewById<TextView>(R.id.description)?.visibility =
                if (product.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.findViewById<TextView>(R.id.description)?.text = product.subTitle

        this.findViewById<TextView>(R.id.price_pre_title)?.text = context.getString(
                if (SaleType.预售.value == product.saleType)
                    R.string.full_cash
                else R.string.price)

        // Price and spec both come from the chosen spec, so they follow whichever spec load picked
        // above.
        this.findViewById<TextView>(R.id.price)?.text = FormatUtils.formatPrice(sonProduct?.price)
        this.findViewById<TextView>(R.id.status)?.text = product.saleStatusE
        this.findViewById<TextView>(R.id.spec_value)?.text = String.format(
                context.getString(R.string.spec_simple_template), sonProduct?.specName)


        // Names are joined with no separator and cut after the second one. For parameters A, B and
        // C the text is "AB...". Exactly two parameters still give "AB...", and one gives "A". An
        // empty list gives "", and a null list sets the text to null.
        this.findViewById<TextView>(R.id.params_value)?.text =
                product.productParameterList?.let {
                    var temp: String = ""
                    // At most two parameter names, then "..."
                    for ((index, productParameter) in it.withIndex()) {
                        temp += productParameter.parameterName
                        if (index == 1) {
                            temp += "..."
                            break
                        }
                    }
                    return@let temp
                }
        // load only hides these rows and never makes them visible again.
        if (product.productParameterList == null || product.productParameterList?.isEmpty() == true) {
            this.findViewById<LinearLayout>(R.id.choice_params)?.visibility = View.GONE
            this.findViewById<View>(R.id.divider_inner)?.visibility = View.GONE
        }
        this.findViewById<TextView>(R.id.shop_name)?.text = product.shop?.shopName

        // Each choice row carries its data as its tag. The shop row's click handler below reads
        // that tag back instead of capturing product.
        this.findViewById<LinearLayout>(R.id.choice_spec)?.tag = sonProduct
        this.findViewById<LinearLayout>(R.id.choice_params)?.tag = product.productParameterList
        this.findViewById<LinearLayout>(R.id.choice_shop)?.tag = product.shop
        // The shop screen opens only when the tag is a ShopDTO with a non-null id; otherwise the
        // click does nothing.
        this.findViewById<LinearLayout>(R.id.choice_shop)?.setOnClickListener {
            (it.tag as? ShopDTO)?.let { dto -> context.startActivity(ShopActivity.newIntent(context, (dto.id ?: return@setOnClickListener))) }
        }

        showPromotions(product.promotions)
    }


    /**
     * A null or empty list returns early and leaves root_receive with the visibility it already
     * had.
     */
    private fun showPromotions(promotions: List<String>?) {
        if (promotions.isNullOrEmpty()) return

        this.findViewById<LinearLayout>(R.id.root_receive).visibility = View.VISIBLE
        // The container is measured inside post so it has been laid out. If its width is still 0,
        // no badges are added at all.
        this.findViewById<LinearLayout>(R.id.promotion_container)?.post {
            var availableW = this.findViewById<LinearLayout>(R.id.promotion_container).width
            if (availableW == 0) return@post

            // Each badge is added first and then measured. availableW is reduced by the width each
            // kept badge uses.
            promotions.forEach { promotion ->
                val tv = TextView(context)
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                tv.setBackgroundResource(R.drawable.coupons_bg)
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.text = promotion
                tv.maxLines = 1
                tv.gravity = Gravity.CENTER_VERTICAL
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                tv.setTextColor(context.resources.getColor(R.color.white))
                tv.layoutParams = lp
                tv.setPadding(DisPlayUtils.dip2px(6f), DisPlayUtils.dip2px(1f), DisPlayUtils.dip2px(6f), DisPlayUtils.dip2px(1f))
                findViewById<LinearLayout>(R.id.promotion_container).addView(tv)

                val measureW = ABViewUtil.getViewMeasuredWidth(tv)
                val expectedW = measureW + DisPlayUtils.dip2px(10f)

                // Example, assuming dip2px(10f) is 20 px. With 300 px free, a 120 px badge needs
                // 140 px, so it keeps its 10dp margin and 160 px remain. A 150 px badge next needs
                // 170 px and fails this test, but it passes the one below and leaves 10 px with no
                // margin.
                if (expectedW <= availableW) {
                    lp.rightMargin = DisPlayUtils.dip2px(10f)
                    tv.layoutParams = lp
                    availableW = availableW - expectedW
                    return@forEach
                }
                if (measureW < availableW) {
                    lp.rightMargin = 0
                    tv.layoutParams = lp
                    availableW = availableW - measureW
                    return@forEach
                }

                // Does not fit: drop it, but keep at least one promotion
                if (findViewById<LinearLayout>(R.id.promotion_container).childCount > 1)
                    // childCount includes the badge just added, so a too-wide badge is removed
                    // only when another child is already there. Later, shorter badges are still
                    // tried against the width that is left.
                    findViewById<LinearLayout>(R.id.promotion_container).removeView(tv)
            }
        }
    }

    /**
     * Returns the spec chosen by the last load; it is null before any load or when no spec was
     * available.
     */
    fun currProduct(): ProductDTO? {
        return sonProduct
    }

    /**
     * Formats the chosen spec's priceFirstPhase. formatPrice receives null when no spec has been
     * chosen.
     */
    public fun getPrePrice(): String? = FormatUtils.formatPrice(sonProduct?.priceFirstPhase)


}
