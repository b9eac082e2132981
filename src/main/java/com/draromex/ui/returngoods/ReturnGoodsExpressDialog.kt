/*
 * A bottom-sheet dialog that lets the user pick one courier from four check boxes and reports the
 * chosen name through callBack when it is dismissed. The shared check listener keeps the boxes
 * mutually exclusive and records the picked name in expressName. selectExpress wires that listener
 * and the submit button and then shows the dialog. The submit button only dismisses, and the
 * dismiss listener set in init delivers the result.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.view.Gravity
import android.view.WindowManager
import android.widget.CompoundButton
import com.zallelia.model.CallBack
import com.zallelia.widget.dialog.BaseDialog
import com.draromex.R

class ReturnGoodsExpressDialog(context: Context, val callBack: CallBack<String>) : com.zallelia.widget.dialog.BaseDialog(context, R.style.cart_dialog) {
    /**
     * Starts as the yto name, so dismissing without touching any box reports that default.
     */
    var expressName = context.getString(R.string.yto)
    private val checkListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Detaches the listener from all four boxes first, so the programmatic isChecked
            // changes below do not re-enter this method.
            findViewById<AppCompatCheckBox?>(R.id.yto)?.setOnCheckedChangeListener(null)
            findViewById<AppCompatCheckBox?>(R.id.sto)?.setOnCheckedChangeListener(null)
            findViewById<AppCompatCheckBox?>(R.id.zto)?.setOnCheckedChangeListener(null)
            findViewById<AppCompatCheckBox?>(R.id.other)?.setOnCheckedChangeListener(null)
            // Only a check clears the other boxes and records a new name; unchecking the selected
            // box leaves none checked but keeps the previous expressName. For example, tapping sto
            // while yto is checked unchecks yto and sets expressName to the sto string.
            if (isChecked) {
                findViewById<AppCompatCheckBox?>(R.id.yto)?.isChecked = false
                findViewById<AppCompatCheckBox?>(R.id.sto)?.isChecked = false
                findViewById<AppCompatCheckBox?>(R.id.zto)?.isChecked = false
                findViewById<AppCompatCheckBox?>(R.id.other)?.isChecked = false
                when (buttonView?.id) {
                    R.id.yto -> {
                        findViewById<AppCompatCheckBox>(R.id.yto).isChecked = true
                        expressName = context.getString(R.string.yto)
                    }
                    R.id.sto -> {
                        findViewById<AppCompatCheckBox>(R.id.sto).isChecked = true
                        expressName = context.getString(R.string.sto)
                    }
                    R.id.zto -> {
                        findViewById<AppCompatCheckBox>(R.id.zto).isChecked = true
                        expressName = context.getString(R.string.zto)
                    }
                    R.id.other -> {
                        findViewById<AppCompatCheckBox>(R.id.other).isChecked = true
                        expressName = context.getString(R.string.other)
                    }
                }
            }
            // Reattaches the listener once the changes are done, so later taps are handled again.
            findViewById<AppCompatCheckBox?>(R.id.yto)?.setOnCheckedChangeListener(this)
            findViewById<AppCompatCheckBox?>(R.id.sto)?.setOnCheckedChangeListener(this)
            findViewById<AppCompatCheckBox?>(R.id.zto)?.setOnCheckedChangeListener(this)
            findViewById<AppCompatCheckBox?>(R.id.other)?.setOnCheckedChangeListener(this)
        }
    }

    fun selectExpress() {
        // Returns early while the dialog is already visible, avoiding a second round of wiring and
        // a repeated show.
        if (isShowing) return
        findViewById<AppCompatCheckBox?>(R.id.yto)?.setOnCheckedChangeListener(checkListener)
        findViewById<AppCompatCheckBox?>(R.id.sto)?.setOnCheckedChangeListener(checkListener)
        findViewById<AppCompatCheckBox?>(R.id.zto)?.setOnCheckedChangeListener(checkListener)
        findViewById<AppCompatCheckBox?>(R.id.other)?.setOnCheckedChangeListener(checkListener)
        findViewById<AppCompatButton?>(R.id.submit)?.setOnClickListener { dismiss() }
        show()
    }

    init {
        setContentView(R.layout.dialog_return_goods_express)
        // Runs on every dismissal, including the one from the submit button, so the callback
        // receives whatever name is selected at that moment.
        setOnDismissListener { callBack.onSuccess(expressName) }
    }

    /**
     * Window attributes are applied after super.show(), which docks the dialog at the bottom at
     * full width with no decor padding.
     */
    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = attributes
    }
}
