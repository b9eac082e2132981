/*
 * Shows one shipment's courier name and tracking code, with a button that copies the code. Each
 * constructor inflates the same layout into this FrameLayout, so loadMsg can find its children by
 * id and fill them. loadMsg returns the view so a caller can create and fill it in one expression.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTextUtil
import com.zallelia.model.pojo.order.OrderLogistics
import com.draromex.R

class OrderTransferSignalView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.view_transfer_msg_order, this)
    }

    /**
     * 加载物流展示
     * @param isMulti 是否展示订单展示
     * @param packageNum 第几个包裹
     */
    fun loadMsg(logistics: OrderLogistics?, isMulti: Boolean = false, packageNum: Int? = null): OrderTransferSignalView {
        visibility = View.VISIBLE

        // The package heading shows only when isMulti is true. Its text is replaced only when
        // packageNum is given; for example, packageNum 2 fills the template with "2".
        findViewById<TextView>(R.id.title_package).visibility = if (isMulti) View.VISIBLE else View.GONE

        if (packageNum != null) {
            findViewById<TextView>(R.id.title_package)?.text =
                    String.format(context.getString(R.string.multi_order_package_title_template), packageNum.toString())
        }

        // A null logistics or a missing field shows the no_have string in place of the value.
        findViewById<TextView>(R.id.transfer_type)?.text =
                String.format(context.getString(R.string.transfer_type_template),
                        logistics?.dlycorp?.name ?: context.getString(R.string.no_have))

        findViewById<TextView>(R.id.transfer_no)?.text =
                String.format(context.getString(R.string.transfer_no_template),
                        logistics?.logisticsCode ?: context.getString(R.string.no_have))

        // Each call replaces the listener. A null logistics makes the click do nothing, and a null
        // logisticsCode copies an empty string.
        findViewById<TextView>(R.id.copy_no)?.setOnClickListener {
            logistics?.apply {
                ABTextUtil.copyText(logisticsCode ?: "", context)
            }
        }
        return this
    }
}
