/*
 * Shows a dialog pinned to the bottom of the screen that lists CouponPromotionDTO coupons and lets
 * the user take one. show stores the callback and, only when the dialog is not already visible,
 * fills the RecyclerView and displays it. notifyPage refreshes the list only while the dialog is
 * visible, and notifyBtnStatus redraws the rows without new data. Tapping an enabled receive
 * button changes its label to the taking text, disables it, and hands the coupon from the button's
 * tag to callBack, which is read at click time.
 */
package com.draromex.ui.product

import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.ABViewUtil
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class ProductCouponsDialog(context: Context) : BaseDialog(context, R.style.cart_dialog) {
    /**
     * Every show call replaces this, even while the dialog is showing, and ReceiveClickListener
     * reads it on each click.
     */
    var callBack: CallBack<CouponPromotionDTO>? = null

    init {
        setContentView(R.layout.dialog_product_coupons)
        findViewById<AppCompatButton>(R.id.close).setOnClickListener { this@ProductCouponsDialog.dismiss() }
    }

    fun show(coupons: MutableList<CouponPromotionDTO>?, callBack: CallBack<CouponPromotionDTO>) {
        this.callBack = callBack

        // The callback is set before this return, so a second show while the dialog is visible
        // swaps the callback but leaves the list unchanged.
        if (isShowing) return

        updateCoupons(coupons)
        show()
    }

    private fun updateCoupons(list: MutableList<CouponPromotionDTO>?) {
        // An empty list hides the RecyclerView but keeps its space. A null list makes it visible
        // and leaves the adapter alone, so earlier rows stay on screen.
        if (list != null && list.isEmpty()) {
            findViewById<RecyclerView>(R.id.list).visibility = View.INVISIBLE
        } else {
            findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
            list?.let {
                // If an adapter already exists it gets the new list and redraws, and the return
                // skips rebuilding the layout manager.
                var adapter: CouponsShopAdapter? = this.findViewById<RecyclerView>(R.id.list)?.adapter as? CouponsShopAdapter
                if (adapter != null) {
                    adapter.setmDatas(list)
                    adapter.notifyDataSetChanged()

                    return
                }

                findViewById<RecyclerView>(R.id.list)?.layoutManager = LinearLayoutManager(context)
                this.findViewById<RecyclerView>(R.id.list)?.setHasFixedSize(true)
                // The first non-empty list creates the adapter together with one click listener
                // shared by every row.
                adapter = CouponsShopAdapter(context, list, ProductCouponsDialog.ReceiveClickListener(list, this))
                this.findViewById<RecyclerView>(R.id.list)?.adapter = adapter
            }
        }
    }

    fun notifyPage(coupons: MutableList<CouponPromotionDTO>?) {
        if (!isShowing) return

        updateCoupons(coupons)
    }

    override fun show() {
        super.show()

        // The height is measured after super.show so the content is laid out. Example: on a 1920
        // px screen the limit is 1223.04, so a 1400 px root is resized to 63.7 percent of the
        // screen height.
        val rootViewHeight = ABViewUtil.getViewMeasuredHeight(findViewById<LinearLayout>(R.id.root))
        val latOffset = Adaptation.getInstance().screenHeight * 0.637f

        rootViewHeight?.let {
            if (it > latOffset) {
                Adaptation.getInstance().setSideLengthPercent(findViewById<LinearLayout>(R.id.root), 63.7f, -4689)
            }
        }

        // Bottom gravity, full width, content height and zero decor padding are applied to the
        // window after it is shown.
        val window = window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)

        window?.attributes = attributes
    }

    /**
     * Rebinding reads canTake and takeStatus again, so changes made to the existing coupon objects
     * show up without a new list.
     */
    fun notifyBtnStatus() {
        var adapter : CouponsShopAdapter?= this.findViewById<RecyclerView>(R.id.list)?.adapter as? CouponsShopAdapter
        adapter?.notifyDataSetChanged()
    }


    private class ReceiveClickListener(private val list: MutableList<CouponPromotionDTO>
                                       , private val dialog: ProductCouponsDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            (view as? TextView)?.setText(R.string.taking)
            // The button is disabled at once, so repeat taps cannot reach the callback while it
            // runs. If the tag is not a CouponPromotionDTO, onSuccess receives null.
            view.isEnabled = false

            dialog.callBack?.onSuccess(view.tag as? CouponPromotionDTO)
        }
    }

    inner class CouponsShopAdapter constructor(context: Context, coupons: MutableList<CouponPromotionDTO>
                , val click : View.OnClickListener) : HeaderFooterAdapter<CouponPromotionDTO>(context, coupons, null, null) {

        override fun bindData(viewHolder: CommonViewHolder, data: CouponPromotionDTO) {
            viewHolder.setText(R.id.money, FormatUtils.formatPrice(data.deduction))
            viewHolder.setText(R.id.title, data.promotionName)
            // A missing start or end time is formatted as 0 milliseconds.
            var s = String.format(mContext.getString(R.string.date_shop_cart_coupons_templatet),
                    ABTimeUtil.millisToStringDate(data.validStartTime ?: 0L, mContext.getString(R.string.year_month_day_hour_minute_pattern)),
                    ABTimeUtil.millisToStringDate(data.validEndTime ?: 0L, mContext.getString(R.string.year_month_day_hour_minute_pattern)))
            viewHolder.setText(R.id.coupon_date, s)

            viewHolder.getView<View>(R.id.receive)?.tag = data
            // canTake alone decides the receive button's background, label and enabled state, and
            // whether the shared listener is attached.
            viewHolder.getView<View>(R.id.receive)?.setBackgroundResource(if(data.canTake) R.drawable.selector_corner_4_bg_ff702b else 0)
            viewHolder.setText(R.id.receive, mContext.getString(if(data.canTake) R.string.receive else R.string.already_received_done))

            // A takeStatus of "4000" greys all five texts and disables the row. Otherwise the
            // texts are orange, except the receive label, which is white when takeStatus is
            // "1000".
            val noReceive = TextUtils.equals("4000", data.takeStatus)

            viewHolder.itemView.isEnabled = !noReceive
            viewHolder.getView<View>(R.id.receive)?.isEnabled = data.canTake
            (viewHolder.getView(R.id.money) as TextView?)?.setTextColor(mContext.resources.getColor(if(noReceive)R.color._a9a9a9 else R.color._ff702b))
            (viewHolder.getView(R.id.unit) as TextView?)?.setTextColor(mContext.resources.getColor(if(noReceive)R.color._a9a9a9 else R.color._ff702b))
            (viewHolder.getView(R.id.title) as TextView?)?.setTextColor(mContext.resources.getColor(if(noReceive)R.color._a9a9a9 else R.color._ff702b))
            (viewHolder.getView(R.id.coupon_date) as TextView?)?.setTextColor(mContext.resources.getColor(if(noReceive)R.color._a9a9a9 else R.color._ff702b))
            (viewHolder.getView(R.id.receive) as TextView?)?.setTextColor(mContext.resources.getColor(if(noReceive)R.color._a9a9a9 else if (TextUtils.equals("1000", data.takeStatus)) R.color.white else R.color._ff702b))

            viewHolder.setOnViewClickListener(R.id.receive, if(data.canTake) click else null)

            // Only the row where pos equals itemCount - 1 gets the extra 15dp margin, for example
            // position 4 of 5. Every other row gets 0.
            val pos = this.getPosition(viewHolder)
            Adaptation.getInstance().setMargins(viewHolder.itemView, -4693
                    , if (itemCount - 1 == pos) DisPlayUtils.dip2px(15f) else 0, false)
        }

        override fun obtainItemView(parent: ViewGroup): View {
            // Uses the dialog's layoutInflater, which the adapter can reach because it is an inner
            // class.
            return layoutInflater.inflate(R.layout.item_shop_coupons, parent, false)
        }
    }
}
