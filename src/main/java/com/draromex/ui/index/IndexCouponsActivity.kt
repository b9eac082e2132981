/*
 * Shows a paged list of claimable coupons, optionally for the shop id passed through newIntent. A
 * refresh loads page 0, and reaching the bottom while the footer is hidden requests the next page.
 * showCoupons then creates the adapter on the first data, or replaces or extends its data set. Row
 * taps go to CouponClickListener, which calls receiveCoupons, and replaceCoupon then rebinds the
 * list with the server's result. All requests are held in one CompositeDisposable that is cleared
 * on destroy.
 */
package com.draromex.ui.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_index_coupons.*

class IndexCouponsActivity : SwipeBackBaseActivity(), OnRecyclerViewScrollLocationListener {

    companion object {
        /**
         * shopId may be null; it is still stored, so the shopId getter yields null and null is
         * passed to allCoupons.
         */
        fun newIntent(context: Context, shopId: Long? = null): Intent {
            val intent = Intent(context, IndexCouponsActivity::class.java)
            intent.putExtra("shopId", shopId)
            return intent
        }
    }

    // Collects every request subscription so that onDestroy can dispose them and stop callbacks
    // from reaching a finished activity.
    val compositeDisposable = CompositeDisposable()

    // Index of the next page to request; it is reset to 0 on refresh and incremented after each
    // successful response.
    var page = 0
    val size = 10
    var mFooterView: View? = null

    protected override fun layout() = R.layout.activity_index_coupons

    protected override fun translucent() = false

    protected override fun orangeBG() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        title = getString(R.string.coupons)

