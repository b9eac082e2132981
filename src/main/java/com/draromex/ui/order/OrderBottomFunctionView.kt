/*
 * A custom FrameLayout that inflates R.layout.bottom_mall_order and, in loadBottom, sets the
 * visibility of the order action sheet, the cancel button and the buy_now button, plus the buy_now
 * label. The sheet is shown only for the statuses 待付款, 待补款 and 待收货. The cancel button depends only
 * on enableCancel. For 待补款, buy_now is shown or hidden by comparing the current time with the sale
 * start and end dates. loadBottom returns the view itself for chaining.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.enums.OrderStatus
import com.draromex.R

class OrderBottomFunctionView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        inflateView()
    }

    private fun inflateView() {
        FrameLayout.inflate(context, R.layout.bottom_mall_order, this)
    }

    fun loadBottom(status: Int, lastSaleStartDate: Long?, lastSaleEndDate: Long?, enableCancel: Boolean): OrderBottomFunctionView {
        val bottomLayout = findViewById<RelativeLayout>(R.id.bottom_order_sheet)
        bottomLayout.visibility = if ((OrderStatus.待付款.value == status) || (OrderStatus.待补款.value == status)
                || (OrderStatus.待收货.value == status)) View.VISIBLE else View.GONE
        val cancelOrder = findViewById<AppCompatButton>(R.id.cancel_order)
        // The cancel button's visibility ignores status, so it can be set visible while the whole
        // sheet is GONE.
        cancelOrder.visibility = if (enableCancel) View.VISIBLE else View.GONE
        // buy_now is made visible only when compareDateStr(now, start) returns 1 and
        // compareDateStr(now, end) returns -1. A null end date is compared as 0L, and a null start
        // date hides the button. Because and does not short-circuit, both comparisons are always
        // evaluated.
        if (OrderStatus.待补款.value == status) {
            if (null != lastSaleStartDate) {
                val supplementStart = lastSaleStartDate
                val now = System.currentTimeMillis()
                val startEnd = ABTimeUtil.compareDateStr(now, supplementStart)
                val endEnd = ABTimeUtil.compareDateStr(now, (lastSaleEndDate
                        ?: 0L))
                if ((1 == startEnd) and (-1 == endEnd)) {
                    val buyNow = findViewById<AppCompatButton>(R.id.buy_now)
                    buyNow.visibility = View.VISIBLE
                } else {
                    val buyNow = findViewById<AppCompatButton>(R.id.buy_now)
                    buyNow.visibility = View.GONE
                }
            } else {
                val buyNow = findViewById<AppCompatButton>(R.id.buy_now)
                buyNow.visibility = View.GONE
            }
        }
        // For statuses other than 待补款, buy_now's visibility is not changed here and keeps its
        // earlier state; only its label is set. The label is go_refund for 待补款, confirm_receive
        // for 待收货, and go_pay for any other status.
        val buyNow = findViewById<AppCompatButton>(R.id.buy_now)
        buyNow?.text = status.let {
            when (it) {
                OrderStatus.待补款.value -> context.getString(R.string.go_refund)
                OrderStatus.待收货.value -> context.getString(R.string.confirm_receive)
                else -> context.getString(R.string.go_pay)
            }
        }
        return this
    }
}
