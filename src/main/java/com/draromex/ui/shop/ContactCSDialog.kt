/*
 * Shows a centered dialog listing a shop's customer-service contacts. A QQ row or a Wangwang row
 * appears only when the ShopDTO holds a non-empty value for it. Tapping a row hands that value to
 * TransferEngine.jumpOutCS.
 */
package com.draromex.ui.shop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.web.TransferEngine

class ContactCSDialog(context: Context) : BaseDialog(context, R.style.pass_input_dialog) {
    init {
        setContentView(R.layout.dialog_customer_service)
    }

    override fun show() {
        super.show()
        val window = window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        // The width comes from Adaptation.getWidthPercent(90f) rather than a fixed size.
        layoutParams?.width = Adaptation.getInstance().getWidthPercent(90f)
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
    }

    /**
     * Calling this while the dialog is visible works as a toggle: it closes the dialog and returns
     * without applying the new shopDTO.
     */
    fun show(shopDTO: ShopDTO) {
        if (isShowing) {
            dismiss()
            return
        }
        findViewById<FrameLayout>(R.id.qq_cs)?.let {
            // The row is hidden (GONE) when qq is null or the empty string.
            it.visibility = if (shopDTO.qq != null && shopDTO.qq!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
        findViewById<FrameLayout>(R.id.wangwang_cs)?.let {
            it.visibility = if (shopDTO.wangwang != null && shopDTO.wangwang!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // The listeners are re-attached on every call so that they capture the shopDTO of this
        // call.
        findViewById<FrameLayout>(R.id.qq_cs)?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    shopDTO.qq?.let {
                        TransferEngine.jumpOutCS(context,it)
                    }
                }
            })
        }
        findViewById<FrameLayout>(R.id.wangwang_cs)?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    shopDTO.wangwang?.let {
                        // Wangwang is passed by the named argument wangwang, while QQ is passed
                        // positionally.
                        TransferEngine.jumpOutCS(context, wangwang = it)
                    }
                }
            })
        }
        show()
    }

}