        // A refresh reloads from page 0 and replaces the shown items.
        refresh?.setOnRefreshListener { loadCoupons() }
        refresh.refresh(true)
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {

    }

    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        // The footer doubles as a busy flag: it is visible while a next-page request runs and is
        // hidden again by showCoupons or the error handler, so repeated bottom hits do not start
        // overlapping loads. Before the first adapter exists, mFooterView is null and nothing
        // loads.
        if (null != mFooterView && View.GONE == mFooterView?.visibility) {
            mFooterView?.visibility = View.VISIBLE
            loadCoupons(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    val shopId: Long?
        get() {
            val intent = getIntent()

            // A missing extra gives null rather than an exception, because the cast is a safe
            // cast.
            return intent?.getSerializableExtra("shopId") as? Long?
        }

    private fun loadCoupons(append: Boolean = false) {
        // For example, a refresh asks for page 0 and then sets page to 1; the next bottom hit asks
        // for page 1, appends it and sets page to 2.
        page = if (append) page else 0

        compositeDisposable.add(ApiClient.instance().getService().allCoupons(shopId, page, size)
                .subscribe(({
                    refresh?.refresh(false)
                    if (it.isSuccess) {
                        // Page 0 replaces the list and later pages append. An unsuccessful
                        // response leaves page unchanged, so the same page is requested again.
                        showCoupons(it.content?.toMutableList(), 0 != page)
                        page++
                    }
                }), {
                    refresh?.refresh(false)
                    mFooterView?.visibility = View.GONE
                }))
    }

    private fun showCoupons(coupons: MutableList<CouponPromotionDTO>?, append: Boolean) {
        mFooterView?.visibility = View.GONE
        // The empty view appears only for a full reload with no items; an empty later page leaves
        // the current rows in place.
        if (!append && (null == coupons || coupons.isEmpty())) {
            empty.visibility = View.VISIBLE
            list.visibility = View.GONE
            return
        }
        empty.visibility = View.GONE
        list.visibility = View.VISIBLE

        var adapter = list?.getAdapter() as? CouponsAdapter?
        if (null == adapter) {
            // The adapter, footer and scroll listener are created once, on the first non-null
            // data, and the same list object is given to both the adapter and the click listener.
            if (null == coupons) return
            val context = this
            mFooterView = LayoutInflater.from(this).inflate(R.layout.load_more, null)
            mFooterView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mFooterView?.visibility = View.GONE
            val layoutManager = ABaseLinearLayoutManager(context)
            layoutManager.setOnRecyclerViewScrollLocationListener(list, this)
            list.layoutManager = layoutManager
            list.setAdapter(CouponsAdapter(context, coupons, CouponClickListener(this, context, coupons), mFooterView))
        } else {
            if (null != coupons) {
                if (!append)
                    // A full reload clears the data set before adding, while an append keeps the
                    // earlier rows.
                    adapter.dataSet?.clear()
                adapter.dataSet?.addAll(coupons)
            }
            adapter.notifyDataSetChanged()
        }
    }

    // Binds each coupon to a row and passes the optional footer view to HeaderFooterAdapter.
    class CouponsAdapter(context: Context,
                         datas: MutableList<CouponPromotionDTO>,
                         val click: View.OnClickListener,
                         footerView: View? = null)
        : HeaderFooterAdapter<CouponPromotionDTO>(context, datas, mFooterView = footerView) {

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_coupons_me, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: CouponPromotionDTO) {
            viewHolder.loadImageByUrl(R.id.icon, data.shop?.shopLogo)
            viewHolder.setText(R.id.price,
                    String.format(mContext.getString(R.string.rmb_unit_template), FormatUtils.formatPrice(data.deduction)))
            viewHolder.setText(R.id.des, data.promotionName)
            viewHolder.setText(R.id.date, String.format(mContext.getString(R.string.date_coupons_templatet),
                    ABTimeUtil.millisToStringDate(data.validStartTime ?: 0,
                            mContext.getString(R.string.year_month_day_hour_minute_pattern)),
                    ABTimeUtil.millisToStringDate(data.validEndTime ?: 0,
                            mContext.getString(R.string.year_month_day_hour_minute_pattern))))
            // The coupon is stored as the tag of both clickable views so that CouponClickListener
            // can read it back. The enabled state follows canTake, and the background and text
            // colour are chosen from the takeStatus code.
            viewHolder.setText(R.id.receive,
                    if (data.canTake) mContext.getString(R.string.receive_now) else data.takeStatusE)
            (viewHolder.getView(R.id.receive) as TextView?)?.tag = data
            (viewHolder.getView(R.id.receive) as TextView?)?.setBackgroundResource(
                    if (TextUtils.equals("4000", data.takeStatus)) R.drawable.corner_4_bg_f2f2f2
                    else R.drawable.selector_corner_4_bg_ff702b)
            (viewHolder.getView(R.id.receive) as TextView?)?.setEnabled(data.canTake)
            (viewHolder.getView(R.id.receive) as TextView?)?.setTextColor(mContext.resources.getColor(
                    if (TextUtils.equals("3000", data.takeStatus) || TextUtils.equals("1000", data.takeStatus))
                        R.color.white else R.color._a9a9a9))
            (viewHolder.getView(R.id.check_fit_product) as TextView?)?.tag = data
            viewHolder.setOnViewClickListener(R.id.receive, click)
            viewHolder.setOnViewClickListener(R.id.check_fit_product, click)
        }

    }

    // On any failure the list is only rebound, which restores the receive button that
    // CouponClickListener disabled and relabelled from the row's unchanged data.
    internal fun receiveCoupons(id: Long) {
        compositeDisposable.add(ApiClient.instance().getService().applyShopCoupons(mapOf("id" to id))
                .subscribe({
                    if (it.isSuccess) {
                        toast(getString(R.string.apply_coupons_success))
                        replaceCoupon(it)
                    } else {
                        toast(it.error)
                        replaceCoupon()
                    }
                }, {
                    replaceCoupon()
                }))
    }

    private fun replaceCoupon(coupons: CouponPromotionDTO? = null) {
        val adapter = list.adapter

        if (adapter is CouponsAdapter)
            run {
                if (null != coupons) {
                    // indexOf relies on CouponPromotionDTO equality. If the coupon is found at,
                    // say, index 3, the returned coupon is written at position 3. An index of -1
                    // leaves the data untouched, and a null data set makes the set call do
                    // nothing.
                    val index = adapter.dataSet?.indexOf(coupons)
                    if (null == index || -1 != index) {
                        adapter.dataSet?.set(index ?: 0, coupons)
                    }
                }
                adapter.notifyDataSetChanged()
            }
    }
}
