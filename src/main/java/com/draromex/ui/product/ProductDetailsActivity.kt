/*
 * Shows one product's details: an image pager inside a collapsing app bar, spec and price
 * controls, and an HTML description that loads into a WebView only once the app bar scrolls past
 * the banner. Clicks on the ids from getResIds are routed through onViewClicked to dialogs or
 * presenter calls, and the presenter answers through View callbacks such as showProduct, which
 * stores the product and sets the button states. The app bar offset listener shares scrollRange
 * and currentOffset with isPastScrollThreshold and the tab listener, which keeps the two top tabs
 * and the toolbar tint in step with scrolling. Dialogs are built on first use and then reused, and
 * the WebView is released in onDestroy.
 */
package com.draromex.ui.product

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.order.CartFailTDO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.ProductImage
import com.zallelia.model.pojo.product.ProductParameter
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.util.StatusBarUtil
import com.zallelia.widget.util.StatusBarUtils
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.notification
import com.draromex.showDialog
import com.draromex.ui.PhotoActivity
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.cart.CartActivity
import com.draromex.ui.cart.FailedBalanceDialog
import com.draromex.ui.consulation.CreateConsulationActivity
import com.draromex.ui.index.ErrorProductActivity
import com.draromex.ui.order.BalanceActivity
import com.draromex.ui.setting.address.AddressListActivity
import com.draromex.ui.shop.ContactCSDialog
import com.draromex.ui.web.ImageJavascriptInterface
import com.draromex.ui.web.WebCall

import kotlinx.android.synthetic.main.activity_product_details.*

import unnamed.WebUtil

