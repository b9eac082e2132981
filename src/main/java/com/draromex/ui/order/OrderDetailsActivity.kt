/*
 * Shows one order, identified by a Long order number passed in the intent, and lets the user act
 * on it. onCreate reads the number and starts loadOrderDetail. A successful response goes to
 * renderOrderDetail, which fills every section, stores the DTO in orderDetail and puts the track
 * list, order and shop on view tags. onViewClicked later reads those tags and orderDetail to
 * cancel, confirm receipt, pay, settle a balance, request a return or contact the seller. Every
 * network subscription is kept in disposables, which onDestroy clears.
 */
package com.draromex.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import com.zallelia.framework.event.OrderRefreshEvent
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.AppUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.aftersale.AfterSaleStatus
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.model.pojo.order.OrderDetailDTO
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.model.pojo.order.OrderProductInfoDTO
import com.zallelia.model.pojo.order.OrderTrack
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.showDialog
import com.draromex.showSimpleDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.index.ErrorProductActivity
import com.draromex.ui.property.cash.cashierdesk.CashierDesk
import com.draromex.ui.returngoods.CreateReturnGoodsActivity
import com.draromex.ui.shop.ContactCSDialog
import com.draromex.ui.shop.ShopActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_order_details.*
import org.greenrobot.eventbus.EventBus

class OrderDetailsActivity : SwipeBackBaseActivity(), OrderBalanceModel.OrderBalanceView {

