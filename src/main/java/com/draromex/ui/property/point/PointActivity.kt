/*
 * Shows the user's point balance and a paged history of point changes, and lets the user redeem an
 * exchange code. A pull-to-refresh requests the balance and page 0 of the history together, and
 * reaching the list bottom shows the footer and requests the next page. Each page result goes to
 * PointAdapter.notifyList, which either replaces or extends the rows. Every request is added to
 * one CompositeDisposable that onDestroy clears, and a successful exchange starts another refresh.
 */
package com.draromex.ui.property.point

import android.content.Context
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.user.PromotionPoint
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.showSimpleDialog
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_point.*

class PointActivity : SwipeBackBaseActivity(), OnRecyclerViewScrollLocationListener {

    // Next page index to request; a refresh resets it to 0 and only a successful response advances
    // it, so a failed load retries the same page.
    var page: Int = 0
    // Number of records requested per page.
    var size: Int = 15
    private val disposables = CompositeDisposable()
    private var footerView: View? = null
    // Latest append-mode request, kept so a refresh can remove it from disposables and dispose it
    // before its result arrives.
    private var loadMoreDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        findViewById<Toolbar>(R.id.common_toolbar).setBackgroundColor(resources.getColor(R.color.transparent))
        setTitle(R.string.my_point)

        setupRecyclerView()
        // Each pull reloads both the balance header and the first history page.
        refresh?.setOnRefreshListener {
            loadUserPoints()
            loadPoints(false)
        }
        refresh?.refresh(true)