class ProductDetailsActivity : SwipeBackBaseInjectActivity<ProductDetailsContract.Presenter>(),
    ProductDetailsContract.View {

    /**
     * Lists the ten view ids that onViewClicked handles, one when branch each.
     */
    override fun getResIds(): IntArray =
        intArrayOf(
            R.id.back_btn,
            R.id.get_promotion,
            R.id.buy_now,
            R.id.add_bucket,
            R.id.cart,
            R.id.choice_params,
            R.id.choice_spec,
            R.id.contact,
            R.id.collect,
            R.id.leave_msg
        )

    /**
     * Set by showProduct; until then the buy, cart-add and spec clicks do nothing.
     */
    var product: RootProduct? = null

    /**
     * Read from the "specCode" extra written by newIntent; it picks which child product
     * showProduct selects first.
     */
    val specCode: String?
        get() {
            return intent?.getSerializableExtra("specCode") as? String
        }

    override fun onViewClicked(resId: Int, v: View?) {
        super.onViewClicked(resId, v)
        when (resId) {
            R.id.back_btn -> {
                onBackPressed()
            }
            R.id.get_promotion -> {
                mPresenter?.loadProductCoupons()
            }
            // Buy and cart-add both need the root product and a selected child; the last flag
            // reaches the spec dialog negated, as its fourth argument.
            R.id.buy_now -> {
                product_msg?.sonProduct?.let { child -> product?.let { root -> showSpecDialog(root, child, true, true) } }
            }
            R.id.add_bucket -> {
                product_msg?.sonProduct?.let { child -> product?.let { root -> showSpecDialog(root, child, true, false) } }
            }
            R.id.cart -> {
                startActivity(CartActivity.newIntent(this))
            }
            R.id.choice_params -> {
                // The parameters come from the clicked view's tag; if the tag is not a list, the
                // click is dropped by returning.
                showParamsDialog((v?.tag as? List<ProductParameter>)?.toMutableList() ?: return)
            }
            R.id.choice_spec -> {
                product?.let { root ->
                    showSpecDialog(root, v?.tag as? ProductDTO ?: return, false, true)
                }
            }
            R.id.contact -> {
                // The tag holds the shop that showProduct stored.
                showContactDialog(v?.tag as? ShopDTO ?: return)
            }
            R.id.collect -> {
                mPresenter?.collectProduct(product_msg?.currProduct())
            }
            R.id.leave_msg -> {
                mPresenter?.checkLoginToLeaveMsg()
            }
        }
    }

    override fun leaveMsg() {
        startActivity(CreateConsulationActivity.newIntent(this, productCode()))
    }

    override fun productCode(): String {
        // Falls back to an empty string when the "code" extra is missing.
        return intent?.getStringExtra("code") ?: ""
    }

    override fun layout(): Int = R.layout.activity_product_details

    override fun translucent(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Created lazily by createWebView when the description first loads; it stays null if the
     * container is absent.
     */
    private var webView: WebView? = null

    /**
     * Set once, so the HTML loads a single time per activity even though loadDescription runs on
     * every downward crossing past the banner.
     */
    private var descriptionLoaded: Boolean = false

    /**
     * Cached from the first offset event; zero means the range is not known yet.
     */
    private var scrollRange: Int = 0

    /**
     * The absolute app bar offset from the last event, read by isPastScrollThreshold.
     */
    private var currentOffset: Int = 0

    private fun scrollMainToTop() {
        // Posted so it runs after pending layout; fling(0) stops any running fling before the
        // smooth scroll to the top.
        main_scroll?.post {
            main_scroll?.fling(0)
            main_scroll?.smoothScrollTo(0, 0)
        }
    }

    private fun initViews() {
        // With a preview image on Lollipop or later, the banner gets a transition name built from
        // that URL so a shared-element transition can match it. A one-image adapter then shows the
        // preview until showProduct adds the full list.
        if (!intent.getStringExtra("previewImage").isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pager_banner.transitionName = String.format(
                getString(R.string.image_transation_name),
                intent.getStringExtra("previewImage")
            )
            val cacheData = arrayListOf<ProductImage>()
            val preImage = ProductImage()
            preImage.imageUrl = intent.getStringExtra("previewImage")
            cacheData.add(preImage)
            pager_banner.adapter = ProductDetailPagerAdapter(cacheData, this@ProductDetailsActivity)
        }
        Adaptation.getInstance().setSquarePercent(pager_banner, 100f)
        // Posted so the layout params exist; a top margin of one status bar height moves the
        // toolbar below the status bar.
        common_toolbar.post {
            val param = common_toolbar?.layoutParams as CollapsingToolbarLayout.LayoutParams?
            param?.topMargin = StatusBarUtil.getStatusBarHeight(this)
            common_toolbar.layoutParams = param
        }
        pager_banner?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Shows a 1-based page label; at position 2 of 5 pages, the template gets "3" and
                // "5".
                page_number?.text = String.format(
                    getString(R.string.pager_num_template),
                    (position + 1).toString(),
                    (pager_banner?.adapter as? ProductDetailPagerAdapter)?.count.toString()
                )
                (pager_banner?.adapter as? ProductDetailPagerAdapter)?.page(position)
            }

        })

        app_bar?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Only the first event's totalScrollRange is kept; page_number hides when the bar
                // is fully collapsed, where -verticalOffset equals that range.
                if (scrollRange == 0) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                page_number?.visibility = if (scrollRange == -verticalOffset) View.GONE else View.VISIBLE
                val pager = pager_banner ?: return
                if (pager.height == 0) return
                // Detached while the tabs are checked in code below, so those checks do not
                // trigger the scrolling in tabCheckListener; it is re-attached at the end.
                top_select.setOnCheckedChangeListener(null)
                // While the offset is within the banner height, the toolbar and status bar fade in
                // as white with alpha scaled by the offset, and the tabs fade in the same way;
                // offset -300 with a 600 px banner gives scale 0.5 and alpha 127.
                if (Math.abs(verticalOffset) <= pager.height) {
                    var scale = Math.abs(verticalOffset * 1f) / pager.height.toFloat() * 1f
                    var color = scaleColorAlpha(Color.WHITE, scale)
                    StatusBarUtils.setWindowStatusBarColorInt(this@ProductDetailsActivity, color)
                    StatusBarUtils.changeStatusFontColorStyle(this@ProductDetailsActivity, false)
                    common_toolbar?.setBackgroundColor(color)
                    top_select?.alpha = scale
                } else {
                    // Runs only on the event that crosses the banner height, because the previous
                    // offset was still inside it; it makes the bars opaque white and loads the
                    // description.
                    if (currentOffset <= pager.height) {
                        common_toolbar?.setBackgroundColor(Color.WHITE)
                        StatusBarUtils.setWindowStatusBarColorInt(this@ProductDetailsActivity, Color.WHITE)
                        StatusBarUtils.changeStatusFontColorStyle(this@ProductDetailsActivity, true)
                        loadDescription()
                    }
                }
                currentOffset = Math.abs(verticalOffset)
                // When isPastScrollThreshold holds, the product tab is checked, otherwise the
                // details tab; the checked tab turns white and the other gets _ff702b.
                if (isPastScrollThreshold()) {
                    product_check?.isChecked = true
                    product_check?.setTextColor(resources.getColor(R.color.white))
                    details_check?.setTextColor(resources.getColor(R.color._ff702b))
                } else {
                    details_check?.isChecked = true
                    details_check?.setTextColor(resources.getColor(R.color.white))
                    product_check?.setTextColor(resources.getColor(R.color._ff702b))
                }
                top_select?.setOnCheckedChangeListener(tabCheckListener)
            }
        })

        swipeBackLayout.setmViewPager(pager_banner)
        swipeBackLayout.setAddinRule(common_toolbar)
    }

    /**
     * Handles tab taps by the user. Details collapses the app bar only while isPastScrollThreshold
     * is true. Product expands it without animation and scrolls to the top only while that check
     * is false. Then the checked button turns white and every other radio child gets _ff702b.
     */
    private val tabCheckListener: RadioGroup.OnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        if (R.id.details_check == checkedId) {
            isPastScrollThreshold().takeIf { it }?.apply {
                app_bar?.setExpanded(false)
            }
        } else if (!isPastScrollThreshold()) {
            app_bar?.setExpanded(true, false)
            scrollMainToTop()
        }
        group.findViewById<RadioButton>(checkedId)?.setTextColor(resources.getColor(R.color.white))
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (checkedId != child.id && child is RadioButton) {
                child.setTextColor(resources.getColor(R.color._ff702b))
            }
        }
    }

    /**
     * Keeps the RGB and multiplies the alpha channel by scale; for opaque white and scale 0.25,
     * the alpha becomes 63.
     */
    private fun scaleColorAlpha(color: Int, scale: Float): Int {
        var alpha = Color.alpha(color)
        return Color.argb((alpha * scale).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * True when the offset is zero, or when the range is known and the offset is at most 60
     * percent of it. With range 500, offsets 0 to 300 give true and 301 gives false; while the
     * range is still zero, any non-zero offset gives false.
     */
    private fun isPastScrollThreshold(): Boolean {
        if (0f == currentOffset.toFloat() || (0f != scrollRange.toFloat() && (scrollRange.toFloat() * 0.6f) >= currentOffset.toFloat())) {
            return true
        } else {
            return false
        }
    }

    private fun loadDescription() {
        // indexOfChild gives -1 when the WebView is not in the container, including while it is
        // still null, so the view is created and added only once.
        if (scroll_container?.indexOfChild(webView) == -1) {
            createWebView()
        }
        // Posted so the bottom sheet has been measured; the bottom margin keeps the scroll content
        // clear of the sheet and is skipped if the sheet is missing.
        main_scroll?.post {
            (main_scroll?.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                it.bottomMargin = bottom_buy_sheet?.measuredHeight ?: return@post
                main_scroll?.layoutParams = it
            }
        }
        if (!descriptionLoaded) {
            descriptionLoaded = true
            // A missing description loads an empty page.
            var sourceHtml = product?.description ?: ""
            // Stretch images to the page width and request the resized webp variant
            var content = sourceHtml.replace(
                "<img",
                "<img height=\"auto\"; width=\"100%\""
            ).replace("\" />", "!w720t/format/webp\" />")
            // Image URLs taken from the rewritten HTML; a tap reported through the JavaScript
            // bridge opens the photo viewer at the index of the tapped URL.
            var ims = WebUtil.returnImageUrlsFromHtml(content)
            var comCall = object : WebCall {
                override fun stringCall(call: String) {
                    // Switches to the UI thread before starting the activity, since the bridge may
                    // call back from another thread.
                    this@ProductDetailsActivity.runOnUiThread {
                        (ims?.toMutableList() as? ArrayList<String>)?.apply {
                            startActivity(PhotoActivity.newIntent(this@ProductDetailsActivity, this, indexOf(call)))
                        }
                    }
                }
            }
            // Registered under WebUtil.JSCALLJAVA, the same name that onPageFinished passes to
            // WebUtil.setWebImageClick and that onDestroy removes.
            webView?.addJavascriptInterface(ImageJavascriptInterface(comCall), WebUtil.JSCALLJAVA)
            // With a null base URL the HTML is loaded straight from the string.
            webView?.loadDataWithBaseURL(null, content, "text/html; utf-8", "utf-8", null)
        }
    }

    private fun createWebView() {
        // Without the container no WebView is made, so later webView calls do nothing.
        if (null == scroll_container) {
            return
        } else {
            webView = WebView(applicationContext)
        }
        val webLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // 4 dp side margins, converted to pixels.
        webLayoutParams.leftMargin = DisPlayUtils.dip2px(4f)
        webLayoutParams.rightMargin = DisPlayUtils.dip2px(4f)
        scroll_container.addView(webView, webLayoutParams)
        // A wide viewport with overview mode fits the full-width images to the screen; JavaScript
        // is needed for the image-click bridge.
        webView?.settings?.useWideViewPort = true
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.displayZoomControls = false
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView?.settings?.defaultTextEncodingName = "utf-8"
        webView?.settings?.blockNetworkImage = false
        webView?.settings?.defaultFontSize = 42
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webView?.setTransitionGroup(true)
        }
        // Image click hooks are installed after each page finishes, when the images exist in the
        // page.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                WebUtil.setWebImageClick(view, WebUtil.JSCALLJAVA)
            }
        }
    }

    /**
     * The dialogs below are created on first use and reused afterwards.
     */
    private var paramsDialog: ProductParamsDialog? = null

    private var specDialog: ProductSpecDialog? = null

    private var failedBalanceDialog: FailedBalanceDialog? = null

    private var contactDialog: ContactCSDialog? = null

    private var couponsDialog: ProductCouponsDialog? = null

    private fun showParamsDialog(param: MutableList<ProductParameter>) {
        // apply runs on the activity only when the field is null, so the dialog is built once.
        paramsDialog ?: apply {
            paramsDialog = ProductParamsDialog(this)
        }
        paramsDialog?.show(param)
    }

    private fun showSpecDialog(root: RootProduct, child: ProductDTO, toBucket: Boolean, toBalance: Boolean) {
        specDialog ?: apply {
            // The callback is bound when the dialog is created, so later calls change only what
            // show receives.
            specDialog = ProductSpecDialog(this, object : ProductSpecDialog.SpecCallBack {
                override fun selectSpec(child: ProductDTO?) {
                    product_msg?.load(product, child)
                    collect?.isChecked = product_msg?.currProduct()?.favouriteId != null
                    pre_price?.text = product_msg?.getPrePrice()
                    // A button is enabled when the child allows buying and its limitNum is not 0;
                    // a null child disables it, while a null limitNum does not. Example: enableBuy
                    // true with limitNum 0 disables both buttons.
                    buy_now?.isEnabled = child?.enableBuy ?: false && child?.limitNum != 0
                    add_bucket?.isEnabled = child?.enableBuy ?: false && child?.limitNum != 0
                    add_bucket?.setBackgroundResource(if (child?.enableBuy ?: false && child?.limitNum != 0) R.drawable.corner_4_bg_ff702b else R.drawable.corner_4_bg_febda1)
                    buy_now?.setBackgroundResource(if (child?.enableBuy ?: false && child?.limitNum != 0) R.drawable.corner_4_bg_ffb24a else R.drawable.corner_4_bg_81ffb24a)
                }

                override fun buy(child: ProductDTO?, num: Int) {
                    child?.apply {
                        // Inside apply, productCode is the child's property, not the activity's
                        // productCode().
                        mPresenter?.buy(productCode, num)
                    }
                }

                override fun addBucket(child: ProductDTO?, which: Int) {
                    child?.apply {
                        mPresenter?.addBucket(productCode, which)
                    }
                }
            })
        }
        // toBalance is passed negated, so buy_now's true reaches the dialog as false.
        specDialog?.show(root, child, toBucket, !toBalance)
    }

    /**
     * Shows the failed cart entries in one reused dialog.
     */
    override fun errorBalance(errors: MutableList<CartFailTDO>) {
        failedBalanceDialog ?: apply {
            failedBalanceDialog = FailedBalanceDialog(this)
        }
        failedBalanceDialog?.show(errors)
    }

    override fun balanceSuccess(cartSettleDTO: CartSettleDTO) {
        startActivity(BalanceActivity.newIntent(this, cartSettleDTO))
    }

    override fun showProduct(data: RootProduct) {
        product = data
        // The pre-price row shows only when saleType equals the value of SaleType.预售.
        TransitionHelper.setVisible(root_pre_price, SaleType.预售.value == data.saleType)
        // Selects the child whose productCode equals the specCode extra, or passes null when none
        // matches; TextUtils.equals treats two nulls as equal.
        product_msg?.load(data, data.sonProductList?.firstOrNull {
            TextUtils.equals(specCode, it.productCode)
        })
        collect?.setShapeResource(if (product_msg?.currProduct()?.favouriteId != null) R.drawable.icon_product_collect_full else R.drawable.icon_product_collect)
        collect?.isChecked = product_msg?.currProduct()?.favouriteId != null
        pre_price?.text = product_msg?.getPrePrice()
        // Applies the same enable rule as selectSpec to the child selected at first.
        buy_now?.isEnabled = product_msg?.sonProduct?.enableBuy ?: false && product_msg?.sonProduct?.limitNum != 0
        add_bucket?.isEnabled = product_msg?.sonProduct?.enableBuy ?: false && product_msg?.sonProduct?.limitNum != 0
        add_bucket?.setBackgroundResource(if (product_msg?.sonProduct?.enableBuy ?: false && product_msg?.sonProduct?.limitNum != 0) R.drawable.corner_4_bg_ff702b else R.drawable.corner_4_bg_febda1)
        buy_now?.setBackgroundResource(if (product_msg?.sonProduct?.enableBuy ?: false && product_msg?.sonProduct?.limitNum != 0) R.drawable.corner_4_bg_ffb24a else R.drawable.corner_4_bg_81ffb24a)
        // Contact shows when the shop has a non-empty qq or wangwang; the shop goes into the tag
        // for the contact click.
        contact?.visibility = when {
            data.shop?.qq?.isNotEmpty() ?: false -> {
                View.VISIBLE
            }
            data.shop?.wangwang?.isNotEmpty() ?: false -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
        contact?.tag = data.shop
        data.productImageList?.let { images ->
            val pics = arrayListOf<String>()
            images.mapNotNullTo(pics) {
                it.imageUrl
            }
            // If initViews already set a preview adapter, the images are appended to it; otherwise
            // a new adapter is made.
            val adapter = pager_banner?.adapter as? ProductDetailPagerAdapter
            if (adapter != null) {
                adapter.addPictures(images)
            } else {
                pager_banner.adapter = ProductDetailPagerAdapter(images, this)
            }
            // Resets the label to the first page over the adapter's new count.
            page_number?.text = String.format(
                getString(R.string.pager_num_template),
                getString(R.string._1),
                (pager_banner?.adapter as? ProductDetailPagerAdapter)?.count
            )
        }
    }

    /**
     * The icon and checked state follow whether the current child has a favouriteId, not which
     * callback fired, so both callbacks render the same way.
     */
    override fun collectSuccess() {
        collect?.setShapeResource(if (product_msg?.currProduct()?.favouriteId != null) R.drawable.icon_product_collect_full else R.drawable.icon_product_collect)
        collect?.setChecked(product_msg?.currProduct()?.favouriteId != null, true)
    }

    override fun uncollectSuccess() {
        collect?.setShapeResource(if (product_msg?.currProduct()?.favouriteId != null) R.drawable.icon_product_collect_full else R.drawable.icon_product_collect)
        collect?.setChecked(product_msg?.currProduct()?.favouriteId != null, true)
    }

    override fun loadCartCounts(cartCounts: Int) {
        // Draws the count as a white badge with a #FF702B stroke and text on the cart view.
        cart?.notification(cartCounts) {
            setGravityOffset(4f, 7f, true)
            setBadgePadding(2f, true)
            setBadgeBackgroundColor(Color.WHITE)
            stroke(Color.parseColor("#FF702B"), 1f, true)
            setBadgeTextColor(Color.parseColor("#FF702B"))
        }
    }

    override fun onResume() {
        // The WebView is resumed and paused together with the activity.
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView and its bridge before destroy(), then releases the banner adapter.
        scroll_container?.removeView(webView)
        webView?.removeJavascriptInterface(WebUtil.JSCALLJAVA)
        webView?.removeAllViews()
        webView?.destroy()
        (pager_banner?.adapter as? ProductDetailPagerAdapter)?.destroy()
    }

    private fun showContactDialog(shop: ShopDTO) {
        contactDialog ?: apply {
            contactDialog = ContactCSDialog(this)
        }
        contactDialog?.show(shop)
    }

    override fun errorProduct(errReason: String?) {
        // Closes this screen and opens the error screen with the reason.
        finish()
        startActivity(ErrorProductActivity.newIntent(this, errReason))
    }

    override fun emptyAddress() {
        // Offers to open the address list when no address exists.
        showDialog {
            title(R.string.hint)
            message(R.string.no_address_yet_build_it)
            positiveButton(R.string.go_configure) {
                startActivity(AddressListActivity.newIntent(this@ProductDetailsActivity))
            }
            negativeButton(R.string.cancel)
        }
    }

    override fun showCoupons(b: ResponseList<CouponPromotionDTO>?) {
        couponsDialog ?: apply {
            couponsDialog = ProductCouponsDialog(this)
        }
        // Choosing a coupon that has an id asks the presenter to apply it; a null id is ignored.
        couponsDialog?.show(b, object : CallBack<CouponPromotionDTO>() {
            override fun onSuccess(data: CouponPromotionDTO?) {
                data?.id?.let {
                    mPresenter?.applyCoupons(it)
                }
            }
        })
    }

    override fun notifyCoupons(data: ResponseList<CouponPromotionDTO>?) {
        // Page updates reach the dialog only while it is showing; otherwise they are dropped.
        couponsDialog?.apply {
            if(isShowing){
                notifyPage(data)
            }
        }
    }

    override fun freshLoadTake() {
        // Button status refreshes only while the coupon dialog is showing.
        couponsDialog?.apply {
            if(isShowing){
                notifyBtnStatus()
            }
        }
    }

    companion object {
        /**
         * The keys match their readers: "code" in productCode(), "previewImage" in initViews and
         * "specCode" in the specCode getter; null extras are stored and read back as null.
         */
        fun newIntent(context: Context, productCode: String, previewImage: String? = null, specCode: String? = null): Intent {
            return Intent(context, ProductDetailsActivity::class.java).apply {
                putExtra("code", productCode)
                putExtra("previewImage", previewImage)
                putExtra("specCode", specCode)
            }
        }
    }
}
