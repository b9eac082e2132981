/*
 * A bottom-anchored dialog that lists cart items that failed, showing each one's image, title,
 * spec and failure reason, and closes from its complete button. show(fails) fills the list,
 * building the adapter on the first call and swapping its data on later ones. The overridden
 * show() then pins the window to the bottom at full width. A layout listener on the root view caps
 * the dialog's height at 63.7% of the screen.
 */
package com.draromex.ui.cart

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.pojo.order.CartFailTDO
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.framework.log.Logger
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import kotlinx.android.synthetic.main.dialog_failed_balance.*

class FailedBalanceDialog(context: Context) : BaseDialog(context, R.style.cart_dialog) {


    // Binds one CartFailTDO per row into item_failed, with the header and footer passed as null.
    inner class FaildAdapter(context: Context, coupons: List<CartFailTDO>) : HeaderFooterAdapter<CartFailTDO>(context, coupons, null, null) {
        override fun bindData(viewHolder: CommonViewHolder, data: CartFailTDO) {
            viewHolder.loadImageByUrl(R.id.headview, data.previewImageUrl)
            viewHolder.setText(R.id.title, data.title)
            viewHolder.setText(R.id.spec, data.specName)
            viewHolder.setText(R.id.error_reason, data.failString)
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_failed, parent, false)
        }

    }

    fun show(fails: List<CartFailTDO>?) {
        // A call while the dialog is visible changes nothing, so the list is not refreshed then.
        if (isShowing) return
        // With null fails, the dialog opens showing whatever the list last held.
        if (fails != null) {
            (list?.adapter as? FaildAdapter)?.let { adapter ->
                adapter.setmDatas(fails)
                adapter.notifyDataSetChanged()
            } ?: run {
                // This branch runs only while no FaildAdapter is attached, so the layout manager
                // and adapter are set once and later calls reuse them.
                list?.layoutManager = LinearLayoutManager(context)
                list?.setHasFixedSize(true)
                list?.adapter = FaildAdapter(context, fails)
            }
        }
        show()
    }

    init {
        setContentView(R.layout.dialog_failed_balance)
        root.addOnLayoutChangeListener(LayoutListener)
        complete.setOnClickListener { dismiss() }
    }

    override fun show() {
        // The window attributes are applied after super.show() on every show: bottom gravity, full
        // width, content height and no decor padding.
        super.show()
        val window = window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = wlp
    }

    // A single object shared by every dialog instance, holding no state of its own.
    private object LayoutListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            Logger.e("ShopCouponsDialog", "$v")
            // For example, a screen height of 2000 px gives a cap of 1274 px.
            val targetHeight: Float = 0.637f * Adaptation.getInstance().screenHeight
            // Once the cap is applied, the next layout's height equals the cap rather than
            // exceeding it, so the resize does not repeat.
            if (v.height > targetHeight) {
                val params = v.layoutParams
                params?.height = (0.637f * Adaptation.getInstance().screenHeight).toInt()
                v.layoutParams = params
            }
        }
    }
}
