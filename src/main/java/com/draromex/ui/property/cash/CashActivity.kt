/*
 * Shows the user's cashable balance and a paged list of account changes, acting as the view for a
 * presenter that it drives through pull-to-refresh and bottom-of-list scrolling. A refresh asks
 * the presenter for balance and history, and the answers come back through loadBalance and
 * loadHistory. Those fill the amount text, arm the invest button, and fill or extend the history
 * adapter. The footer view doubles as the load-more flag: it is shown while a next page is
 * requested and hidden again whenever a page arrives.
 */
package com.draromex.ui.property.cash

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import com.zallelia.model.pojo.user.UserAccountDTO
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.property.cash.invest.InvestActivity

class CashActivity : SwipeBackBaseInjectActivity<CashContract.Presenter>(),
    SwipeRefreshLayout.OnRefreshListener,
    OnRecyclerViewScrollLocationListener,
    CashContract.View {

    override fun layout(): Int {
        return R.layout.activity_pre_cash
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.pre_cash)
        findViewById<Toolbar>(R.id.common_toolbar).setBackgroundColor(resources.getColor(R.color.transparent))
        findViewById<RefreshLayout>(R.id.refresh)?.setOnRefreshListener(this)
        // Starts the refresh indicator at once; loadHistory turns it off when a history reply
        // arrives.
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
        findViewById<AppCompatButton>(R.id.invest)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag holds the UserAccountDTO stored by loadBalance, so a click does nothing
                // until the balance has loaded.
                if (v.tag is UserAccountDTO)
                    startActivity(InvestActivity.newIntent(this@CashActivity, v.tag as UserAccountDTO))

            }
        })
    }

    override fun onRefresh() {
        // Reloads the balance and the first history page; with no presenter attached the null-safe
        // call does nothing.
        mPresenter?.loadCashAndHistory()
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {

    }

    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        // A visible footer means a load-more is already pending, so only a hidden footer starts
        // one; before the adapter exists footerView is null and no load-more happens.
        footerView?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
                mPresenter?.loadHistory(true)
            }
        }
    }

    /**
     * Load-more footer, created together with the adapter; its visibility marks whether a
     * next-page request is in flight.
     */
    private var footerView: View? = null
    override fun loadHistory(isAppend: Boolean, content: Array<UserAccountChangeDTO>?) {
        // Any reply ends both the load-more and the refresh indicator before the content is
        // checked.
        footerView?.visibility = View.GONE
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
        // An empty first page swaps the list for the empty view, while an empty appended page
        // leaves the rows already shown.
        if (content.isNullOrEmpty()) {
            if (!isAppend) {
                findViewById<RefreshLayout>(R.id.refresh).visibility = View.GONE
                findViewById<EmptyView>(R.id.none_msg).visibility = View.VISIBLE
            }
            return
        }
        findViewById<RefreshLayout>(R.id.refresh).visibility = View.VISIBLE
        findViewById<EmptyView>(R.id.none_msg).visibility = View.GONE
        // The adapter is built lazily on the first non-empty page, so the layout manager and
        // footer exist only once there is history to show.
        var adapter = findViewById<RecyclerView>(R.id.list_history)?.adapter as? ChangeLogAdapter
        if (adapter == null) {
            adapter = createHistoryAdapter()
        }
        adapter?.let {
            // A refresh replaces the rows and an append adds after them; the whole list is rebound
            // so the last-row styling in ChangeLogAdapter moves to the new last row.
            if (!isAppend) it.dataSet?.clear()
            it.dataSet?.addAll(content)
            it.notifyDataSetChanged()
        }
    }

    private fun createHistoryAdapter(): CashActivity.ChangeLogAdapter? {
        // Inflated without a parent, so its layout parameters are set by hand on the next line.
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null)
        footerView?.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        footerView?.visibility = View.GONE
        val layoutManager = ABaseLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // This listener is what calls onBottomWhenScrollIdle when scrolling stops at the end of
        // the list.
        layoutManager.setOnRecyclerViewScrollLocationListener(
            findViewById(R.id.list_history), this
        )
        findViewById<RecyclerView>(R.id.list_history)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.list_history)?.adapter =
                ChangeLogAdapter(this, footerView, ArrayList())
        return findViewById<RecyclerView>(R.id.list_history)?.adapter as? ChangeLogAdapter
    }

    override fun loadBalance(data: UserDTO) {
        // A missing userAccount leaves the amount, the button tag and the enabled state as they
        // were.
        data.userAccount?.let {
            findViewById<TextView>(R.id.value_cash)?.text = FormatUtils.formatPrice(it.cashableRmb)
            findViewById<AppCompatButton>(R.id.invest)?.tag = it
            findViewById<AppCompatButton>(R.id.invest)?.isEnabled = true
        }
    }

    /**
     * Rows are shown in list order, with the footer passed through to HeaderFooterAdapter.
     */
    class ChangeLogAdapter(mContext: Context, mFooterView: View?, data: MutableList<UserAccountChangeDTO>) :
        HeaderFooterAdapter<UserAccountChangeDTO>(mContext, data, null, mFooterView) {
        override fun bindData(viewHolder: CommonViewHolder, data: UserAccountChangeDTO) {
            viewHolder.setText(R.id.title_item, data.accountChangeTypeE)
            viewHolder.setText(R.id.remark_item, mContext.getString(R.string.remarks) + data.changeMessage)
            // A null changeTime is formatted as 0 milliseconds.
            val time = ABTimeUtil.millisToStringDate(
                data.changeTime?.toLong() ?: 0L,
                mContext.getString(R.string.year_dot_month_dot_day_hour_minute_pattern)
            )
            viewHolder.setText(R.id.date_item, time)
            val value = FormatUtils.formatPrice(data.cashableRmbChange)
            // Positive amounts get a leading plus; zero or negative ones keep only what
            // formatPrice produced, and a null amount sets no value text.
            data.cashableRmbChange?.let {
                viewHolder.setText(R.id.value_item, "${if (it > 0) "+" else ""}$value")
            }
            // The row at itemCount - 2 gets extra bottom margin, no divider and a rounded bottom background
            val position = getPosition(viewHolder)
            viewHolder.itemView.layoutParams = (viewHolder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                // If itemCount counts the footer, this is the last data row: with 15 rows plus the
                // footer, itemCount is 16 and the row at position 14 gets the 120 dp margin.
                bottomMargin = if (position == itemCount - 2) DisPlayUtils.dip2px(120f) else 0
            }
            viewHolder.setVisible(R.id.divider, if (position == itemCount - 2) View.INVISIBLE else View.VISIBLE)
            viewHolder.itemView.setBackgroundResource(
                if (position == itemCount - 2) R.drawable.corner_bottom_12_bg_white else R.drawable.full_white
            )
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext)
                .inflate(R.layout.item_cash_history, parent, false)
        }
    }
}
