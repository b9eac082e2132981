/*
 * Drives an order confirmation screen that builds a pay request from a cart settlement (or, in
 * append mode, from an existing order), lets the user pick an address, coupons and points, asks
 * the server for the fee and submits the order. onCreate turns the settlement into a PayParamDTO
 * held in rawBody and adds one product view per settle item. Each later change (address, points,
 * coupons) writes into rawBody and calls loadFee, which disables submit until a fee arrives and
 * renderFee shows it. Coupon choices are read back from the product views just before each fee
 * request or submit.
 */
package com.draromex.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.order.FeeDTO
import com.zallelia.model.pojo.order.OrderCouponSettleDTO
import com.zallelia.model.pojo.order.PayParamDTO
import com.zallelia.model.pojo.order.SettleDTO
import com.zallelia.model.pojo.order.SettleParamPDTO
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.showSimpleDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.property.cash.cashierdesk.CashierDesk
import com.draromex.ui.setting.address.AddressListActivity

import io.reactivex.disposables.CompositeDisposable

class BalanceActivity : SwipeBackBaseActivity(), OrderBalanceModel.OrderBalanceView {

    companion object {

        private var requestAddressCode = 101
        /**
         * Request code 101, paired with the result code 102 in onActivityResult to accept an
         * address picked from AddressListActivity.
         */
        fun getREQUEST_ADDRESS(): Int {
            return requestAddressCode
        }

        private var resultAddressCode = 102
        fun getRESULT_ADDRESS(): Int {
            return resultAddressCode
        }

        /**
         * The settlement travels as a Serializable extra under "balance"; append selects the
         * add-on order flow instead of a normal cart checkout.
         */
        fun newIntent(context: Context, balance: CartSettleDTO, append: Boolean? = false): Intent {
            val intent = Intent(context, BalanceActivity::class.java)
            intent.putExtra("balance", balance)
            intent.putExtra("append", append)
            return intent
        }
    }

