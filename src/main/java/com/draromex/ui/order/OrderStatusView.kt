/*
 * Shows an order's status header: an icon, a status title and, for some statuses, a description
 * line. showStatus sets the icon, the title and the description's visibility at once. The
 * description text and the reveal of the whole view are posted to run 600 ms later on the root
 * layout, so the header appears after a short delay with its text already filled.
 */
package com.draromex.ui.order

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R

class OrderStatusView : FrameLayout {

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
        inflate(context, R.layout.order_top_status, this)
    }

    fun showStatus(status: Int, statusE: String, cancelReason: String, deadline: Long?, refundDeadline: Long?) {
        // If root_order_status is missing, the safe call skips posting, so neither the reveal nor
        // the description text is applied.
        findViewById<LinearLayout>(R.id.root_order_status)?.postDelayed({
            if (null != findViewById<LinearLayout>(R.id.root_order_status)) {
                TransitionHelper.setVisible(this, true, null)
            }

            val desc = findViewById<TextView>(R.id.pay_status_description)
            desc.text =
                    if (OrderStatus.待付款.value == status) {
                        context.getString(R.string.wait_pay_description_details)

                    } else if (OrderStatus.已取消.value == status) {

                        String.format(context.getString(R.string.cancel_reason_template), cancelReason)

                    } else if (OrderStatus.待补款.value == status) {
                        if (null != deadline) {
                            val now = System.currentTimeMillis()
                            // Worked cases: compareDeadline 1 together with a refund comparison of
                            // -1 gives can_refund_text; compareDeadline -1 gives wait_refund_text;
                            // any other pair, such as 1 with a refund comparison of 0 or 1, gives
                            // outdatetime_refund_text. A null refundDeadline is compared as 0, and
                            // a null deadline yields empty text.
                            val compareDeadline = ABTimeUtil.compareDateStr(now, deadline)
                            val doContinueToBalance = 1 == compareDeadline
                            val refunding = -1 == ABTimeUtil.compareDateStr(now, refundDeadline ?: 0)
                            context.getString(when {
                                doContinueToBalance && refunding -> {
                                    //可以补款
                                    R.string.can_refund_text
                                }
                                -1 == compareDeadline -> {
                                    //等待补款(补款时间大于当前时间)
                                    R.string.wait_refund_text
                                }
                                else -> {
                                    //逾期未补款，系统退款中(补款时间小于当前时间)
                                    R.string.outdatetime_refund_text
                                }
                            }) ?: ""
                        } else {
                            ""
                        }
                    } else {
                        // Statuses other than the three handled above fall back to R.string.empty;
                        // their description view is hidden below in any case.
                        context.getString(R.string.empty)
                    }
        }, 600)


        val icon = findViewById<ImageView>(R.id.icon_status)
        // Awaiting payment and pending balance share one icon, as do completed and refunded; an
        // unrecognised status passes resource id 0.
        icon.setImageResource(
                if (status == OrderStatus.待付款.value || status == OrderStatus.待补款.value) {
                    R.drawable.wait_pay_p_d
                } else if (status == OrderStatus.待发货.value) {
                    R.drawable.wait_send_p_d
                } else if (status == OrderStatus.待收货.value) {
                    R.drawable.already_send_p
                } else if (status == OrderStatus.已完成.value) {
                    R.drawable.refund_success
                } else if (status == OrderStatus.已取消.value) {
                    R.drawable.closed_p
                } else if (status == OrderStatus.已退款.value) {
                    R.drawable.refund_success
                } else {
                    0
                })

        val pay_status = findViewById<TextView>(R.id.pay_status)
        // The title comes straight from statusE and is not derived from status.
        pay_status.text = statusE

        val pay_status_desc = findViewById<TextView>(R.id.pay_status_description)
        // The description is shown for the awaiting-payment, cancelled and pending-balance statuses,
        // whose text the delayed block fills.
        TransitionHelper.setVisible(pay_status_desc, OrderStatus.待付款.value == status
                || OrderStatus.已取消.value == status || OrderStatus.待补款.value == status, null)
    }

}
