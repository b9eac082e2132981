/*
 * Renders one labelled line of an order's price summary from a label/value pair, inflating its
 * layout into itself from every constructor. loadKV picks a format template from the label,
 * formats the value, then shows either the ordinary key/value row or the final row and hides the
 * other. It returns the view itself, so a caller can create and fill it in one expression.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.draromex.R

/**
 * <Pre>
 * 订单价格汇总
</Pre> *
 */
class OrderPriceView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateView()
    }

    private fun inflateView() {
        inflate(context, R.layout.view_order_price, this)
    }

    fun loadKV(kv: Pair<String, String?>): OrderPriceView {
        // The seven labels in the first branch use the reduction template; any label not matched
        // falls back to the plain currency template.
        val template = when (kv.first) {
            "定金积分抵扣", "补款积分抵扣", "优惠", "减免", "定金优惠", "积分抵扣", "补款优惠" -> context.getString(R.string.reduce_rmb_template)
            "商品总件数" -> context.getString(R.string.string_template)//商品总件数
            "总重量" -> context.getString(R.string.weight_template)//总重量
            else -> context.getString(R.string.rmb_template)
        }
        // A null value is replaced by formatPrice(0.0) before formatting, so a missing amount
        // still shows as a zero price.
        val value = String.format(template, kv.second ?: FormatUtils.formatPrice(0.0))

        // Only these two labels switch to the final row; every other label, including an empty
        // one, takes the normal row.
        if (!TextUtils.equals(kv.first, context.getString(R.string.actual_pay_template)) &&
                !TextUtils.equals(kv.first, context.getString(R.string.append_string))
        ) {
            val normal = findViewById<RelativeLayout>(R.id.normal_ui)
            normal?.visibility = View.VISIBLE
            val final_ui = findViewById<RelativeLayout>(R.id.final_ui)
            final_ui?.visibility = View.GONE

            val key = findViewById<TextView>(R.id.key)
            key?.text = kv.first
            val v = findViewById<TextView>(R.id.value)
            v?.text = value
        } else {
            val normal = findViewById<RelativeLayout>(R.id.normal_ui)
            normal?.visibility = View.GONE
            val final_ui = findViewById<RelativeLayout>(R.id.final_ui)
            final_ui?.visibility = View.VISIBLE

            // The final row does not show the incoming label: it shows append_string_dot when the
            // label equals append_string, otherwise actual_pay.
            findViewById<TextView>(R.id.append_a_p)?.text =
                    context.getString(if (TextUtils.equals(kv.first, context.getString(R.string.append_string))) {
                        R.string.append_string_dot
                    } else {
                        R.string.actual_pay
                    })
            findViewById<TextView>(R.id.final_value)?.text = value
        }
        return this
    }

}
