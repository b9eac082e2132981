/*
 * Shows a notice that an order ships in several packages, followed by one package view for each
 * logistics record. loadMsg makes the view visible, puts the package count into an HTML title,
 * then appends a child row for each record to the package container.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.text.HtmlCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.model.pojo.order.OrderLogistics
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R

class OrderTransferMultiView : FrameLayout {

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
        inflate(context, R.layout.view_multi_order_tranfer, this)
    }

    fun loadMsg(logistics: MutableList<OrderLogistics>) {
        visibility = View.VISIBLE
        findViewById<TextView>(R.id.hint_title)?.let {
            // The template receives logistics.size, and the result is parsed as HTML in legacy
            // mode rather than shown as plain text.
            val txt = String.format(context.getString(R.string.hint_multi_order_delivery_template), logistics.size)
            it.text = HtmlCompat.fromHtml(txt, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // Each row gets a position starting at 1, because position is incremented before use; rows
        // are only appended, so calling loadMsg again adds to the existing rows.
        var position = 0
        for (item in logistics) {
            position++
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // Each row spans the container width with a 12 dp top margin converted to pixels.
            lp.topMargin = DisPlayUtils.dip2px(12f)
            findViewById<LinearLayout>(R.id.container_order_packages)?.addView(
                    OrderTransferSignalView(context).loadMsg(item, true, position), lp)
        }
    }
}
