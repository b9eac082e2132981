/*
 * Shows a centered password dialog for balance payments and reports its three buttons to an
 * optional listener. The caller prepares it with setPrice, which resets the dialog to a blank
 * entry state, then shows it. After a confirm, the caller reads the entry back with getPwd.
 */
package com.draromex.ui.property.cash.cashierdesk

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import java.util.Locale

class PassInput(context: Context, private val listener: OnClickEventListener?) : BaseDialog(context, R.style.pass_input_dialog) {

    interface OnClickEventListener {
        fun onFindPwdClicked()

        fun onCancleClicked()

        fun onConfirmClicked()
    }

    init {
        setContentView(R.layout.account_pay_pass)

        val viewRoot = findViewById<LinearLayout>(R.id.pay_root)
        viewRoot?.visibility = View.VISIBLE
        val viewLoading = findViewById<TextView>(R.id.pass_loading)
        viewLoading?.visibility = View.GONE
        val viewError = findViewById<TextView>(R.id.pass_error)
        viewError?.visibility = View.GONE
        val viewFindPwd = findViewById<TextView>(R.id.forget_pass)
        viewFindPwd?.setOnClickListener { listener?.onFindPwdClicked() }
        val viewCancel = findViewById<AppCompatButton>(R.id.cancel_pass)
        viewCancel?.setOnClickListener { listener?.onCancleClicked() }
        val viewConfirm = findViewById<AppCompatButton>(R.id.confirm_pass)
        // The error line is hidden only when a listener exists, and only after the listener has
        // handled the confirm.
        viewConfirm?.setOnClickListener {
            if (listener != null) {
                listener.onConfirmClicked()
                val viewError = findViewById<TextView>(R.id.pass_error)
                viewError.visibility = View.GONE
            }
        }
    }

    fun getPwd(): String? {
        val viewPwd = findViewById<EditText>(R.id.pwd_edit)
        return viewPwd?.text.toString()
    }

    fun setPrice(price: Double): PassInput {
        val viewPrice = findViewById<TextView>(R.id.pass_price)
        // Two decimals with English separators, so 12.5 shows as "12.50 元" whatever the device
        // locale.
        viewPrice?.text = String.format(Locale.ENGLISH, "%.2f 元", price)
        val viewRoot = findViewById<LinearLayout>(R.id.pay_root)
        viewRoot?.visibility = View.VISIBLE
        val viewLoading = findViewById<TextView>(R.id.pass_loading)
        viewLoading?.visibility = View.GONE
        val viewError = findViewById<TextView>(R.id.pass_error)
        viewError?.visibility = View.GONE
        // Clearing the field makes each reuse of the dialog start with an empty password.
        val viewPwd = findViewById<EditText>(R.id.pwd_edit)
        viewPwd?.setText("")
        // Returns the same dialog so a call such as setPrice(p).show() can be chained.
        return this
    }

    override fun show() {
        super.show()
        // Window attributes are applied after super.show(): a width of 72 percent through
        // Adaptation, content height and no decor padding.
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = Adaptation.getInstance().getWidthPercent(72f)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = lp
    }
}
