/*
 * Renders one order row in a list. The constructors inflate a fixed layout, and loadOrderItemMsg
 * then binds an OrderListDTO to it: shop name, status, total, a return-goods button, product rows,
 * two action buttons and a selection checkbox. The action buttons forward taps to a
 * caller-supplied OrderInvoke, while the row itself and the return button start activities
 * directly. Product rows are ProductItemView instances taken from a caller-shared LinkedList that
 * recycle refills. Selection lives in a caller-owned ArrayList that the checkbox edits, with
 * NotifyCheck.notifyUp called after each change.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.aftersale.AfterSaleStatus
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.model.pojo.order.OrderProductInfoDTO
import com.draromex.R
import com.draromex.ui.returngoods.CreateReturnGoodsActivity

import java.util.ArrayList
import java.util.LinkedList

class OrderItemView : FrameLayout {

    /**
     * One listener serves both the return-goods button and the whole row, told apart by view id;
     * the order comes from a tag set in loadOrderItemMsg, so nothing happens before that method
     * has run with a non-null order.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.request_return_goods ->{
                // The return button carries its own order tag, set in loadOrderItemMsg.
                val order = view.tag as? OrderListDTO ?: return@OnClickListener
                context.startActivity(
                    CreateReturnGoodsActivity.newIntent(context,order)
                )
            }
            else -> {
                // This reads the row's own tag, not the clicked view's, so any other view given
                // this listener through click opens the details of the order bound to this row.
                val order = tag as? OrderListDTO
                order?.let {
                    context.startActivity(
                        OrderDetailsActivity.newIntent(context, it.orderNo)
                    )
                }
            }
        }
    }

    /**
     * Exposes the shared listener so other views can trigger the same navigation.
     */
    val click: View.OnClickListener
        get() = clickListener

    /**
     * Every constructor inflates the layout into this view, so the findViewById lookups below
     * depend on it having run.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    /**
     * The four-argument FrameLayout constructor exists only from this API level, hence the
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.item_order_list, this)
    }

    /**
     * Binding is meant to be repeated on reused rows, so every branch below resets visibility,
     * text and listeners instead of relying on earlier state; a null order only updates the tag
     * and row listener.
     */
    fun loadOrderItemMsg(
        orderListDTO: OrderListDTO?,
        productCache: LinkedList<ProductItemView>?,
        orderInvoke: OrderInvoke?,
        listStatus: Int? = null,
        selectOrders: ArrayList<OrderListDTO>? = null,
        checkAction: OrderPagerView.NotifyCheck? = null
    ) {
        this.tag = orderListDTO
        setOnClickListener(clickListener)
        orderListDTO?.let { order ->


            findViewById<TextView>(R.id.name_store)?.apply {
                text = order.shop?.shopName
            }

            findViewById<TextView>(R.id.status_order)?.apply {
                text = order.orderStatusE
            }

            findViewById<TextView>(R.id.total_price)?.apply {
                // The format resource and the price are chosen together: when orderStatus equals
                // OrderStatus.待补款.value the append-total string shows priceSecondPhase, otherwise
                // the normal string shows actualPayPrice; the result is parsed as HTML.
                text = Html.fromHtml(
                    String.format(
                        context.getString(
                            if (OrderStatus.待补款.value == order.orderStatus) R.string.item_order_append_total_price
                            else R.string.item_order_total_price
                        ),
                        FormatUtils.formatPrice(if (OrderStatus.待补款.value == order.orderStatus) order.priceSecondPhase else order.actualPayPrice)
                    )
                )
            }

            val currentTime = System.currentTimeMillis()
            // Missing dates fall back to 0L; the two results gate the supplement button further
            // down.
            val afterDay1 = ABTimeUtil.compareDateStr(
                currentTime,
                order.lastSaleStartDate ?: 0L
            )
            val afterDay2 = ABTimeUtil.compareDateStr(
                currentTime,
                order.lastSaleEndDate ?: 0L
            )

            findViewById<TextView>(R.id.request_return_goods)?.apply {
                // Visibility depends only on orderStatus, while enabled state, text and background
                // come from updateReturnGoodsButton, so a disabled label can still be hidden here.
                visibility = if (OrderStatus.已完成.value == order.orderStatus) View.VISIBLE
                else View.GONE
            }
            findViewById<TextView>(R.id.request_return_goods)?.apply {
                tag = order
            }
            findViewById<TextView>(R.id.request_return_goods)?.apply {
                setOnClickListener(clickListener)
            }
            updateReturnGoodsButton(order.afterSaleStatus,order.afterSaleStatusE)

            // Products are flagged as append items when the order has status 待补款.
            renderProducts(
                findViewById(R.id.container_products),
                order.productInfoList,
                order.orderStatus == OrderStatus.待补款.value,
                productCache
            )

            findViewById<AppCompatButton>(R.id.positive_btn)?.apply {
                when (order.orderStatus) {
                    OrderStatus.待付款.value -> {
                        visibility = View.VISIBLE
                        text = context.getString(R.string.go_pay_order)
                        setOnClickListener {
                            orderInvoke?.pay(order)
                        }
                    }
                    OrderStatus.待收货.value -> {
                        visibility = View.VISIBLE
                        text = context.getString(R.string.confirm_receive)
                        setOnClickListener {
                            orderInvoke?.confirmReceive(order)
                        }
                    }
                    OrderStatus.待补款.value -> {
                        // The supplement button shows only when afterDay1 is exactly 1 and
                        // afterDay2 is exactly -1; any other pair, including those from missing
                        // dates, hides it.
                        if(1== afterDay1&&(-1) == afterDay2){
                            visibility = View.VISIBLE
                            text = context.getString(R.string.supplement)
                            setOnClickListener {
                                orderInvoke?.supplement(order)
                            }
                        }else{
                            visibility = View.GONE
                            text = ""
                        }
                    }
                    else -> {
                        visibility = View.GONE
                        text = ""
                    }
                }
            }
            findViewById<AppCompatButton>(R.id.negative_btn)?.apply {
                when (order.orderStatus) {
                    OrderStatus.待补款.value -> {
                        // enableCancel is nullable, and null counts as false here.
                        visibility = if (true == order.enableCancel) View.VISIBLE else View.GONE
                        text = context.getString(R.string.cancel_order)
                        setOnClickListener {
                            orderInvoke?.cancel(order)
                        }
                    }
                    OrderStatus.待付款.value -> {
                        visibility = if (true == order.enableCancel) View.VISIBLE else View.GONE
                        text = context.getString(R.string.cancel_order)
                        setOnClickListener {
                            orderInvoke?.cancel(order)
                        }
                    }
                    else -> {
                        visibility = View.GONE
                        text = ""
                    }
                }
            }

            findViewById<AppCompatCheckBox>(R.id.order_check)?.let {
                // The checkbox appears only when the caller passes a listStatus equal to
                // OrderStatus.待付款.value; a null listStatus hides it.
                it.visibility = if (listStatus != null && OrderStatus.待付款.value == listStatus) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Clearing the old listener first stops the isChecked assignment below from firing
                // a stale callback that would edit selectOrders for a previous binding.
                it.setOnCheckedChangeListener(null)
                it.tag = order
                it.isChecked = selectOrders != null && selectOrders.contains(order)
                it.setOnCheckedChangeListener { compoundButton, isChecked ->
                    (compoundButton.tag as? OrderListDTO)?.let { order ->
                        selectOrders?.let { orders ->
                            if (isChecked) {
                                // The contains checks keep selectOrders free of duplicates;
                                // notifyUp runs only when a selectOrders list was supplied.
                                if (!orders.contains(order)) orders.add(order)
                            } else {
                                if (orders.contains(order)) orders.remove(order)
                            }
                            checkAction?.notifyUp()
                        }
                    }

                }
            }
        }

    }

    /**
     * 更新"申请退货"按钮状态
     * @param afterSaleStatus 售后状态枚举
     */
    private fun updateReturnGoodsButton(afterSaleStatus: Int?, afterSaleStatusE: String?) {
        // The five statuses listed block a new return request; any other value, including null,
        // leaves the button enabled.
        findViewById<TextView>(R.id.request_return_goods)?.isEnabled = when (afterSaleStatus) {
            AfterSaleStatus.待审核.value -> false
            AfterSaleStatus.待商家收货.value -> false
            AfterSaleStatus.已收货.value -> false
            AfterSaleStatus.待平台退款.value -> false
            AfterSaleStatus.待用户回寄.value -> false
            else -> true
        }

        findViewById<TextView>(R.id.request_return_goods)?.apply {
            // Resource 0 clears the background for the blocked statuses, so only actionable
            // buttons get the bordered style.
            setBackgroundResource(
                when (afterSaleStatus) {
                    AfterSaleStatus.待审核.value, AfterSaleStatus.待商家收货.value, AfterSaleStatus.已收货.value,
                    AfterSaleStatus.待平台退款.value, AfterSaleStatus.待用户回寄.value -> 0
                    else -> R.drawable.corner_4_border_ff702b
                }
            )
        }
        findViewById<TextView>(R.id.request_return_goods)?.apply {
            // Blocked statuses show the server-provided afterSaleStatusE, or an empty label if it
            // is null.
            text = when (afterSaleStatus) {
                AfterSaleStatus.待审核.value -> afterSaleStatusE ?:""
                AfterSaleStatus.待商家收货.value -> afterSaleStatusE ?:""
                AfterSaleStatus.已收货.value -> afterSaleStatusE ?:""
                AfterSaleStatus.待平台退款.value -> afterSaleStatusE ?:""
                AfterSaleStatus.待用户回寄.value -> afterSaleStatusE ?:""
                else -> context.getString(R.string.request_return_goods)
            }
        }
    }

    private fun renderProducts(
        container: LinearLayout?,
        list: List<OrderProductInfoDTO>?,
        isAppend: Boolean,
        productCache: LinkedList<ProductItemView>?
    ) {
        // Child views still attached at this point are dropped without going back to the cache, so
        // recycle must run first for them to be reused.
        container?.removeAllViews()
        list?.forEach { bean ->
            bean.append = isAppend
            // reuse a cached view when one is available, otherwise create a new one
            val view = if (productCache == null || productCache.size == 0) {
                ProductItemView(context)
            } else {
                // recycle pushes views to the front and this pops from the front, so the most
                // recently returned views are reused first.
                productCache.removeFirst()
            }
            view.renderProduct(bean)
            view.setCanClickable(false)
            // Only the row matching the list's last element has its bottom hidden.
            if (list.last() == bean) view.hideBottom()
            container?.addView(view)
        }

    }

    fun recycle(productCache: LinkedList<ProductItemView>?) {
        // Moves every ProductItemView out of the product container into the shared cache and
        // resets it, leaving any other child in place.
        findViewById<LinearLayout>(R.id.container_products)?.let {

            // the index only advances when the current child was kept
            var i = 0
            while (i < it.childCount) {
                when (val childView = it.getChildAt(i)) {
                    is ProductItemView -> {
                        // Removing a child shifts the later ones down, so i stays put and the same
                        // index is checked again.
                        it.removeView(childView)
                        productCache?.addFirst(childView)
                        childView.recycle()
                    }
                    else -> {
                        i++
                    }
                }
            }
        }
    }


    /**
     * Callbacks the row's buttons call, each receiving the order that was bound when
     * loadOrderItemMsg last ran.
     */
    interface OrderInvoke {
        fun pay(orderListDTO: OrderListDTO)
        fun cancel(orderListDTO: OrderListDTO)
        fun confirmReceive(orderListDTO: OrderListDTO)
        fun multiPay(orderListDTO: List<OrderListDTO>)
        fun supplement(orderListDTO: OrderListDTO)
    }

}
