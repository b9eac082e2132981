/*
 * Shows the outcome of a payment, taken either from a result passed in the launching intent or
 * from a pay status request made with the trade number. loadWord fills up to three lists:
 * successful orders, orders with pay errors, and orders with a failed status. It then picks the
 * header title, icon and text through showMsg. Tapping an order number opens that order's details
 * and closes this screen, and the two buttons lead to the order list or home. The status request
 * is held in compositeDisposable and cleared in onDestroy.
 */
package com.draromex.ui.property.cash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zallelia.framework.event.OrderRefreshEvent
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.pay.PayErrorVO
import com.zallelia.model.pojo.pay.PayResultResponse
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.BaseActivity
import com.draromex.ui.home.HomeActivity
import com.draromex.ui.order.OrderActivity
import com.draromex.ui.order.OrderDetailsActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_pay_result.*

import org.greenrobot.eventbus.EventBus

class PayResultActivity : BaseActivity() {

    /**
     * Holds the pay status subscription so that clearing it in onDestroy stops its callback from
     * touching views after the activity is gone.
     */
    val compositeDisposable = CompositeDisposable()

    override fun getResIds(): IntArray {
        return intArrayOf(R.id.left_button, R.id.white_button)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.left_button -> startActivity(OrderActivity.newIntent(this@PayResultActivity, false, null, 0, null))
            R.id.white_button -> startActivity(HomeActivity::class.java, null)
        }
    }

    override fun layout() = R.layout.activity_pay_result

    override fun orangeBG() = true

    override fun translucent() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        // A result supplied in the intent takes priority, and the status is queried by outTradeNo
        // only without one. With neither extra, the screen keeps its layout defaults.
        val payResult = getPayResult()
        if (payResult != null) {
            loadWord(payResult)
        } else {
            val outTradeNo = getOutTradeNo()
            if (outTradeNo != null) {
                subscribePayStatus(outTradeNo)
            }
        }
        // Posted on every creation, before any status request returns and even when no result or
        // trade number was supplied.
        EventBus.getDefault().post(OrderRefreshEvent())
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Only responses with isSuccess are shown. A failed response or request error leaves the
     * screen unchanged, because ErrorIgnoringConsumer drops the error.
     */
    private fun subscribePayStatus(outTradeNo: String) {
        compositeDisposable.add(ApiClient.instance().getService().payStatus(outTradeNo)
                .subscribe(Consumer<PayResultResponse> {
                    if (it.isSuccess) {
                        loadWord(it)
                    }
                }, ErrorIgnoringConsumer))
    }

    // 4677: everything paid, -4676: every order failed, -4675: some orders failed
    fun showMsg(type: Int) {
        // Any other code leaves the title, icon and text as they were.
        when (type) {
            4677 -> {
                setTitle(getString(R.string.pay_success))
                title_top.setText(R.string.congratulation_pay_success)
                status_icon.setImageResource(R.drawable.icon_pay_result_success)
                main_contents.text = getString(R.string.pay_success_show_order_no)
            }
            -4676 -> {
                setTitle(getString(R.string.pay_failed_title))
                title_top?.setText(getString(R.string.pay_failed))
                status_icon.setImageResource(R.drawable.result_error)
                main_contents?.setText(getString(R.string.all_order_failure_contact_cs))
            }
            -4675 -> {
                setTitle(getString(R.string.pay_failed_title))
                title_top?.setText(getString(R.string.some_pay_failed))
                status_icon.setImageResource(R.drawable.result_error)
                main_contents?.setText(getString(R.string.some_order_failure_contact_cs))
            }
        }
    }

    /**
     * Binds the success and pay-error lists first, then chooses the header. With an empty errorMsg
     * the header is 4677 if payErrorVOs is empty, otherwise -4676 or -4675 depending on whether
     * success is empty. For example, success ["12"] with one pay error gives -4675.
     */
    fun loadWord(response: PayResultResponse) {
        // The bottom buttons are shown whenever any result is loaded, whatever its outcome.
        bottom_btn.visibility = View.VISIBLE
        // A null success list leaves success_trades without an adapter, while an empty list gives
        // an adapter with no rows.
        response.success?.let { success ->
            success_trades?.layoutManager = LinearLayoutManager(this@PayResultActivity)
            success_trades?.adapter = object : HeaderFooterAdapter<String>(this@PayResultActivity, success.toMutableList()) {
                override fun bindData(viewHolder: CommonViewHolder, data: String) {
                    viewHolder.setText(R.id.num_trade, data)
                    // The order number is stored as the row's tag so the click handler can read it
                    // back from the clicked view.
                    viewHolder.itemView.tag = data
                    viewHolder.itemView.setOnClickListener { v ->
                        val tag = v.tag
                        var toLong: Long? = null
                        try {
                            // A tag that is not a String yields null through as?. A non-numeric
                            // string throws from toLong and is caught, also leaving null, so the
                            // tap does nothing. For example, "12345" opens order 12345, but "A12"
                            // is ignored.
                            toLong = (tag as? String)?.toLong()
                        } catch (e: Exception) {

                        }
                        if (toLong != null) {
                            startActivity(OrderDetailsActivity.newIntent(mContext, toLong))
                            // Finishing after opening the details means back navigation skips this
                            // result screen.
                            finish()
                        }
                    }
                }

                override fun obtainItemView(parent: ViewGroup): View {
                    return layoutInflater.inflate(R.layout.item_result_success_trades, parent, false)

                }

            }
        }
        response.payErrorVOs?.let { payErrorVOs ->
            failed_trades?.layoutManager = LinearLayoutManager(this@PayResultActivity)
            failed_trades?.adapter = object : HeaderFooterAdapter<PayErrorVO>(this@PayResultActivity, payErrorVOs.toMutableList()) {
                override fun bindData(viewHolder: CommonViewHolder, data: PayErrorVO) {
                    viewHolder.setText(R.id.value_name, data.productTitle)
                    viewHolder.setText(R.id.value_reason, data.error)
                    viewHolder.setText(R.id.num_trade, data.orderNo)
                    // Only the root_order_num view carries the tag and listener here, not the
                    // whole row as in the success list.
                    viewHolder.getView<View>(R.id.root_order_num)?.setTag(data.orderNo)
                    viewHolder.getView<View>(R.id.root_order_num)?.setOnClickListener { v ->
                        val tag = v.tag
                        var toLong: Long? = null
                        try {
                            toLong = (tag as? String)?.toLong()
                        } catch (e: Exception) {

                        }
                        if (toLong != null) {
                            startActivity(OrderDetailsActivity.newIntent(mContext, toLong))
                            finish()
                        }
                    }
                }

                override fun obtainItemView(parent: ViewGroup): View {
                    return layoutInflater.inflate(R.layout.item_result_failed_trades, parent, false)
                }

            }
        }
        // An empty errorMsg means the outcome is judged from payErrorVOs, and a non-empty one
        // means it is judged from success and failure.
        if (TextUtils.isEmpty(response.errorMsg)) {
            if (response.payErrorVOs.isNullOrEmpty()) {
                showMsg(4677)
            } else {
                showMsg(if (response.success.isNullOrEmpty()) -4676 else -4675)
                val outTradeType = getOutTradeType()
                // 3000 marks a balance top-up
                if (outTradeType != null && 3000 == outTradeType) {
                    title_top?.setText(R.string.charge_failed)
                    main_contents?.text = getString(R.string.charge_balance_failed)
                }
                // Hidden whenever at least one order has a pay error.
                enable_button.visibility = View.GONE
            }
        } else {
            // Here payErrorVOs is not consulted: any success gives -4675, and none gives -4676.
            showMsg(if (response.success.isNullOrEmpty().not()) -4675 else -4676)
            success_order?.visibility = if (response.success.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            // This section is shown only when the failure list has entries.
            root_failed_status_order?.visibility = if (response.failure.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            if (response.failure.isNullOrEmpty().not()) {
                // Failed-status rows reuse the success row layout but color the order number red.
                response.failure?.let { failure ->
                    failed_status_trades?.layoutManager = LinearLayoutManager(this@PayResultActivity)
                    failed_status_trades?.adapter = object : HeaderFooterAdapter<String>(this@PayResultActivity, failure.toMutableList()) {
                        override fun bindData(viewHolder: CommonViewHolder, data: String) {
                            viewHolder.setText(R.id.num_trade, data)
                            viewHolder.getView<TextView>(R.id.num_trade)?.setTextColor(Color.RED)
                            viewHolder.itemView.tag = data
                            viewHolder.itemView.setOnClickListener { v ->
                                val tag = v.tag
                                var toLong: Long? = null
                                try {
                                    toLong = (tag as? String)?.toLong()
                                } catch (e: Exception) {

                                }
                                if (toLong != null) {
                                    startActivity(OrderDetailsActivity.newIntent(mContext, toLong))
                                    finish()
                                }
                            }
                        }

                        override fun obtainItemView(parent: ViewGroup): View {
                            // Same row layout as the success list, so both rows need a num_trade
                            // view.
                            return layoutInflater.inflate(R.layout.item_result_success_trades, parent, false)

                        }

                    }
                }
            }
        }
    }

    /**
     * Read as Serializable because newIntent stores a nullable Int. as? yields null when the extra
     * is absent or of another type.
     */
    private fun getOutTradeType(): Int? {
        return intent?.getSerializableExtra("outTradeType") as? Int
    }

    private fun getOutTradeNo(): String? {
        return intent?.getStringExtra("outTradeNo")
    }

    private fun getPayResult(): PayResultResponse? {
        // The "alvo" key must match the one newIntent writes, or the result is lost and onCreate
        // falls back to the status request.
        return intent?.getSerializableExtra("alvo") as? PayResultResponse
    }

    companion object {
        /**
         * All parameters are optional, and null values are still stored as extras. If both a trade
         * number and a result are given, onCreate uses the result and skips the request.
         */
        fun newIntent(context: Context, outTradeNo: String? = null, payResult: PayResultResponse? = null, outTradeType: Int? = null): Intent {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra("outTradeNo", outTradeNo)
            intent.putExtra("alvo", payResult)
            intent.putExtra("outTradeType", outTradeType)
            return intent
        }
    }
}