    /**
     * Passed this activity as its view in onCreate, and asked for the bottom prices during
     * rendering. It stays null when the intent has no order number.
     */
    var viewChange: OrderBalanceModel? = null
    /**
     * Null until the first successful load, so the receive_product and cancel_order handlers have
     * no order to act on before then.
     */
    var orderDetail: OrderDetailDTO? = null
    private var contactCSDialog: ContactCSDialog? = null
    private var trackingDialog: OrderStatusTrackingDialog? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)
        applyCommonToolbar(R.id.common_toolbar)
        common_toolbar.setBackgroundColor(resources.getColor(R.color._ff702b))
        common_toolbar.setNavigationIcon(R.drawable.icon_back_light)
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        common_toolbar_title.setTextColor(-0x1)
        setTitle(R.string.order_details)
        // A missing or non-Long extra takes the run branch: the error screen opens and this
        // activity finishes without loading anything.
        getOrderNoExtra()?.apply {
            loadOrderDetail(this)
            viewChange = OrderBalanceModel(this@OrderDetailsActivity)
        } ?: run {
            startActivity(ErrorProductActivity.newIntent(this))
            finish()
        }
    }

    private fun loadOrderDetail(orderNo: Long) {
        showLoadingDialog(getString(R.string.operating))
        disposables.add(
                ApiClient.instance().getService()
                        .orderDetails(orderNo)
                        .subscribe({ orderDetailsDTO ->
                            cancelLoadingDialog()
                            // On a non-success response the loading dialog is dismissed and the
                            // screen stays unrendered, with no message shown.
                            if (orderDetailsDTO.isSuccess) {
                                renderOrderDetail(orderDetailsDTO)
                            }
                        }, {
                            cancelLoadingDialog()
                        }))
    }

    /**
     * onViewClicked below has a branch for each of these five ids.
     */
    override fun getResIds(): IntArray = intArrayOf(R.id.root_order_tracking, R.id.receive_product, R.id.cancel_order, R.id.contact_seller, R.id.request_return_goods)

    override fun onViewClicked(viewId: Int, view: View?) {
        super.onViewClicked(viewId, view)
        when (viewId) {
            //状态栏
            R.id.root_order_tracking -> {
                (view?.tag as? List<OrderTrack>)?.apply {
                    // The tag is the orderTrackList that renderOrderInfo stores on
                    // root_order_tracking. A null list fails the safe cast, so nothing is shown.
                    showTracking(this)
                }
            }
        //底部操作按钮
            R.id.cancel_order -> {
                showDialog {
                    title(R.string.confirm)
                    message(R.string.confirm_cancel_order)
                    positiveButton(R.string.confim) {
                        // cancelOrder builds the request Observable here, at the call site.
                        // runOrderAction then subscribes to it and handles the response.
                        runOrderAction(cancelOrder(orderDetail?.orderNo), R.string.cancel_order_success, R.string.cancel_order_failed)
                    }
                    negativeButton(R.string.cancel)
                }
            }
            R.id.request_return_goods -> {
                (view?.tag as? OrderListDTO)?.apply {
                    // The tag comes from renderOrderDetail. Because the cast uses as?, a tag that
                    // is not an OrderListDTO is ignored silently.
                    startActivity(CreateReturnGoodsActivity.newIntent(context = this@OrderDetailsActivity,
                            orderList = this))
                    finish()
                }
            }
            R.id.contact_seller -> {
                (view?.tag as? ShopDTO)?.apply {
                    // The tag is the order's shop, set at the end of renderOrderDetail.
                    showContactCS(this@apply)
                }
            }
            R.id.receive_product -> {
                orderDetail?.apply {
                    // One button serves three flows chosen by orderStatus. OrderStatus.待补款 settles
                    // a balance, and OrderStatus.待收货 asks to confirm receipt. Any other status,
                    // including a null one, goes to payWaitingBalance with actualPayPrice, or 0.00
                    // when that is null.
                    when {
                        //待补款
                        this.orderStatus?.equals(OrderStatus.待补款.value) ?: false -> orderNo?.let { requestBalance(it) }
                        //待收货
                        this.orderStatus?.equals(OrderStatus.待收货.value) ?: false -> {
                            showDialog {
                                title(R.string.confirm)
                                message(R.string.confirm_received_product)
                                positiveButton(R.string.confim) {
                                    runOrderAction(receiveProduct(orderDetail?.orderNo), R.string.receive_product_success, R.string.receive_product_failed)
                                }
                                negativeButton(R.string.cancel)
                            }
                        }
                        else -> //待支付
                            payWaitingBalance(orderDetail?.orderNo, orderDetail?.actualPayPrice ?: 0.00)
                    }
                }
            }
        }
    }

    private fun requestBalance(number: Long?) {
        // Returns without doing anything when AppUtil.isFastClick() reports true, so repeated taps
        // send one request.
        if (AppUtil.isFastClick()) return
        showLoadingDialog(getString(R.string.operating))
        disposables.add(
                ApiClient.instance().getService()
                        .settleBalance(KVBody("orderNo" to number?.toString()))
                        .subscribe({ cartSettle ->
                            cancelLoadingDialog()
                            if (cartSettle.isSuccess) {
                                // On success the settle response is handed to BalanceActivity with
                                // append = true, and this screen closes.
                                startActivity(BalanceActivity.newIntent(context = this@OrderDetailsActivity, balance = cartSettle, append = true))
                                finish()
                            } else {
                                cartSettle.error.apply {
                                    // Shows the server's error text in a simple dialog. A
                                    // transport error only dismisses the loading dialog.
                                    this@OrderDetailsActivity.showSimpleDialog(message = this)
                                }
                            }
                        }, {
                            cancelLoadingDialog()
                        })
        )
    }

    private fun payWaitingBalance(number: Long?, price: Double) {
        if (AppUtil.isFastClick()) return
        // A null order number makes the whole call a no-op, so no loading dialog appears.
        number?.apply {
            showLoadingDialog(getString(R.string.operating))
            disposables.add(
                    ApiClient.instance().getService()
                            .waitPayToPay(this)
                            .subscribe({ kvBody ->
                                cancelLoadingDialog()
                                if (kvBody.isSuccess) {
                                    // The cashier desk gets the outTradeNo from the response and
                                    // the price as Double.toString. For example, 12.5 becomes
                                    // "12.5", and the 0.00 fallback becomes "0.0".
                                    startActivity(CashierDesk.newIntent(this@OrderDetailsActivity, kvBody.getString("outTradeNo"), price.toString()))
                                    finish()
                                } else {
                                    kvBody.error.apply {
                                        this@OrderDetailsActivity.showSimpleDialog(message = this)
                                    }
                                }
                            }, {
                                cancelLoadingDialog()
                            })
            )
        }
    }

    /**
     * Shared by cancel and confirm-receipt. A success shows the success toast, posts
     * OrderRefreshEvent and finishes. A server-side failure shows the returned error in a dialog.
     * A stream error shows the fail toast.
     */
    private fun runOrderAction(call: Observable<EmptyResponse>, @StringRes success: Int, @StringRes fail: Int) {
        if (AppUtil.isFastClick()) return
        showLoadingDialog(getString(R.string.operating))
        disposables.add(
                call.subscribe({ emptyResponse ->
                    cancelLoadingDialog()
                    if (emptyResponse.isSuccess) {
                        getString(success).apply {
                            toast(this)
                        }
                        // Posted before finish(), so any subscriber registered on the default
                        // EventBus hears about the change.
                        EventBus.getDefault().post(OrderRefreshEvent())
                        finish()
                    } else {
                        emptyResponse.error.apply {
                            this@OrderDetailsActivity.showSimpleDialog(message = this)
                        }
                    }
                }, {
                    cancelLoadingDialog()
                    toast(getString(fail))
                })
        )
    }

    private fun cancelOrder(id: Long?): Observable<EmptyResponse> {
        // The cancellation reason is always the fixed dont_want_buy string. The user is never
        // asked for one.
        return ApiClient.instance().getService().cancelOrder(body = KVBody(
                //订单id
                "orderNo" to id.toString(),
                "reason" to getString(R.string.dont_want_buy)
        ))
    }

    private fun receiveProduct(orderNo: Long?): Observable<EmptyResponse> {
        return ApiClient.instance().getService().receiveProduct(body = KVBody("orderNo" to orderNo.toString()))
    }

    private fun showTracking(trackList: List<OrderTrack>) {
        // Created on first use and reused afterwards. Later taps only call show with the new list.
        if (null == trackingDialog) {
            trackingDialog = OrderStatusTrackingDialog(this)
        }
        trackingDialog?.apply {
            show(trackList)
        }
    }

    private fun showContactCS(dto: ShopDTO) {
        // Same lazy, reuse-once pattern as the tracking dialog.
        if (null == contactCSDialog) {
            contactCSDialog = ContactCSDialog(this)
        }
        contactCSDialog?.apply {
            show(dto)
        }
    }

    /**
     * newIntent stores the number as a boxed Long, which is why it is read back with
     * getSerializableExtra and a safe cast.
     */
    private fun getOrderNoExtra(): Long? = intent?.getSerializableExtra(ORDER_NO) as? Long

    private fun renderOrderDetail(orderDTO: OrderDetailDTO) {
        // Stored first, so the click handlers see the latest order even if a later rendering step
        // fails.
        this.orderDetail = orderDTO
        //订单状态
        orderDTO.orderStatus?.let { status ->
            orderDTO.orderStatusE?.let { statusE ->
                this@OrderDetailsActivity.order_status.showStatus(status, statusE, orderDTO.cancelReason
                        ?: "", orderDTO.lastSaleStartDate, orderDTO.lastSaleEndDate)
            }
        }

        //店铺信息
        this.shop_name?.text = orderDTO.shop?.shopName ?: getString(R.string.shop_name)
        this.shop_name?.setTag(orderDTO.shop)
        // Opens the shop only when the order has a shop with a non-null id.
        this.shop_name?.setOnClickListener {
            orderDTO.shop?.id?.apply {
                startActivity(ShopActivity.newIntent(this@OrderDetailsActivity, this))
            }
        }

        //订单地址
        orderDTO.orderCarriage?.apply { this@OrderDetailsActivity.order_address?.loadAddress(carriage = this) }

        //申请退货按钮
        this.request_return_goods?.apply {
            // Shown only for OrderStatus.已完成 orders.
            visibility = if (orderDTO.orderStatus?.equals(OrderStatus.已完成.value) ?: false) View.VISIBLE else View.GONE
            // While the after-sale status is one of these five, the button is disabled, loses its
            // border and shows afterSaleStatusE instead of the request text. For example, an order
            // in AfterSaleStatus.待审核 shows that status and cannot start a new return.
            val reason = listOf(AfterSaleStatus.待审核.value, AfterSaleStatus.待商家收货.value,
                    AfterSaleStatus.已收货.value, AfterSaleStatus.待平台退款.value, AfterSaleStatus.待用户回寄.value)
            // Any other after-sale value, including null, enables a new return request.
            isEnabled = !reason.contains(orderDTO.afterSaleStatus)
            setBackgroundResource(if (reason.contains(orderDTO.afterSaleStatus)) 0 else R.drawable.corner_4_border_ff702b)
            text = if (reason.contains(orderDTO.afterSaleStatus)) orderDTO.afterSaleStatusE else getString(R.string.request_return_goods)
            tag = orderDTO
        }

        //订单内容列表
        renderProducts(productList = orderDTO.productInfoList, needAppend = orderDTO.orderStatus == OrderStatus.待补款.value)

        //订单信息
        renderOrderInfo(orderDTO)

        //底部价格
        viewChange?.loadBottomPrice(orderDetailDTO = orderDTO)

        //底部按钮
        this.order_bottom.loadBottom(status = orderDTO.orderStatus ?: 0,
                lastSaleStartDate = orderDTO.lastSaleStartDate,
                lastSaleEndDate = orderDTO.lastSaleEndDate,
                enableCancel = orderDTO.enableCancel ?: false)

        //联系卖家，判断空值
        val qq = orderDTO.shop?.qq
        // The contact button is hidden only when both qq and wangwang are null or empty. Either
        // one alone keeps it visible.
        val wangwang = orderDTO.shop?.wangwang
        contact_seller?.apply {
            visibility = if (qq.isNullOrEmpty() && wangwang.isNullOrEmpty()) View.GONE else View.VISIBLE
            tag = orderDTO.shop
        }
    }

    private fun renderProducts(productList: List<OrderProductInfoDTO>?, needAppend: Boolean) {
        // Cleared first, so rendering again does not duplicate product rows.
        this.root_product_preview?.removeAllViews()
        productList?.forEach {
            // Writes the append flag into each DTO. It is true only for OrderStatus.待补款 orders, as
            // passed from renderOrderDetail.
            it.append = needAppend
            val itemView = ProductItemView(this).apply {
                // The last row drops its bottom part. For a three-item list, only the item at
                // index 2 calls hideBottom.
                if (productList.indexOf(it) == productList.size - 1) {
                    hideBottom()
                }
                renderProduct(it)
            }
            this.root_product_preview?.addView(itemView)
        }
    }

    private fun renderOrderInfo(orderDTO: OrderDetailDTO) {
        //订单号
        this.no_order?.text = String.format(getString(R.string.order_no_template), orderDTO.orderNo
                ?: getString(R.string.no_have))
        //下单时间
        this.date_order?.run {
            // createTime is formatted with the year_month_day_hour_minute_pattern string. A
            // missing time shows the no_have text.
            text = String.format(getString(R.string.order_date_template), orderDTO.createTime?.let {
                ABTimeUtil.millisToStringDate(it, getString(R.string.year_month_day_hour_minute_pattern))
            } ?: getString(R.string.no_have))
        }
        //订单跟踪
        this.track_list_preview?.run {
            val trackList = orderDTO.orderTrackList
            text = String.format(getString(R.string.order_track_list_template),
                    when {
                        // A null list, an empty list, and a last entry without trackStatus text
                        // all show no_have. Otherwise the newest entry, the last one, supplies the
                        // text.
                        trackList == null -> getString(R.string.no_have)
                        trackList.isEmpty() -> getString(R.string.no_have)
                        else -> trackList.last().trackStatus?.text ?: getString(R.string.no_have)
                    })
        }
        this.root_order_tracking?.apply {
            // Read by the root_order_tracking click branch in onViewClicked.
            tag = orderDTO.orderTrackList
        }
        //支付方式
        this.pay_type?.run {
            // The second payment phase's type wins over the first. no_have is used only when
            // neither has a payTypeE.
            text = String.format(getString(R.string.pay_type_template), orderDTO.secondOrderPaymentPhase?.payTypeE ?: orderDTO.firstOrderPaymentPhase?.payTypeE
            ?: getString(R.string.no_have))
        }

        // 物流
        orderDTO.orderLogisticsList?.apply {
            // Two or more logistics entries go to multi_transfer. One entry goes to
            // signal_transfer, and an empty list passes null from firstOrNull. A null list updates
            // neither view.
            if (1 < this.size) {
                this@OrderDetailsActivity.multi_transfer?.loadMsg(this)
            } else {
                this@OrderDetailsActivity.signal_transfer?.loadMsg(this.firstOrNull())
            }
        }

        //订单备注
        this.order_remark?.run {
            // Null or empty buyer words both show no_have.
            text = String.format(getString(R.string.order_remark_template), if (orderDTO.buyerWords.isNullOrEmpty())
                getString(R.string.no_have) else orderDTO.buyerWords)
        }
    }

    override fun onDestroy() {
        // Disposing pending subscriptions stops their callbacks from touching views or starting
        // activities after this screen is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun layout(): Int = R.layout.activity_order_details

    override fun orangeBG(): Boolean = true

    override fun translucent(): Boolean = false

    /**
     * The OrderBalanceView callback. It replaces the price rows with one OrderPriceView per pair,
     * in array order.
     */
    override fun renderBottom(kvs: Array<Pair<String, String>>) {
        this.bottom_price?.removeAllViews()
        kvs.forEach {
            this.bottom_price.addView(OrderPriceView(this@OrderDetailsActivity).loadKV(kv = it))
        }
    }

    companion object {
        private const val ORDER_NO = "orderNo"

        /**
         * A null orderNo is stored as a null extra, which makes onCreate open the error screen.
         */
        fun newIntent(context: Context, orderNo: Long?): Intent =
                Intent(context, OrderDetailsActivity::class.java).putExtra(ORDER_NO, orderNo)
    }
}