        value_code_exchange?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The exchange button stays disabled while the input is empty.
                exchange?.isEnabled = s != null && !s.isEmpty()
            }
        })
        exchange?.setOnClickListener {
            val code = value_code_exchange?.text
            // The text is checked before the call, and exchangeCode checks it again.
            if (!code.isNullOrEmpty()) exchangeCode(code.toString())
        }
    }

    override fun layout(): Int = R.layout.activity_point
    override fun orangeBG(): Boolean = true
    override fun translucent(): Boolean = false

    private fun setupRecyclerView(): PointAdapter? {
        // Inflated without a parent, so layout params are set by hand; it starts GONE, which
        // onBottomWhenScrollIdle reads as no load in flight.
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null)
        footerView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        footerView?.visibility = View.GONE
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_point, list, false)
        val linearLayoutManager = ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Registers this activity so onBottomWhenScrollIdle fires when the list stops at its end.
        linearLayoutManager.setOnRecyclerViewScrollLocationListener(list, this)
        list?.layoutManager = linearLayoutManager
        list?.adapter = PointAdapter(this, headerView, footerView, mutableListOf())
        // Returns the adapter just installed; onCreate ignores the result.
        return list?.adapter as? PointAdapter
    }

    private fun loadUserPoints() {
        disposables.add(ApiClient.instance().getService().getUserDetail()
                .subscribe({ t ->
                    valid_point?.text = HtmlCompat.fromHtml(String.format(getString(R.string.point_thumbnail), (t.userAccount?.pointCount ?: 0L).toString()), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }, { }))
    }

    private fun loadPoints(appendMode: Boolean) {
        // A refresh drops any pending next-page request, so an older page cannot be appended to
        // the list after it has been reset.
        if (!appendMode) loadMoreDisposable?.let { disposables.remove(it) }
        page = if (appendMode) page else 0
        // Captured so the callbacks use this request's page even if page changes before the
        // response arrives.
        val requestPage = page
        val disposable = ApiClient.instance().getService().promotionPoint(requestPage, size)
            .subscribe({
                footerView?.visibility = View.GONE
                refresh?.refresh(false)
                (list.adapter as? PointAdapter)?.notifyList(requestPage != 0, it.content)
                page = requestPage + 1
            },{
                // Hiding the footer on failure lets the next bottom-reached event try again.
                footerView?.visibility = View.GONE
                refresh?.refresh(false)
            })
        disposables.add(disposable)
        // Only append loads are tracked, because only they need cancelling when a refresh starts.
        if (appendMode) loadMoreDisposable = disposable
    }

    private fun exchangeCode(code: String?) {
        // Treats both null and empty as no code.
        if (code?.isEmpty() != false) {
            showSimpleDialog(message = getString(R.string.empty_exchange_code))
            return
        }
        showLoadingDialog(getString(R.string.operating))
        disposables.add(ApiClient.instance().getService().usePointPromotion(KVBody(Pair("code", code)))
                .subscribe({ result ->
                    cancelLoadingDialog()
                    if (result.isSuccess) {
                        showSimpleDialog(R.string.hint, result.getString("message"))
                        // Reloads the balance and history to reflect the redeemed points, then
                        // clears the input.
                        refresh?.refresh(true)
                        value_code_exchange?.setText("")
                    } else {
                        showSimpleDialog(R.string.hint, result.error)
                    }
                }, {
                    cancelLoadingDialog()
                    showSimpleDialog(message = getString(R.string.exchange_error)) }))
    }

    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        val footer = footerView
        // The footer's visibility doubles as an in-flight guard. It turns GONE only when a load
        // finishes, so repeated bottom-reached events do not start overlapping loads.
        if (footer != null && footer.visibility == View.GONE) {
            footer.visibility = View.VISIBLE
            loadPoints(true)
        }
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {}

    override fun onDestroy() {
        // Disposes every pending request, so no callback touches views after destruction.
        disposables.clear()
        super.onDestroy()
    }

    // Binds PromotionPoint records into item_cash_history rows, between the header and footer
    // views.
    class PointAdapter(context: Context, mHeaderView: View?, mFooterView: View?, datas: MutableList<PromotionPoint>)
        : HeaderFooterAdapter<PromotionPoint>(context, datas, mHeaderView, mFooterView) {
        override fun bindData(viewHolder: CommonViewHolder, data: PromotionPoint) {
            viewHolder.setText(R.id.title_item, data.pointChangeTypeE)
            viewHolder.setText(R.id.remark_item, mContext.getString(R.string.remarks) + data.remark)
            viewHolder.setText(R.id.date_item, ABTimeUtil.millisToStringDate(data.createTime
                    ?: 0L, mContext.getString(R.string.year_dot_month_dot_day_hour_minute_pattern)))
            val point = data.point ?: 0
            // Positive values get an explicit plus sign: 5 shows "+5", -3 shows "-3" and 0 shows
            // "0".
            viewHolder.setText(R.id.value_item, if (point > 0) "+$point" else "$point")

            // Styling depends on the position relative to itemCount. The row at itemCount-2 gets a
            // 120dp bottom margin. The row at itemCount-3 hides its divider and uses the
            // rounded-bottom background. Every other row is reset because view holders are
            // recycled.
            val position = getPosition(viewHolder)
            val view = viewHolder.itemView
            val layoutParams = view.layoutParams as? RecyclerView.LayoutParams
            if (layoutParams != null) {
                layoutParams.bottomMargin = if (position == (itemCount - 2)) DisPlayUtils.dip2px(120f) else 0
            }
            view.layoutParams = layoutParams
            viewHolder.setVisible(R.id.divider, if (position == (itemCount - 3)) View.INVISIBLE else View.VISIBLE)
            viewHolder.itemView.setBackgroundResource(if (position == (itemCount - 3)) R.drawable.corner_bottom_12_bg_white else R.drawable.full_white)
        }

        override fun obtainItemView(parent: ViewGroup): View =
                LayoutInflater.from(mContext).inflate(R.layout.item_cash_history, parent, false)

        /**
         * A null content array leaves the rows unchanged; otherwise non-append mode clears the
         * rows before adding the new ones.
         */
        fun notifyList(appendMode: Boolean, content: Array<PromotionPoint>?) {
            if (content != null) {
                if (!appendMode) dataSet?.clear()
                dataSet?.addAll(content)
                notifyDataSetChanged()
            }
        }
    }
}
