/*
 * Lets the user enter a point count to deduct, capped at a maximum, and hands it to callBack on
 * confirm. show(pointMax, currentPoint) sets the cap before filling the field, because the text
 * watcher clamps against maxPoint and refreshes the deduction preview. The overridden show() pins
 * the window to the bottom.
 */
package com.draromex.ui.order

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.framework.utils.NumberUtils
import com.zallelia.model.CallBack
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.Adaptation
import com.draromex.R

class BalancePointDialog(context: Context, val callBack: CallBack<Int>): BaseDialog(context, R.style.pass_input_dialog) {
    /**
     * Stays 0 until show(pointMax, currentPoint) runs, so any positive entry is clamped to 0
     * before then.
     */
    var maxPoint: Int = 0

    init {
         setContentView(R.layout.dialog_balance_point)

        findViewById<View>(R.id.confirm).setOnClickListener {
            callBack.onSuccess(FormatUtils.forInt(findViewById<EditText>(R.id.input_point)?.text?.toString()))
            dismiss()
        }
        findViewById<EditText>(R.id.input_point)?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val point = FormatUtils.forInt(s?.toString())
                // Replacing the text fires this watcher again: typing 500 with maxPoint 300 sets
                // "300", which passes this check on the rerun and updates the preview.
                if (point > maxPoint) {
                    findViewById<EditText>(R.id.input_point)?.setText(maxPoint.toString())
                } else {
                    updateDeductionMoney(point)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun updateDeductionMoney(i: Int) {
        findViewById<TextView>(R.id.deduction_money)?.run {
            // The preview formats, as a price, the result of NumberUtils.div on the points and
            // 100.
            text = String.format(this@BalancePointDialog.context.getString(R.string.deduction_money_template), FormatUtils.formatPrice(NumberUtils.div(i, 100)))
        }
    }

    fun show(pointMax: Int?, currentPoint: Int?) {
        if (isShowing) {
            return
        }
        // Set before the setText below so the prefilled value is clamped against the new cap; a
        // null cap becomes 0.
        maxPoint = pointMax?:0

        findViewById<EditText>(R.id.input_point)?.run {
            setText(currentPoint?.toString())
        }

        findViewById<TextView>(R.id.max_hint)?.run {
            text = String.format(this@BalancePointDialog.context.getString(R.string.max_deduction_template), pointMax?.toString()?:"0")
        }

        show()
    }

    override fun show() {
        super.show()

        val attr = window!!.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = Adaptation.getInstance().getWidthPercent(94.6f)
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT

        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = attr
    }
}