    var address: UserAddress? = null
    var append: Boolean = false
    /**
     * The ids returned here are the ones onViewClicked dispatches on: points input, submit and the
     * address picker.
     */
    override fun getResIds(): IntArray {
        return intArrayOf(R.id.submit_order, R.id.order_address, R.id.root_point)
    }
    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.root_point -> this.showPointInput()
            R.id.submit_order -> this.submitOrder2()
            R.id.order_address -> startActivityForResult(AddressListActivity.newIntent(this, true), getREQUEST_ADDRESS())
        }
    }

    /**
     * Payable amount from the latest fee; loadFee clears it to null while a request is pending,
     * and submit passes it as text to the cashier desk.
     */
    var shouldPay: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.applyCommonToolbar()
        this.setTitle(R.string.confirm_order)

        this.balance = this.intent?.getSerializableExtra("balance") as? CartSettleDTO
        this.append = this.intent?.getBooleanExtra("append", false) ?: false

        balance?.let {
            this.rawBody = this.buildPayParam(it, this.append)
        }

        this.orderBalanceModel = OrderBalanceModel(this)
        // A null settle list adds no product views; an empty one shows the single order from
        // orderListDTO, which fits append mode where buildPayParam ignores settleDTOs.
        this.balance?.settleDTOs?.let {
            val settles = it
            if (settles.isEmpty()) {
                this.balance?.orderListDTO?.let { order ->
                    val itemView = BalanceItemProductView(this)
                        .load(order)
                    findViewById<LinearLayout>(R.id.container_product)?.addView(itemView)
                }
            } else {
                // Each settle item gets a CouponRepeatAvoid that holds its index and a copy of its
                // coupons, registered under the same index so currentCoupons can filter out what
                // other items chose.
                settles.forEachIndexed { i: Int, settle: SettleDTO ->
                    val avoid = CouponRepeatAvoid()
                    val coupons = mutableListOf<CouponDTO>()
                    avoid.index = i
                    avoid.fullCouponsWithoutRepeat = coupons
                    settle.couponDTOs?.let { c ->  coupons.addAll(c) }
                    val itemView = BalanceItemProductView(this, couponsSelect, avoid)
                    couponRepeatAvoids[i] = avoid
                    itemView.load(settle)
                    findViewById<LinearLayout>(R.id.container_product)?.addView(itemView)
                }
            }
        }

        // The fee is only requested here if an address id is already set; otherwise it follows
        // once loadDefaultAddress applies an address.
        this.syncCouponsAndLoadFee()
        this.loadDefaultAddress()

    }

    /**
     * The point dialog opens only after a fee has stored an Int maximum in the value_point tag; it
     * is created once and reused, and is shown with that maximum and the current number parsed
     * from the text.
     */
    private fun showPointInput() {
        (this.findViewById<TextView>(R.id.value_point)?.tag as? Int)?.let {
            if (pointDialog == null) {
                pointDialog = BalancePointDialog(this, object: CallBack<Int>() {
                    override fun onSuccess(data: Int?) {
                        this@BalanceActivity.updatePoint(data ?: 0)
                    }
                })
            }
            pointDialog?.show(it, FormatUtils.forInt(this.findViewById<TextView>(R.id.value_point)?.text?.toString()))
        }
    }

    /**
     * Coupons are always collected into rawBody before the fee request so the server prices the
     * current selections; without an address id no request is made.
     */
    private fun syncCouponsAndLoadFee() {
        this.collectCoupons()
        this.rawBody?.addressId?.let {
            this.loadFee()
        }
    }

    /**
     * Gathers the coupon data of every product view in display order and stores it in
     * orderCouponDTOs when appending, or in settleParamPDTOs otherwise, replacing the lists built
     * in buildPayParam; views returning null are left out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun collectCoupons() {
        val container: LinearLayout = this.findViewById(R.id.container_product)
        val whole = mutableListOf<Any>()
        (0..(container.childCount - 1)).forEach { i ->
            (container.getChildAt(i) as? BalanceItemProductView)
                ?.getCoupons()?.let {
                    val cs = it
                    whole.add(cs)
                }
        }
        if (this.append) {
            this.rawBody?.orderCouponDTOs = whole as MutableList<OrderCouponSettleDTO>
        } else {
            this.rawBody?.settleParamPDTOs = whole as MutableList<SettleParamPDTO>
        }
    }

    /**
     * Shows the address, sets it as rawBody.addressId and re-prices, since the fee depends on the
     * address.
     */
    private fun applyAddress(address: UserAddress) {
        this.findViewById<OrderAddressView>(R.id.order_address)?.loadAddress(address)
        this.rawBody?.addressId = address.id
        this.loadFee()
    }

    var pointDialog: BalancePointDialog? = null
    /**
     * Displays and stores the chosen points, then re-prices so the payable amount reflects them.
     */
    private fun updatePoint(i: Int) {
        this.findViewById<TextView>(R.id.value_point)?.text = i.toString()
        this.rawBody?.point = i
        this.loadFee()
    }

    /**
     * Shows the payable price in the append or normal template and re-enables submit, which
     * loadFee disabled.
     */
    private fun renderFee(fee: FeeDTO) {
        this.shouldPay = fee.payPrice
        val template = if (this.append) R.string.should_append_pay_template else R.string.should_pay_template
        val tit: TextView = this.findViewById(R.id.total_price)
        tit.text = HtmlCompat.fromHtml(String.format(this.getString(template), FormatUtils.formatPrice(fee.payPrice)),HtmlCompat.FROM_HTML_MODE_LEGACY)

        this.findViewById<AppCompatButton>(R.id.submit_order).isEnabled = true

        // Carriage fees are matched to product views by position and applied only when the two
        // counts are equal; with three views and two fees, no view is updated.
        fee.feeDTOs?.let{ fees ->
            val container: LinearLayout = this.findViewById(R.id.container_product)
            (0..(container.childCount - 1)).forEach { i ->
                if (fees.size == container.childCount) {
                    (container.getChildAt(i) as? BalanceItemProductView)
                        ?.loadCarriage(fees[i])
                }
            }
        }
    }

    var orderBalanceModel: OrderBalanceModel? = null
    /**
     * Rebuilds the bottom price area from scratch, one OrderPriceView per key-value pair, so
     * earlier rows never pile up.
     */
    override fun renderBottom(kvs: Array<Pair<String, String>>) {
        this.findViewById<LinearLayout>(R.id.bottom_price)?.removeAllViews()
        kvs.forEach {
            this.findViewById<LinearLayout>(R.id.bottom_price).addView(OrderPriceView(this).loadKV(it))
        }
    }

    override fun layout(): Int {
        return R.layout.activity_balance
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean {
        return false
    }

    var balance: CartSettleDTO? = null
    var rawBody: PayParamDTO? = null

    /**
     * Keeps coupons from being chosen twice across settle items by letting one product view
     * refresh the others and by filtering each item's coupon list.
     */
    private val couponsSelect = object : CouponsSelect {
        // Every product view except the one that changed re-renders its coupons with keepCoupon.
        override fun rerenderOthers(target: BalanceItemProductView, keepCoupon: CouponDTO?) {
            val container: LinearLayout? = this@BalanceActivity.findViewById(R.id.container_product)
            container?.apply {
                (0..(childCount - 1)).forEach { i ->
                    getChildAt(i)?.let {
                        if (target != it) {
                            (it as? BalanceItemProductView)?.renderCoupons(keepCoupon)
                        }
                    }
                }
            }
        }

        // Returns a fresh copy of the item's coupons minus the repeatCoupon held by every other
        // item; with [A, B, C] at index 0 and item 1 holding B, the result is [A, C]. An
        // unregistered index gives an empty list.
        override fun currentCoupons(index: Int): MutableList<CouponDTO>? {
            val coupons = mutableListOf<CouponDTO>()
            this@BalanceActivity.couponRepeatAvoids[index]?.fullCouponsWithoutRepeat?.let {
                coupons.addAll(it)
                this@BalanceActivity.couponRepeatAvoids.entries.forEach { entry ->
                    if (index != entry.key) {
                        entry.value.repeatCoupon?.let {
                            coupons.remove(it)
                        }
                    }
                }
            }
            return coupons
        }
    }

    // coupon state per settle item, keyed by its index, so one coupon is not picked twice
    private val couponRepeatAvoids = mutableMapOf<Int, CouponRepeatAvoid>()

    /**
     * Points are reset to zero whenever coupons change, since the earlier point choice was made
     * against a different price, then coupons are recollected and the fee reloaded.
     */
    fun changeCoupons() {
        this.rawBody?.point = 0
        this.findViewById<TextView>(R.id.value_point)?.text = this.getString(R.string.zero)
        this.syncCouponsAndLoadFee()
    }

    /**
     * Holds every network subscription so onDestroy can dispose them and no callback reaches a
     * destroyed activity.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        this.compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Does nothing without a settlement or a pay body, so a null result from buildPayParam leaves
     * the screen without a price.
     */
    private fun loadFee() {
        this.let {
            it.balance ?: return
            val body = it.rawBody ?: return
            it.shouldPay = null
            it.findViewById<AppCompatButton>(R.id.submit_order)?.isEnabled = false
            this.compositeDisposable.add(
                ApiClient.instance().getService().getFee(body).subscribe(
                    object : io.reactivex.functions.Consumer<FeeDTO> {
                        override fun accept(fee: FeeDTO) {
                            this@BalanceActivity.findViewById<TextView>(R.id.value_point)
                                ?.apply {
                                    // The maximum points allowed is kept in the view tag, where
                                    // showPointInput reads it as the dialog limit.
                                    tag = fee.maxPoint
                                }
                            if (this@BalanceActivity.orderBalanceModel != null) {
                                this@BalanceActivity.orderBalanceModel?.loadBottomPrice(fee, it.append)
                            }
                            this@BalanceActivity.renderFee(fee)
                        }
                    }, BalanceActivity.FeeErrorIgnorer()
                )
            )
        }
    }

    /**
     * Picks the last address flagged as default, or else the first one returned; an empty list
     * applies nothing, so no fee is requested until the user picks an address.
     */
    private fun loadDefaultAddress() {
        this.compositeDisposable.add(
            ApiClient.instance().getService().getAllAddress().subscribe(
                object : io.reactivex.functions.Consumer<ResponseList<UserAddress>> {
                    override fun accept(response: ResponseList<UserAddress>) {
                        var defaultAddress: UserAddress? = null
                        response.forEach {
                            if (true == it.defaultFlag) {
                                defaultAddress = it
                            }
                        }
                        if (null == defaultAddress && !response.isEmpty()) {
                            defaultAddress = response[0]
                        }
                        defaultAddress?.let {
                            this@BalanceActivity.applyAddress(it)
                        }
                    }
                }, BalanceActivity.AddressErrorIgnorer())
        )
    }

    /**
     * In append mode the body holds one coupon entry carrying the existing order number. Otherwise
     * each settle item with carts adds one entry of cart ids (a null id becomes 0), and items
     * without carts are skipped, so entries need not line up with settleDTOs. No settle items
     * gives null.
     */
    private fun buildPayParam(balance: CartSettleDTO, append: Boolean): PayParamDTO? {
        val params: PayParamDTO = PayParamDTO()
        if (append) {
            val currentOrderNo = balance.orderListDTO?.orderNo
            val orderCouponSettleDTO = OrderCouponSettleDTO()
            orderCouponSettleDTO.orderNo = currentOrderNo
            params.orderCouponDTOs = arrayListOf(orderCouponSettleDTO)
        } else {
            val settles = balance.settleDTOs
            if (null == settles || settles.isEmpty()) {
                return null
            }
            val settleParams = mutableListOf<SettleParamPDTO>()
            params.settleParamPDTOs = settleParams
            settles.forEach { settle ->
                val settleParamPDTO = SettleParamPDTO()
                val carts = settle.cartDTOs
                if (carts != null && !carts.isEmpty()) {
                    val s1: MutableList<Long> = mutableListOf<Long>()
                    carts.forEach { cart ->
                        s1.add(cart.id ?: 0L)
                    }
                    settleParamPDTO.cartParamDTOs = s1.toList()
                    settleParams.add(settleParamPDTO)
                }
            }
        }
        params.point = 0
        return params
    }

    /**
     * Coupons are recollected first so the submitted body matches what is on screen; a duplicate
     * coupon ends the attempt by only closing the loading dialog.
     */
    private fun submitOrder2() {
        this.collectCoupons()
        this.showLoadingDialog(this.getString(R.string.operating))
        if (!this.isCouponsUnique(this.rawBody?.settleParamPDTOs))
        {
            this.cancelLoadingDialog()
            return
        }
        this.rawBody?.let {
            compositeDisposable.add(
                ApiClient.instance().getService().submitOrder(it).subscribe(
                    object : io.reactivex.functions.Consumer<SimpleResponse> {
                        override fun accept(response: SimpleResponse) {
                            this@BalanceActivity.cancelLoadingDialog()
                            if (response.isSuccess) {
                                // On success the cashier desk opens with the server's outTradeNo
                                // and the last fee amount, and this screen finishes so it cannot
                                // be submitted twice.
                                this@BalanceActivity.startActivity(CashierDesk.newIntent(
                                    this@BalanceActivity,
                                    response.getString("outTradeNo"),
                                    this@BalanceActivity.shouldPay?.toString()))
                                this@BalanceActivity.finish()
                            } else {
                                this@BalanceActivity.showSimpleDialog(message = response.error)
                            }
                        }
                    },
                    object : io.reactivex.functions.Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            this@BalanceActivity.cancelLoadingDialog()
                            this@BalanceActivity.showSimpleDialog(message = t.message ?: t.toString())
                        }
                    }))
        } ?: this.cancelLoadingDialog()
    }

    /**
     * Checks coupon ids across settle entries, skipping nulls; ids [5, null, 5] return false at
     * the second 5. A null list, which is the case in append mode, counts as unique.
     */
    private fun isCouponsUnique(list: MutableList<SettleParamPDTO>?): Boolean {
        list?.let {
            val map = mutableListOf<Long>()
            it.forEach {
                it.couponId?.let {
                    if (map.contains(it)) {
                        return false
                    }
                    map.add(it)
                }
            }
        }
        return true
    }

    /**
     * A failed fee request keeps the previous price and points; submit stays disabled until a fee arrives.
     */
    private class FeeErrorIgnorer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // nothing
        }
    }

    /**
     * A failed address request leaves addressId unset, so no fee is requested until an address is
     * picked by hand.
     */
    private class AddressErrorIgnorer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // nothing
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result carrying both the request code 101 and the result code 102 is handled, and
        // only if the "address" extra is a UserAddress.
        if (BalanceActivity.getREQUEST_ADDRESS() == requestCode && BalanceActivity.getRESULT_ADDRESS() == resultCode) {
            (data?.getSerializableExtra("address") as? UserAddress)?.let { address ->
                this.applyAddress(address)
            }
        }
    }
}
