/*
 * Shows coupons in a list for the user to pick one, with an extra "no use" entry of id -1 appended
 * by show. show fills or reuses a CouponsAdapter that remembers the selection; on confirm,
 * currCoupon() turns the no-use entry into null before it reaches callBack. The window sits at the
 * bottom with fixed width and height shares.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class CouponsDialog(context: Context, val callBack: CallBack<CouponDTO>) : BaseDialog(context, R.style.pass_input_dialog) {

    init {
        setContentView(R.layout.dialog_coupons)

        findViewById<View>(R.id.confirm).setOnClickListener {
            // A list of one entry holds only the no-use item, so the dialog closes without calling
            // callBack.
            if ((findViewById<RecyclerView>(R.id.list)?.adapter as? CouponsAdapter)?.dataSet?.size == 1) {
                this@CouponsDialog.dismiss()
                return@setOnClickListener
            }

            callBack.onSuccess((findViewById<RecyclerView>(R.id.list)?.adapter as? CouponsAdapter)?.currCoupon())
            this@CouponsDialog.dismiss()
        }
    }

    fun show(coupons: MutableList<CouponDTO>?, currCoupon: CouponDTO?) {
        if (isShowing) {
            return
        }

        if (coupons != null) {
            // Checked before the no-use entry is added, so an empty input shows the empty view.
            findViewById<EmptyView>(R.id.empty)?.visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.list)?.visibility = if (coupons.isEmpty()) View.GONE else View.VISIBLE

            val noUse = CouponDTO()
            noUse.id = -1
            noUse.promotion = CouponPromotionDTO()
            noUse.promotion?.promotionName = context.getString(R.string.no_use_coupons)
            // Appends to the caller's own list, so each call adds one more no-use entry to the
            // list it is given.
            coupons.add(noUse)

            (findViewById<RecyclerView>(R.id.list)?.adapter as? CouponsAdapter)?.let {
                it.setmDatas(coupons)
                it.couponSelect = if (currCoupon == null) noUse else currCoupon
                it.notifyDataSetChanged()
                show()
                return
            }

            findViewById<RecyclerView>(R.id.list)?.layoutManager =
                    LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.list)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.list)?.adapter = CouponsAdapter(context, coupons, if (currCoupon == null) noUse else currCoupon)
        }

        // With a null coupons list the dialog opens with whatever it held before.
        show()
    }

    override fun show() {
        super.show()

        val attr = window!!.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = Adaptation.getInstance().getWidthPercent(94.6f)
        attr.height = Adaptation.getInstance().getHeightPercent(50.67f)

        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = attr
    }

    inner class CouponsAdapter(
        context: Context,
        coupons: List<CouponDTO>,
        var couponSelect: CouponDTO?
    )
        : HeaderFooterAdapter<CouponDTO>(context, coupons, null, null) {
        /**
         * Null when the no-use entry is selected, so callers get null for no coupon.
         */
        fun currCoupon() = if (couponSelect?.id == -1L) null else couponSelect

        override fun obtainItemView(parent: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_balance_coupons, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: CouponDTO) {
            // Selection is matched by id, so a current coupon object from elsewhere still marks
            // its row.
            viewHolder.getView<View>(R.id.shape_oval)?.setBackgroundResource(
                    if (couponSelect?.id == data.id) R.drawable.border_select_oval else R.drawable.border_unselect_oval)

            viewHolder.setText(R.id.text, data.promotion?.promotionName?:mContext.getString(R.string.no_use_coupons))
            viewHolder.itemView.tag = data

            // A tap selects the coupon stored in the row's tag and redraws every row to move the
            // mark.
            viewHolder.itemView.setOnClickListener { v ->
                couponSelect = v.tag as? CouponDTO

                notifyDataSetChanged()
            }
        }

    }
}
