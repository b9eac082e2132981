/*
 * Shows why an item cannot be viewed, reading the reason from the intent that newIntent builds and
 * falling back to a default message when none is given.
 */
package com.draromex.ui.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

/**
 * 商品、店铺、订单等无法查看时的错误页,显示原因
 */
class ErrorProductActivity : SwipeBackBaseActivity() {

    override fun layout(): Int = R.layout.activity_error_product

    override fun translucent(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        setTitle("提示")
        val reason = intent?.getStringExtra(KEY_REASON)
        // 没有原因时显示默认提示
        findViewById<TextView>(R.id.reason)?.text = if (TextUtils.isEmpty(reason)) getString(R.string.empty_msg) else reason
    }

    companion object {
        private const val KEY_REASON = "reason"

        /**
         * The extra is stored even when reason is null; onCreate then reads null and shows the
         * default text.
         */
        fun newIntent(context: Context, reason: String? = null): Intent {
            return Intent(context, ErrorProductActivity::class.java).putExtra(KEY_REASON, reason)
        }
    }
}
