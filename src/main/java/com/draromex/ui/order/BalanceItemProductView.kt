/*
 * Renders one shop's block on a checkout screen, with product rows, price and weight totals, a
 * delivery template name and a coupon picker, and then builds the request object for settling it.
 * It runs in one of two modes, set by which load overload is called: load(SettleDTO) for cart
 * items, where willAppend is false, and load(OrderShopListDTO) for an existing order, where
 * willAppend is true and the order number is kept. Coupon state lives in view tags: root_coupon's
 * tag holds the offered list and coupon_des's tag holds the chosen CouponDTO, which getCoupons
 * reads back. A pick flows from CouponsDialog through CouponSelectCallBack to onCouponSelected,
 * which notifies couponsSelect and the hosting BalanceActivity. load appends product rows without
 * clearing the container, so each view is meant to be loaded once.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v4.text.HtmlCompat
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.order.FeeDTO
import com.zallelia.model.pojo.order.OrderCouponSettleDTO
import com.zallelia.model.pojo.order.OrderShopListDTO
import com.zallelia.model.pojo.order.SettleDTO
import com.zallelia.model.pojo.order.SettleParamPDTO
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.shop.ShopActivity

class BalanceItemProductView : FrameLayout {
    /**
     * Set only by the cart-mode load; getCoupons turns these carts' ids into the cart id list of
     * the settle request.
     */
    var cartDTOs: List<CartDTO>? = null

    /**
     * Supplies coupon lists per index and is told to rerender the other items after this one's
     * selection changes.
     */
    var couponsSelect: CouponsSelect? = null
    /**
     * Per-item holder: its index picks this item's list from couponsSelect (0 when it is null),
     * and its repeatCoupon records the coupon this item currently holds.
     */
    var couponRepeatAvoid: CouponRepeatAvoid? = null

    val repeat: CouponRepeatAvoid?
        get() = couponRepeatAvoid

    /**
     * Created lazily on the first tap and then reused.
     */
    var couponDialog: CouponsDialog? = null

    /**
     * Decides where showCouponDialog reads its coupon list and which request type getCoupons
     * builds.
     */
    var willAppend = false

    /**
     * Order number from the order-mode load, copied into the OrderCouponSettleDTO.
     */
    var noAppend: Long? = null

    /**
     * Only this constructor sets couponsSelect and couponRepeatAvoid; with the other constructors
     * both stay null, so cart mode finds no coupon list and the dialog never opens.
     */
    constructor(context: Context, couponsSelect: CouponsSelect? = null, couponRepeatAvoid: CouponRepeatAvoid? = null) : super(context) {
        this.couponsSelect = couponsSelect
        this.couponRepeatAvoid = couponRepeatAvoid
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Inflates the layout into this view and makes the coupon row open the picker.
     */
    private fun initView() {
        inflate(context, R.layout.item_view_balance_product, this)
        findViewById<LinearLayout>(R.id.root_coupon)?.setOnClickListener { showCouponDialog() }
    }

    /**
     * In order mode the list comes from root_coupon's tag, which either load fills; in cart mode
     * it is asked fresh from couponsSelect. A null list means no dialog, and the current pick from
     * coupon_des's tag is passed so the dialog can preselect it.
     */
    private fun showCouponDialog() {
        //优先取缓存的优惠券
        val coupons = if (willAppend) {
            findViewById<LinearLayout>(R.id.root_coupon)?.tag as? List<CouponDTO>
        } else {
            couponsSelect?.currentCoupons(couponRepeatAvoid?.index ?: 0)
        }
        if (coupons != null) {
            if (couponDialog == null) {
                couponDialog = CouponsDialog(context, CouponSelectCallBack(this))
            }
            couponDialog?.show(ArrayList(coupons), findViewById<TextView>(R.id.coupon_des)?.tag as? CouponDTO)
        }
    }

    /**
     * Forwards the dialog's result to the owning view's onCouponSelected.
     */
    internal class CouponSelectCallBack(private val itemView: BalanceItemProductView) : CallBack<CouponDTO>() {
        override fun onSuccess(data: CouponDTO?) {
            itemView.onCouponSelected(data)
        }
    }

    /**
     * A null dto shows the no_use_coupons text; the dto is also stored as coupon_des's tag for
     * getCoupons and as repeatCoupon for later comparison, before other items and the activity are
     * told to recompute.
     */
    internal fun onCouponSelected(dto: CouponDTO?) {
        findViewById<TextView>(R.id.coupon_des)?.text = dto?.promotion?.promotionName ?: context.getString(R.string.no_use_coupons)
        findViewById<TextView>(R.id.coupon_des)?.tag = dto
        couponRepeatAvoid?.repeatCoupon = dto
        couponsSelect?.rerenderOthers(this, dto)

        val activity = context as? BalanceActivity
        activity?.changeCoupons()
    }

    /**
     * Drops this item's coupon when it equals data: if the item holds coupon A and data is A,
     * repeatCoupon becomes null and the label reads no_use_coupons; if data is B, A stays.
     */
    fun renderCoupons(data: CouponDTO?) {
        val coupons = couponsSelect?.currentCoupons(couponRepeatAvoid?.index ?: 0)
        if (!coupons.isNullOrEmpty()) {
            //优惠券排除规则
            var currentCoupon = couponRepeatAvoid?.repeatCoupon
            if (data == currentCoupon) {
                currentCoupon = null
            }
            couponRepeatAvoid?.repeatCoupon = currentCoupon

            findViewById<TextView>(R.id.coupon_des)?.let {
                it.text = if (!coupons.isNullOrEmpty()) {
                    currentCoupon?.promotion?.promotionName ?: context.getString(R.string.no_use_coupons)
                } else {
                    context.getString(R.string.empty_coupons_use_normal)
                }
            }
            findViewById<TextView>(R.id.coupon_des)?.tag = currentCoupon
            // Refreshes the cached list so a later dialog in order mode sees the same coupons.
            findViewById<LinearLayout>(R.id.root_coupon).tag = coupons
        } else {
            // With no coupons at all, the choice, both tags and the label are reset so getCoupons
            // sends no coupon.
            couponRepeatAvoid?.repeatCoupon = null
            findViewById<LinearLayout>(R.id.root_coupon)?.tag = null
            findViewById<TextView>(R.id.coupon_des)?.tag = null
            findViewById<TextView>(R.id.coupon_des)?.text = context.getString(R.string.empty_coupons_use_normal)
        }
    }

    /**
     * Cart mode: totals come from the carts themselves, and coupons come from couponsSelect.
     */
    fun load(settleDTO: SettleDTO): BalanceItemProductView {
        willAppend = false
        this.cartDTOs = settleDTO.cartDTOs
        if (!settleDTO.cartDTOs.isNullOrEmpty()) {
            // Uses the first cart's shop name, falling back to the generic shop_name string.
            findViewById<TextView>(R.id.shop_name)?.text = settleDTO.cartDTOs?.get(0)?.shopName
                    ?: context.getString(R.string.shop_name)
            findViewById<TextView>(R.id.shop_name)?.setOnClickListener(ShopNavClickListener(settleDTO, this))
        }

        // Sums each cart's weight and priceFirstPhase with nulls counted as 0, e.g. weights 1.5
        // and null give 1.5.
        var weights = 0.0
        var prices = 0.0
        settleDTO.cartDTOs?.forEach {
            it.append = false
            findViewById<LinearLayout>(R.id.product_container)?.addView(ProductItemView(context).renderProduct(it))
            weights += it.weight ?: 0.0
            prices += it.priceFirstPhase ?: 0.0
        }

        val carts = settleDTO.cartDTOs
        if (carts != null && carts.isNotEmpty()) {
            //isLast
            if (findViewById<LinearLayout>(R.id.product_container).childCount == carts.size) {
                val lastChild = findViewById<LinearLayout>(R.id.product_container).getChildAt(carts.size - 1)
                (lastChild as? ProductItemView)?.hideBottom()
            }
        }

        //默认选中优惠券，金额最大的
        val coupons = couponsSelect?.currentCoupons(couponRepeatAvoid?.index ?: 0)
        // Preselects the largest deduction; the strict comparison keeps the first of equal values
        // and never picks a zero or null deduction, e.g. deductions 5, 10, 10 select the first 10,
        // while all zero leaves no coupon.
        if (!coupons.isNullOrEmpty()) {
            var maxFee = 0.0
            var currentCoupon: CouponDTO? = null
            coupons.forEach {
                if (maxFee < (it.promotion?.deduction ?: 0.0)) {
                    maxFee = it.promotion?.deduction ?: 0.0
                    currentCoupon = it
                }
            }
            // Recorded so renderCoupons can compare it against another item's pick.
            couponRepeatAvoid?.repeatCoupon = currentCoupon

            findViewById<LinearLayout>(R.id.root_coupon).tag = coupons
            findViewById<TextView>(R.id.coupon_des)?.text = currentCoupon?.promotion?.promotionName ?: context.getString(R.string.no_use_coupons)
            findViewById<TextView>(R.id.coupon_des)?.tag = currentCoupon
        } else {
            couponRepeatAvoid?.repeatCoupon = null
            findViewById<LinearLayout>(R.id.root_coupon)?.tag = null
            findViewById<TextView>(R.id.coupon_des)?.tag = null
            findViewById<TextView>(R.id.coupon_des)?.text = context.getString(R.string.empty_coupons_use_normal)
        }
        findViewById<TextView>(R.id.value_express)?.text = settleDTO.dlytmplName

        // The price is formatted into an HTML string template, so markup in the resource is
        // rendered.
        findViewById<TextView>(R.id.full_price)?.text = HtmlCompat.fromHtml(String.format(context.getString(R.string.balance_item_total_price_template), FormatUtils.formatPrice(prices)), 0)//价格
        findViewById<TextView>(R.id.full_weight)?.text = String.format(context.getString(R.string.balance_item_total_weight_template), FormatUtils.formatPrice(weights))

        return this
    }

    /**
     * Order mode: totals use the order's carriage quantity, and coupons come from the order DTO
     * instead of couponsSelect.
     */
    fun load(orderShopDTO: OrderShopListDTO): BalanceItemProductView {
        willAppend = true
        noAppend = orderShopDTO.orderNo
        val list = orderShopDTO.productInfoList

        if (!list.isNullOrEmpty()) {
            // Unlike cart mode there is no fallback name here.
            findViewById<TextView>(R.id.shop_name)?.text = list[0]?.shopName
            findViewById<TextView>(R.id.shop_name)?.setOnClickListener(OrderShopNavClickListener(orderShopDTO, this))
        }

        var weights = 0.0
        var prices = 0.0
        list?.forEach {
            it.append = true
            findViewById<LinearLayout>(R.id.product_container)?.addView(ProductItemView(context).renderProduct(it))
            // Every product is multiplied by the same orderCarriage quantity, or 1 when it is
            // missing: quantity 3, weight 0.5 and priceSecondPhase 20 add 1.5 and 60.
            weights += (orderShopDTO.orderCarriage?.quantity ?: 1) * (it.productData?.weight ?: 0.0)
            prices += (orderShopDTO.orderCarriage?.quantity ?: 1) * (it.productData?.priceSecondPhase
                    ?: 0.0)
        }

        if (list != null && list.isNotEmpty()) {
            //isLast
            if (findViewById<LinearLayout>(R.id.product_container).childCount == list.size) {
                val lastChild = findViewById<LinearLayout>(R.id.product_container).getChildAt(list.size - 1)
                (lastChild as? ProductItemView)?.hideBottom()
            }
        }

        findViewById<TextView>(R.id.value_express)?.text = orderShopDTO.dlytmplName

        // repeatCoupon is not touched in this mode, and with an empty list the coupon row's
        // visibility and tags stay as inflated.
        val couponList = orderShopDTO.couponDTOs
        if (!couponList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.root_coupon).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.root_coupon).tag = orderShopDTO.couponDTOs
            var maxFee = 0.0
            var currentCoupon: CouponDTO? = null
            couponList.forEach {
                if (maxFee < (it.promotion?.deduction ?: 0.0)) {
                    maxFee = it.promotion?.deduction ?: 0.0
                    currentCoupon = it
                }
            }
            findViewById<TextView>(R.id.coupon_des)?.text = currentCoupon?.promotion?.promotionName ?: context.getString(R.string.no_use_coupons)
            findViewById<TextView>(R.id.coupon_des)?.tag = currentCoupon
        }

        // The carriage line stays hidden until loadCarriage fills it.
        findViewById<TextView>(R.id.include_carriage).visibility = View.GONE

        findViewById<TextView>(R.id.full_price)?.text = HtmlCompat.fromHtml(String.format(context.getString(R.string.balance_item_total_price_template), FormatUtils.formatPrice(prices)), 0)//价格
        findViewById<TextView>(R.id.full_weight)?.text = String.format(context.getString(R.string.balance_item_total_weight_template), FormatUtils.formatPrice(weights))

        return this
    }

    /**
     * Opens the shop of the first cart; nothing happens when that shopId is null.
     */
    private class ShopNavClickListener(private val settleDTO: SettleDTO, private val itemView: BalanceItemProductView) : View.OnClickListener {
        override fun onClick(v: View) {
            settleDTO.cartDTOs?.get(0)?.shopId?.let {
                itemView.context.startActivity(ShopActivity.newIntent(itemView.context, it))
            }
        }
    }

    /**
     * Takes the shop id from the first product's rootProduct.
     */
    private class OrderShopNavClickListener(private val orderShopDTO: OrderShopListDTO, private val itemView: BalanceItemProductView) : View.OnClickListener {
        override fun onClick(v: View) {
            orderShopDTO.productInfoList?.get(0)?.productData?.rootProduct?.shopId?.let {
                itemView.context.startActivity(ShopActivity.newIntent(itemView.context, it))
            }
        }
    }

    /**
     * Replaces the locally summed totals with the fee's payPrice and weight and shows
     * carriagePrice in the now visible carriage line; a null fee changes nothing.
     */
    fun loadCarriage(fee: FeeDTO?) {
        fee?.let {
            findViewById<TextView>(R.id.full_price)?.text = HtmlCompat.fromHtml(String.format(context.getString(R.string.balance_item_total_price_template), FormatUtils.formatPrice(it.payPrice)), 0)//价格

            findViewById<TextView>(R.id.include_carriage)?.text = String.format(context.getString(R.string.include_carriage), FormatUtils.formatPrice(it.carriagePrice))//价格
            TransitionHelper.setVisible(findViewById<TextView>(R.id.include_carriage), true)

            findViewById<TextView>(R.id.full_weight)?.text = String.format(context.getString(R.string.balance_item_total_weight_template), FormatUtils.formatPrice(it.weight))
        }
    }

    /**
     * Returns an OrderCouponSettleDTO in order mode or a SettleParamPDTO in cart mode, so callers
     * must check the type; the coupon comes from coupon_des's tag and the remark from
     * content_remarks.
     */
    fun getCoupons(): Any? {
        val dto = findViewById<TextView>(R.id.coupon_des)?.tag as? CouponDTO
        val remark = findViewById<EditText>(R.id.content_remarks)?.text?.toString()
        if (willAppend) {
            val orderCouponSettleDTO = OrderCouponSettleDTO()
            // An id of -1 becomes null, as does a missing coupon.
            orderCouponSettleDTO.couponId = dto?.id?.takeIf { it != -1L }
            orderCouponSettleDTO.orderNo = noAppend
            orderCouponSettleDTO.orderRemark = remark

            return orderCouponSettleDTO
        } else {
            val settle = SettleParamPDTO()

            cartDTOs?.forEach {
            }
            // Carts with a null id are left out of the request.
            val cartIds = ArrayList<Long>()
            cartDTOs?.forEach {
                it.id?.let { cartIds.add(it) }
            }
            settle.cartParamDTOs = cartIds
            // an id of -1 marks the "no coupon" entry
            settle.couponId = if (dto == null || -1L != dto.id) {
                dto?.id
            } else {
                null
            }
            settle.orderRemark = remark
            return settle
        }
    }
}
