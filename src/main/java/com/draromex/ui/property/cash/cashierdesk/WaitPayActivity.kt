/*
 * Opens a waiting screen that hands a prepared trade to PayIml for payment. Callers build the
 * launch intent with newIntent, and onCreate reads the same three extras back before starting
 * payment.
 */
package com.draromex.ui.property.cash.cashierdesk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.draromex.R
import com.draromex.ui.base.BaseActivity
import com.draromex.ui.property.cash.pay.PayIml
import java.lang.ref.WeakReference

class WaitPayActivity : BaseActivity() {

    override fun layout(): Int {
        return R.layout.activity_wait_pay
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        setTitle(R.string.paying_now)

        val outTradeNo = intent.getStringExtra(KEY_TRADE_NO)
        // A missing query string becomes empty, and the type falls back to -1 when absent.
        val queryString = intent.getStringExtra(KEY_QUERY_STRING) ?: ""
        val aliRes = intent.getIntExtra(KEY_RES, -1)
        // Payment starts 500 ms later through a post on a view, after the screen has been set up.
        findViewById<View>(2131361939).postDelayed({ startPay(outTradeNo, queryString, aliRes) }, 500L)
    }

    private fun startPay(outTradeNo: String, queryString: String, res: Int) {
        // The activity is passed weakly, so PayIml's reference does not keep it from being
        // collected.
        PayIml(WeakReference(this), queryString, outTradeNo, res).pay()
    }

    companion object {
        private const val KEY_TRADE_NO = "tradeNo"
        private const val KEY_QUERY_STRING = "queryString"
        private const val KEY_RES = "outTradType"

        fun newIntent(
                context: Context, outTradeNo: String,
                queryString: String?, outTradType: Int?
        ): Intent {
            val intent = Intent(context, WaitPayActivity::class.java)
            intent.putExtra(KEY_TRADE_NO, outTradeNo)
            intent.putExtra(KEY_QUERY_STRING, queryString)
            intent.putExtra(KEY_RES, outTradType)
            return intent
        }
    }
}
