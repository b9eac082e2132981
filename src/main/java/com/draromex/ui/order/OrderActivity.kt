/*
 * Shows a swipe-back screen of order lists, with one OrderPagerView per tab, each filtered by an
 * order status code, and handles the per-order actions that the pages call back through
 * orderInvoke. Every request goes through ApiClient and is added to one CompositeDisposable, which
 * is cleared in onDestroy. After a cancel or a receipt succeeds, the order is fetched again and
 * moved between pages to match its new status. An OrderRefreshEvent from EventBus makes the
 * adapter run onResume. The extras set by newIntent choose either one specific tab or the first
 * five tabs, plus an optional search key.
 */
package com.draromex.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.zallelia.framework.event.OrderRefreshEvent
import com.zallelia.framework.utils.AppUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.showDialog
import com.draromex.showSimpleDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.property.cash.cashierdesk.CashierDesk
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderActivity : SwipeBackBaseActivity() {
    /**
     * Search keyword read from the "search" extra in onCreate and passed to every page's load;
     * when it is null or empty the screen offers the search menu.
     */
    var key: String? = null

    /**
     * Callback object handed to every page; each network action shows the loading dialog and
     * cancels it in both the success and the error branch.
     */
    private val orderInvoke = object : OrderItemView.OrderInvoke {
        override fun multiPay(orders: List<OrderListDTO>) {
            showLoadingDialog(getString(R.string.operating))
            // A null orderNo becomes -1, so orders with numbers 5, 8 and null are sent as [5, 8,
            // -1].
            val ls = LongArray(orders.size) {
                orders[it].orderNo ?: -1
            }
            disposables.add(ApiClient.instance().getService().waitPayToPay(*ls).subscribe({ response ->
                cancelLoadingDialog()
                if (response.isSuccess) {
                    // The cashier desk gets the server's outTradeNo and the summed actualPayPrice,
                    // with null counted as 0.0: prices 12.5, null and 7.5 give 20.0 before
                    // formatting.
                    startActivity(CashierDesk.newIntent(this@OrderActivity,
                            response.getString("outTradeNo"),
                            FormatUtils.formatPrice(orders.fold(0.0) { acc, orderListDTO -> acc + (orderListDTO.actualPayPrice ?: 0.0) })))
                } else {
                    this@OrderActivity.showSimpleDialog(message = response.error)
                }
            } , {
                cancelLoadingDialog()
                toast(getString(R.string.common_network_exception))
            }))
        }

        override fun pay(order: OrderListDTO) {
            // With a null orderNo nothing happens: no dialog and no request.
            order.orderNo?.let {
                showLoadingDialog(getString(R.string.operating))
                disposables.add(ApiClient.instance().getService().waitPayToPay(it).subscribe({ response ->
                    cancelLoadingDialog()
                    if (response.isSuccess) {
                        startActivity(CashierDesk.newIntent(this@OrderActivity,
                                response.getString("outTradeNo"),
                                FormatUtils.formatPrice(order.actualPayPrice)))
                    } else {
                        this@OrderActivity.showSimpleDialog(message = response.error)
                    }
                } , {
                    cancelLoadingDialog()
                    toast(getString(R.string.common_network_exception))
                }))
            }
        }

        // The cancel request is built only when the positive button is pressed; handleActionResult
        // then subscribes to it.
        override fun cancel(order: OrderListDTO) {
            showDialog {
                title(R.string.confirm)
                message(R.string.confirm_cancel_order)
                positiveButton(R.string.confim) {
                    handleActionResult(
                            cancelOrder2(order.orderNo),
                            R.string.cancel_order_success,
                            R.string.cancel_order_failed,
                            order,
                            OrderStatus.已取消.value
                    )
                }
                negativeButton(R.string.cancel)
            }
        }

        override fun supplement(order: OrderListDTO) {
            // Drops rapid repeat taps before any dialog or request starts.
            if (AppUtil.isFastClick()) {
                return
            }
            showLoadingDialog(getString(R.string.operating))
            // orderNo is sent as its string form, or as null when the order has no number.
            disposables.add(ApiClient.instance().getService().settleBalance(KVBody("orderNo" to order.orderNo?.toString())).subscribe({
                cancelLoadingDialog()
                if (it.isSuccess) {
                    // The whole success response goes to BalanceActivity, together with the true
                    // flag.
                    startActivity(BalanceActivity.newIntent(this@OrderActivity, it, true))
                } else {
                    this@OrderActivity.showSimpleDialog(message = it.error)
                }
            }, {
                cancelLoadingDialog()
                toast(getString(R.string.common_network_exception))
            }))
        }

        // Same confirmation flow as cancel, but it calls receiveOrder and uses the receipt
        // messages.
        override fun confirmReceive(order: OrderListDTO) {
            showDialog {
                title(R.string.confirm)
                message(R.string.confirm_received_product)
                positiveButton(R.string.confim) {
                    handleActionResult(
                            receiveOrder(order.orderNo),
                            R.string.receive_product_success,
                            R.string.receive_product_failed,
                            order,
                            OrderStatus.已完成.value
                    )
                }
                negativeButton(R.string.cancel)
            }
        }
    }
    /**
     * Shared by the action callbacks, refreshOrder and every page (through load), so clearing it
     * in onDestroy disposes every pending request at once. orderInvoke reads it only inside its
     * methods, so declaring it later is fine.
     */
    private val disposables = CompositeDisposable()

    /**
     * The search menu is added only when this screen is not already showing search results.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (key.isNullOrEmpty()) {
            menuInflater.inflate(R.menu.order_search, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every item opens SearchActivity when there is no key, and true is returned for any item
     * without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (key.isNullOrEmpty()) {
            startActivity(SearchActivity.newIntent(this, true))
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)
        applyCommonToolbar(R.id.common_toolbar)
        common_toolbar.setBackgroundColor(resources.getColor(R.color._ff702b))
        common_toolbar.setNavigationIcon(R.drawable.icon_back_light)
        common_toolbar_title.setTextColor(Color.WHITE)
        getSwipeBackLayout()?.setmViewPager(pager)
        // In specific mode the title comes from the "title" extra; otherwise it is the fixed
        // my_order string.
        val specific = intent?.getBooleanExtra("specific", false) ?: false
        val title : String? = intent?.getStringExtra("title")
        setTitle(if (!specific) getString(R.string.my_order) else title)
        // In specific mode pos picks both the single tab title and its status filter; otherwise it
        // picks only the tab shown first.
        val pos = intent?.getIntExtra("pos", 0) ?: 0
        key = intent?.getStringExtra("search")
        // Eleven titles exist, but tags has keys only for 0 to 9, so pos 10 gives a null filter,
        // the same as the all tab.
        val titles = arrayOf("全部", "待付款", "待补款", "待发货", "待收货", "已完成", "已取消", "待退款", "退款失败", "已退款", "搜索结果")
        // tab index -> order status filter (null means all orders)
        val tags = mapOf(0 to null, 1 to 1000, 2 to 1001,
                3 to 2000, 4 to 3000, 5 to 4000, 6 to 10000
                , 7 to 11000, 8 to 11001, 9 to 11002)
        // In specific mode there is one page, with title titles[pos] and filter tags[pos];
        // otherwise there are tabs 0 to 4, and position n uses tags[n], for example position 1
        // uses 1000.
        pager.adapter = object : OrderPagerAdapter<OrderPagerView>(if (specific) arrayOf(titles[pos]) else titles.sliceArray(0..4)) {
            override fun reuseItemView(t: OrderPagerView?, position: Int) {
                // A reused page is loaded again with the same filter, callbacks, disposables and
                // key as a new one.
                t?.load(tags[if (specific) pos else position], orderInvoke, disposables, key)
            }

            override fun initialItemView(title: String?, position: Int): OrderPagerView {
                return OrderPagerView(this@OrderActivity).load(tags[if (specific) pos else position], orderInvoke, disposables, key)
            }

            override fun destroyItem(itemView: OrderPagerView?) {
            }

            override fun switchTag(orderItemView: OrderPagerView?, title: String?) {

            }

        }
        tabs.setupWithViewPager(pager)
        // With only one page the tab strip serves no purpose, so it is hidden.
        if (specific) {
            tabs.visibility = View.GONE
        }
        pager.setCurrentItem(pos, false)
        // Registered after the pager has its adapter, because onMessageEvent casts pager.adapter;
        // onDestroy unregisters it again.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the pager adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrderRefreshEvent) {
        (pager.adapter as? OrderPagerAdapter<*>)?.onResume()
    }

    /**
     * Kotlin turns a null orderNo into the text "null" here; the reason sent is always the fixed
     * dont_want_buy string.
     */
    private fun cancelOrder2(orderNo: Long?): Observable<EmptyResponse> {
        return ApiClient.instance().getService().cancelOrder(KVBody("orderNo" to orderNo.toString(), "reason" to getString(R.string.dont_want_buy)))
    }

    private fun receiveOrder(orderNo: Long?): Observable<EmptyResponse> {
        return ApiClient.instance().getService().receiveProduct(KVBody("orderNo" to orderNo.toString()))
    }

    /**
     * Shared path for cancel and receipt: a fast-click guard, then the loading dialog. On success
     * it shows a toast and refreshes the order; a server error shows its message in a dialog; a
     * network error shows failRes as a toast.
     */
    private fun handleActionResult(
            observable: Observable<EmptyResponse>,
            @StringRes successRes: Int,
            @StringRes failRes: Int,
            order: OrderListDTO,
            status: Int?
    ) {
        if (AppUtil.isFastClick()) {
            return
        }
        showLoadingDialog(getString(R.string.operating))
        disposables.add(observable.subscribe({
            cancelLoadingDialog()
            if (it.isSuccess) {
                toast(getString(successRes))
                refreshOrder(order)
            } else {
                this@OrderActivity.showSimpleDialog(message = it.error)
            }
        }, {
                cancelLoadingDialog()
                toast(getString(failRes))
            }))
    }

    private fun refreshOrder(order: OrderListDTO) {
        // Fetches the order again, filtered by its number, and uses only the first entry. An empty
        // result or a failed request leaves the pages unchanged, since the error handler does
        // nothing.
        disposables.add(ApiClient.instance().getService().orderPagingList(0, 1, null, order.orderNo?.toString())
            .subscribe({ model ->
                if (model.isSuccess) {
                    model.content?.let { ls ->
                        if (ls.isNotEmpty()) {
                            val dto = ls[0]
                            (pager?.adapter as? OrderPagerAdapter<OrderPagerView>)?.apply {
                                // The callback receives the adapter's page views, so every loaded
                                // page can be updated.
                                ergodic(object : CallBack<MutableList<OrderPagerView>>() {
                                    override fun onSuccess(data: MutableList<OrderPagerView>?) {
                                        dto?.let { o ->
                                            data?.forEach {
                                                // The old copy is removed from every page. The fresh
                                                // copy is then added only to the page whose
                                                // ORDER_TYPE equals the new status, or to the page
                                                // with a null ORDER_TYPE (all orders), so the order
                                                // moves between tabs.
                                                it.removeItem(order)
                                                // For example, an order cancelled from the 1000 tab
                                                // gets status 10000. It leaves the 1000 tab and
                                                // reappears only on the all tab, because no page
                                                // with filter 10000 exists unless that tab was
                                                // opened in specific mode.
                                                if (it.ORDER_TYPE == null || o.orderStatus == it.ORDER_TYPE) {
                                                    it.addItem(o)
                                                }
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            }, {
            }))
    }

    override fun layout() = R.layout.activity_order

    override fun translucent() = false

    companion object {
        /**
         * searchKey defaults to null, which gives the normal screen with the search menu; onCreate
         * reads all four extras back under the same keys.
         */
        fun newIntent(context: Context, specific: Boolean, title: String?, pos: Int, searchKey: String? = null): Intent {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("pos", pos)
            intent.putExtra("specific", specific)
            intent.putExtra("title", title)
            intent.putExtra("search", searchKey)
            return intent
        }
    }
}
