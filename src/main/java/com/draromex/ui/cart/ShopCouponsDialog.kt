/*
 * Shows a bottom-anchored dialog that lists the coupons a user can claim from a shop.
 * show(coupons, callBack) sets the title and the list. It builds the adapter on the first call and
 * reuses it on later calls. The overridden show() then caps the height and pins the window to the
 * bottom at full width. Each row's receive button carries its coupon as the view tag, which
 * ReceiveClickListener hands to the callback, and freshCoupons swaps an updated coupon into the
 * list and redraws it.
 */
package com.draromex.ui.cart

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

/**
 * 优惠券弹层
 */
class ShopCouponsDialog(context: Context) : BaseDialog(context,R.style.cart_dialog) {
    init {
        setContentView(R.layout.dialog_shop_coupons)

        findViewById<AppCompatButton>(R.id.close)!!.setOnClickListener { dismiss() }
    }

    fun show(coupons: MutableList<CouponPromotionDTO>?, callBack: CallBack<CouponPromotionDTO>) {
        // A call while the dialog is already visible is ignored, so the list isn't rebound under
        // the user.
        if (isShowing) return

        // This is the default title, which is replaced by the first coupon's shop name when a
        // non-empty list is given.
        findViewById<TextView?>(R.id.shop_name)!!.text = "领取优惠券"
        // A null list is not treated as empty. It falls into the else branch, which shows the list
        // view with no new data bound and keeps the default title.
        if (coupons?.isEmpty() == true) {
            findViewById<TextView?>(R.id.empty_coupons)!!.visibility = View.VISIBLE
            findViewById<RecyclerView?>(R.id.list)!!.visibility = View.GONE
        } else {
            findViewById<TextView?>(R.id.empty_coupons)!!.visibility = View.GONE

            findViewById<RecyclerView?>(R.id.list)!!.visibility = View.VISIBLE
            coupons?.let {
                // Only the first coupon's shop is used. A null shop or shop name sets a null text,
                // which leaves the title blank.
                findViewById<TextView?>(R.id.shop_name)!!.text = coupons[0].shop?.shopName

                // Reuse the existing adapter when the list was already set up
                (findViewById<RecyclerView?>(R.id.list)?.adapter as? CouponsShopAdapter)?.apply {
                    setmDatas(coupons)
                    notifyDataSetChanged()

                    show()
                    // Because apply is inline, this returns from show(coupons, callBack) and skips
                    // the first-time setup below. The click listener built on the first setup,
                    // holding the callBack from that call, stays attached.
                    return
                }

                findViewById<RecyclerView?>(R.id.list)?.layoutManager = LinearLayoutManager(context)
                findViewById<RecyclerView?>(R.id.list)?.setHasFixedSize(true)
                // One listener instance is shared by every row's receive button.
                findViewById<RecyclerView?>(R.id.list)?.adapter = CouponsShopAdapter(context, coupons, ReceiveClickListener(coupons, this, callBack))
            }
        }
        show()
    }

    override fun show() {
        super.show()
        // Limit the dialog height to 63.7% of the screen
        if (ABViewUtil.getViewMeasuredHeight(findViewById<LinearLayout>(R.id.root)) > Adaptation.getInstance().screenHeight * 0.637f) {
            Adaptation.getInstance()
                .setSideLengthPercent(findViewById<LinearLayout>(R.id.root), 63.7f, -4689)
        }

        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Zeroing the decor view's padding keeps it from insetting the content from the window
        // edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
    }

    /**
     * Looks up the coupon by equals in the adapter's data and replaces that entry with the given
     * instance, then redraws every row. A null argument only triggers the redraw, and nothing
     * happens when no CouponsShopAdapter is attached.
     */
    fun freshCoupons(data: CouponPromotionDTO?) {
        (findViewById<RecyclerView?>(R.id.list)?.adapter as? CouponsShopAdapter)?.apply {
            data?.let {
                val index = dataSet?.indexOf(it)
                if (index == null || -1 != index) {
                    dataSet?.set(index ?: 0, it)
                }
            }
            notifyDataSetChanged()
        }
    }


    /**
     * 可领取 优惠券
     */
    inner class CouponsShopAdapter(context: Context, coupons: MutableList<CouponPromotionDTO>, val click: View.OnClickListener) : HeaderFooterAdapter<CouponPromotionDTO>(context,coupons, null,null) {

        override fun obtainItemView(parent: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_shop_coupons, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: CouponPromotionDTO) {
            viewHolder.setText(R.id.money,FormatUtils.formatPrice(data.deduction))
            viewHolder.setText(R.id.title,data.promotionName)
            // A missing start or end time is formatted as 0 millis rather than left blank.
            viewHolder.setText(R.id.coupon_date, String.format(mContext.getString(R.string.date_shop_cart_coupons_templatet),
                ABTimeUtil.millisToStringDate(data.validStartTime?:0,mContext.getString(
                    R.string.year_month_day_hour_minute_pattern
                )), ABTimeUtil.millisToStringDate(data.validEndTime?:0,mContext.getString(
                    R.string.year_month_day_hour_minute_pattern
                ))))

            // The tag is how ReceiveClickListener knows which coupon was tapped.
            viewHolder.getView<View>(R.id.receive)?.tag = data
            // A claimable coupon shows the receive label on the orange background. Otherwise the
            // row shows takeStatusE with no background, and the button is disabled with no click
            // listener.
            viewHolder.setText(R.id.receive,if(!data.canTake) data.takeStatusE else mContext.getString(R.string.receive))
            viewHolder.getView<View>(R.id.receive)?.isEnabled = data.canTake
            viewHolder.getView<View>(R.id.receive)?.setBackgroundResource(if(!data.canTake) 0 else R.drawable.selector_corner_4_bg_ff702b)

            // 1000 可用
            // 4000 不可用
            val disable = TextUtils.equals("4000",data.takeStatus)
            viewHolder.itemView.isEnabled = !disable
            viewHolder.getView<View>(R.id.money)?.let { (it as TextView).setTextColor(mContext.resources.getColor(if (disable) R.color._a9a9a9 else R.color._ff702b )) }
            viewHolder.getView<View>(R.id.unit)?.let { (it as TextView).setTextColor(mContext.resources.getColor(if (disable) R.color._a9a9a9 else R.color._ff702b)) }
            viewHolder.getView<View>(R.id.title)?.let { (it as TextView).setTextColor(mContext.resources.getColor(if (disable) R.color._a9a9a9 else R.color._ff702b)) }
            viewHolder.getView<View>(R.id.coupon_date)?.let { (it as TextView).setTextColor(mContext.resources.getColor(if (disable) R.color._a9a9a9 else R.color._ff702b)) }
            // The receive text is grey when takeStatus is 4000, white when it is 1000, and orange
            // for any other value.
            viewHolder.getView<View>(R.id.receive)?.let { (it as TextView).setTextColor(mContext.resources.getColor(if (disable) R.color._a9a9a9 else if (TextUtils.equals("1000",data.takeStatus)) R.color.white else R.color._ff702b)) }

            (viewHolder).setOnViewClickListener(R.id.receive,if(data.canTake) click else null)

            val position = getPosition(viewHolder)
            // Only the last row gets the 15 dp margin value and every other row gets 0. For
            // example, with itemCount 5 only position 4 matches.
            Adaptation.getInstance().setMargins(viewHolder.itemView, -4693, if (itemCount - 1 == position) DisPlayUtils.dip2px(15f) else 0, false)
        }

    }
}
