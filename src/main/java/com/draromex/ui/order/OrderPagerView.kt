/*
 * Shows one tab of paged orders with pull-to-refresh, load-more at the bottom, and a select-all
 * and pay bar. load() stores the order type, title filter, callbacks and disposable container,
 * then turns on the refresh indicator. Both refresh and reaching the bottom call loadPage.
 * loadPage requests pageSize orders at pageIndex and passes the result to showList, which builds
 * the adapter once and later replaces or appends rows. The select-all checkbox and the pay button
 * follow the adapter's selection through SelectAllListener, the NotifyCheck callback and
 * refreshSelectionSummary.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.v4.text.HtmlCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.util.TransitionHelper
import com.zallelia.widget.view.EmptyView
import com.draromex.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.LinkedList

class OrderPagerView : FrameLayout, SwipeRefreshLayout.OnRefreshListener, OnRecyclerViewScrollLocationListener {

	private val pageSize = 10
	/**
	 * The next page to request. It resets to 0 on refresh and grows by one after each successful
	 * response.
	 */
	private var pageIndex = 0

	internal var recyclerView: RecyclerView? = null
	private var orderInvoke: OrderItemView.OrderInvoke? = null
	private var loadMoreView: View? = null
	var ORDER_TYPE: Int? = null
	private var disposables: CompositeDisposable? = null

	private var refreshLayout: RefreshLayout? = null

	private var title: String? = null

	/**
	 * One shared instance, so showList and notifyUp can detach and reattach the same listener
	 * around programmatic checkbox changes.
	 */
	val onChecked: CompoundButton.OnCheckedChangeListener = SelectAllListener()

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	init {
		initViews()
	}

	private fun initViews() {
		FrameLayout.inflate(context, R.layout.view_pager_order, this)
		// With no selected orders, the button shows a toast and multiPay is not called.
		findViewById<AppCompatButton>(R.id.btn_pay)?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				val items = (recyclerView?.adapter as? OrderListAdapter)?.selects()
				if (items == null || items.isEmpty()) {
					Toast.makeText(context, context.getString(R.string.select_orders_operate), Toast.LENGTH_SHORT).show()
					return
				}
				orderInvoke?.multiPay(items)
			}
		})
		refreshLayout = findViewById(R.id.recyclerView_order)
		recyclerView = findViewById(R.id.ll_OrderItemAfterPay)
		// The footer is inflated once and handed to the adapter. Its visibility also marks whether
		// a load-more request is in flight.
		loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null)
		loadMoreView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		loadMoreView?.visibility = View.GONE
		refreshLayout?.setOnRefreshListener(this)
	}

	override fun onRefresh() {
		loadPage(false)
	}

	override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {
		// ignore
	}

	/**
	 * A load starts only while the footer is hidden, so repeated bottom events during a pending
	 * request don't fire duplicate page loads.
	 */
	override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
		var toLoad = false
		if (loadMoreView != null && loadMoreView!!.visibility == View.GONE) {
			loadMoreView!!.visibility = View.VISIBLE
			toLoad = true
		}
		if (toLoad) {
			loadPage(true)
		}
	}

	/**
	 * more is true when appending. An empty first page shows the empty view and disables the
	 * checkbox and pay button. An empty later page only hides the footer and keeps the rows
	 * already shown.
	 */
	private fun showList(orders: List<OrderListDTO>?, more: Boolean) {
		loadMoreView?.visibility = View.GONE
		refreshLayout?.refresh(false)
		if (orders == null || orders.isEmpty()) {
			if (!more) {
				recyclerView?.visibility = View.GONE
				findViewById<EmptyView>(R.id.empty_view).visibility = View.VISIBLE
				findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.isChecked = false
				findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.isEnabled = false
				findViewById<AppCompatButton>(R.id.btn_pay)?.isEnabled = false
			}
			return
		}
		recyclerView?.visibility = View.VISIBLE
		findViewById<EmptyView>(R.id.empty_view).visibility = View.GONE
		val adapter2 = recyclerView?.adapter as? OrderListAdapter
		if (adapter2 != null) {
			adapter2.changeSet(orders, more)
		} else {
			// The first non-empty result creates the layout manager, scroll listener and adapter.
			// Later results go through changeSet.
			val layoutManager = ABaseLinearLayoutManager(context,
					LinearLayoutManager.VERTICAL, false)
			layoutManager.setOnRecyclerViewScrollLocationListener(recyclerView, this)
			recyclerView?.layoutManager = layoutManager
			recyclerView?.adapter = OrderListAdapter(context, orders, LinkedList(),
					orderInvoke, loadMoreView, ORDER_TYPE, object : NotifyCheck {
				override fun notifyUp() {
					// The listener is detached before isChecked is set, so this programmatic
					// change does not call selectAll and overwrite the individual selections.
					findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.setOnCheckedChangeListener(null)
					findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.isChecked = (recyclerView?.adapter as? OrderListAdapter)?.isCheckAll() == true
					findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.setOnCheckedChangeListener(onChecked)
					refreshSelectionSummary()
				}
			})
		}

		findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.isEnabled = true
		findViewById<AppCompatCheckBox>(R.id.checks_bottom)?.setOnCheckedChangeListener(onChecked)
	}

	/**
	 * Returns this so calls can be chained. The select-all row is shown only when type is non-null
	 * and equals OrderStatus.待付款.value.
	 */
	fun load(type: Int?, orderInvoke: OrderItemView.OrderInvoke?,
	         compositeDisposable: CompositeDisposable?,
	         titleOrNo: String? = null): OrderPagerView {
		this.disposables = compositeDisposable
		this.ORDER_TYPE = type
		this.title = titleOrNo
		this.orderInvoke = orderInvoke
		refreshLayout?.refresh(true)
		TransitionHelper.setVisible(findViewById<RelativeLayout>(R.id.select_all),
				type != null && OrderStatus.待付款.value == this.ORDER_TYPE)
		return this
	}

	private fun loadPage(more: Boolean) {
		// For example, after two successful pages pageIndex is 2. Load-more then requests page 2,
		// while a refresh requests page 0.
		pageIndex = if (more) pageIndex else 0
		// Because of the safe call, the request is not even built while disposables is null, so no
		// page loads until load() supplies a container.
		disposables?.add(ApiClient.instance().getService().orderPagingList(pageIndex,
				pageSize, ORDER_TYPE, title)
				.subscribe(Consumer { pages ->
					if (pages.isSuccess) {
						// The append flag comes from the index before the increment: page 0
						// replaces the list, and page 1 and later append.
						showList(pages.content?.asList(), pageIndex != 0)
						pageIndex++
					} else {
						// On failure pageIndex stays unchanged and the footer is hidden, so the
						// next bottom scroll retries the same page.
						loadMoreView?.visibility = View.GONE
						refreshLayout?.refresh(false)
					}
				}, Consumer<Throwable> { throwable ->
					loadMoreView?.visibility = View.GONE
					refreshLayout?.refresh(false)
					ErrorLogConsumer.accept(throwable)
				}))
	}

	private object ErrorLogConsumer : Consumer<Throwable> {
		override fun accept(throwable: Throwable) {
			logError(throwable)
		}

		private fun logError(throwable: Throwable) {
			Logger.e("as", throwable)
		}
	}

	fun removeItem(needRemove: OrderListDTO?) {
		// Null is ignored. Before the first non-empty result there is no adapter, so the call does
		// nothing.
		needRemove ?: return
		(recyclerView?.adapter as? OrderListAdapter)?.removeElement(needRemove)
	}

	fun addItem(first: OrderListDTO?) {
		first ?: return
		(recyclerView?.adapter as? OrderListAdapter)?.addFirstElement(first)
	}

	/**
	 * A user toggle selects or clears every row, then refreshes the count and total.
	 */
	private inner class SelectAllListener : CompoundButton.OnCheckedChangeListener {
		override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
			(recyclerView?.adapter as? OrderListAdapter)?.selectAll(isChecked)
			refreshSelectionSummary()
		}
	}

	/**
	 * With nothing selected, the count and total are hidden and pay is disabled. Otherwise the
	 * count and the sum of actualPayPrice fill the HTML templates, with a null price counted as
	 * 0.0. For example, prices of 12.5 and null give a count of 2 and a total of 12.5.
	 */
	internal fun refreshSelectionSummary() {
		val items = (recyclerView?.adapter as? OrderListAdapter)?.selects()
		if (items == null || items.isEmpty()) {
			findViewById<TextView>(R.id.select_orders)?.visibility = View.GONE
			findViewById<TextView>(R.id.should_pay)?.visibility = View.GONE
			findViewById<AppCompatButton>(R.id.btn_pay)?.isEnabled = false
		} else {
			findViewById<TextView>(R.id.select_orders).visibility = View.VISIBLE
			findViewById<TextView>(R.id.should_pay).visibility = View.VISIBLE
			findViewById<AppCompatButton>(R.id.btn_pay)?.isEnabled = true
			findViewById<TextView>(R.id.select_orders).text = HtmlCompat.fromHtml(
					String.format(context.getString(R.string.already_select_order_template)
							, items.size), HtmlCompat.FROM_HTML_MODE_LEGACY)
			findViewById<TextView>(R.id.should_pay).text = HtmlCompat.fromHtml(String.format(
					context.getString(R.string.order_should_pay_template),
					FormatUtils.formatPrice(items.sumOf { it.actualPayPrice ?: 0.0 }))
					, HtmlCompat.FROM_HTML_MODE_LEGACY)
		}
	}

	/**
	 * The adapter calls this after a row's selection changes, so the bottom bar can resync.
	 */
	interface NotifyCheck {
		fun notifyUp()
	}
}
