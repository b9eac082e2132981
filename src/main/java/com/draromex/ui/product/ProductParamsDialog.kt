/*
 * Shows a product's parameters as name and value rows in a bottom sheet dialog. show(list) creates
 * or refreshes the RecyclerView's adapter, then calls the overridden show(). That method caps the
 * sheet's height against the screen and pins the window to the bottom at full width. The close
 * button only dismisses the dialog.
 */
package com.draromex.ui.product

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zallelia.model.pojo.product.ProductParameter
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.ABViewUtil
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class ProductParamsDialog : BaseDialog {

    constructor(context: Context) : super(context, R.style.cart_dialog) {
        setContentView(R.layout.dialog_product_params)
        findViewById<AppCompatButton>(R.id.close).setOnClickListener { dismiss() }
    }


    /**
     * If the dialog is already showing, the call is ignored and the list is not refreshed. An
     * empty list dismisses the dialog and returns. A null list shows the dialog with whatever
     * adapter it already has, possibly none.
     */
    fun show(coupons: List<ProductParameter>?) {
        if (this@ProductParamsDialog.isShowing) {
            return
        } else if (coupons != null && coupons.isEmpty()) {
            this@ProductParamsDialog.dismiss()
            return
        } else if (coupons != null) {
            val adapter = this@ProductParamsDialog.findViewById<RecyclerView>(R.id.list)?.adapter
            // On later calls the existing adapter gets the new data, so the layout manager is not
            // set up again.
            if (null != adapter && adapter is ParamsShopAdapter) {
                adapter.setmDatas(coupons)
                adapter.notifyDataSetChanged()
                this@ProductParamsDialog.show()
                return
            }

            // On the first call the list gets a vertical layout manager and a new adapter.
            this@ProductParamsDialog.findViewById<RecyclerView>(R.id.list)
                    ?.layoutManager = LinearLayoutManager(this@ProductParamsDialog.context)
            this@ProductParamsDialog.findViewById<RecyclerView>(R.id.list)?.setHasFixedSize(true)

            this@ProductParamsDialog.findViewById<RecyclerView>(R.id.list)
                    ?.adapter = ParamsShopAdapter(context, coupons)
        }
        this@ProductParamsDialog.show()
    }


    /**
     * Root is measured after super.show() has put the content in place. If it is taller than 83.2%
     * of the screen height, for example over 1664 px on a 2000 px screen, Adaptation resizes it to
     * that percentage.
     */
    public override fun show() {
        super.show()
        val rootH = ABViewUtil.getViewMeasuredHeight(this.findViewById<LinearLayout>(R.id.root)).toFloat()
        if (rootH > 0.832f * Adaptation.getInstance().getScreenHeight())
            Adaptation.getInstance().setSideLengthPercent(this.findViewById<LinearLayout>(R.id.root), 83.2f, -4689)
        // Assigning the attributes back makes the window apply its bottom gravity and full width.
        // Zero decor padding lets the sheet reach the screen edges.
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        dialogWindow?.attributes = lp
    }

    /**
     * The adapter has no header or footer, since it passes null for both. Each row binds one
     * parameter's name and value.
     */
    inner class ParamsShopAdapter(
            context: Context,
            coupons: List<ProductParameter>
    ) : HeaderFooterAdapter<ProductParameter>(context, coupons, null, null) {


        override fun bindData(viewHolder: CommonViewHolder, data: ProductParameter) {
            viewHolder.setText(R.id.name, data.parameterName)
            viewHolder.setText(R.id.params, data.parameterValue)
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_product_params, parent, false)
        }
    }
}
