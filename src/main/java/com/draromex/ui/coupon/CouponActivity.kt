/*
 * Shows the user's coupons in three tabs (not used, used, expired) as a paged RecyclerView with a
 * load-more footer. Choosing a tab resets the scroll, sets couponStatus and calls
 * refresh.refresh(true), and the refresh listener runs loadCoupons(false). Idling at the bottom of
 * the list shows the footer and runs loadCoupons(true). loadCoupons requests page pageIndex for
 * couponStatus and passes the result to CouponAdapter.notifyList, which either replaces or appends
 * the rows. The footer's visibility and the reloading flag together keep load-more requests from
 * overlapping or mixing with a refresh.
 */
package com.draromex.ui.coupon

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.AppUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.coupon.CouponStatus
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.index.CouponsProductActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_coupons.*

class CouponActivity : SwipeBackBaseActivity(), OnRecyclerViewScrollLocationListener {
    // Sent to promotionList and handed to the adapter with each result, so it decides both which
    // coupons are fetched and how their buttons are drawn.
    private var couponStatus: CouponStatus = CouponStatus.NOT_USE
    private val disposables = CompositeDisposable()
    // GONE means no load-more is pending. onBottomWhenScrollIdle makes it VISIBLE before loading,
    // and every end of loadCoupons hides it again.
    private var footerView: View? = null
    // Holds the next page to request. It is reset to 1 on refresh and increased only after a
    // success, so a failed page is requested again on the next bottom scroll.
    private var pageIndex = 1//分页请求的页号
    // True only while a full refresh (loadMore false) is waiting, so a load-more cannot append to
    // a list that is about to be replaced.
    private var reloading = false

    override fun layout(): Int {
        return R.layout.activity_coupons
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {}

    // The visibility check acts as a lock: repeated idle events at the bottom while the footer is
    // shown start no second request.
    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        footerView?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
                loadCoupons(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.coupon)
        // The view is inflated without a parent, so layout params are set by hand, and it starts
        // hidden.
        footerView = LayoutInflater.from(this@CouponActivity).inflate(R.layout.load_more, null)
        footerView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        footerView?.visibility = View.GONE
        val linearLayoutManager = ABaseLinearLayoutManager(this)
        linearLayoutManager.setOnRecyclerViewScrollLocationListener(list, this)
        list.layoutManager = linearLayoutManager
        // Clicks are throttled by isFastClick. The tag is the promotion id, which bindData sets
        // only on rows that are not used.
        list.adapter = CouponAdapter(this@CouponActivity, ArrayList(), View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            openCouponProducts(it?.tag as? Long)
        }, footerView)
        tabs?.addTab(tabs.newTab().setText(R.string.not_used))
        tabs?.addTab(tabs.newTab().setText(R.string.used))
        tabs?.addTab(tabs.newTab().setText(R.string.not_valid))
        tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Maps the tab's label back to a status by comparing strings, and unknown text falls
            // back to NOT_USE. Any exception is logged, not thrown.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    list.scrollToPosition(0)
                    (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
                    couponStatus = when(tab?.text){
                                getString(R.string.not_used)-> CouponStatus.NOT_USE
                                getString(R.string.used)-> CouponStatus.USED
                                getString(R.string.not_valid)-> CouponStatus.EXPIRED
                                else -> {CouponStatus.NOT_USE}
                            }
                    refresh.refresh(true)
                } catch (e: Exception) {
                    Logger.e("CouponActivity", e)
                }
            }

        })
        refresh?.setOnRefreshListener({ loadCoupons(false) })
        refresh?.refresh(true)
    }


    class CouponAdapter(context: Context,
                        datas: MutableList<CouponDTO>,
                        val click: View.OnClickListener,
                        mFooterView: View?) : HeaderFooterAdapter<CouponDTO>(context, datas, mFooterView = mFooterView) {
        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_coupons_index, parent, false)
        }

        /**刷新数据*/
        fun notifyList(coupons: Array<CouponDTO>?, loadMore: Boolean, couponStatus: CouponStatus) {
            // A null array changes neither the rows nor currStatus. Otherwise loadMore false
            // clears the rows first, so a refresh replaces them and a load-more appends.
            coupons?.let {
                currStatus = couponStatus
                if (!loadMore) dataSet?.clear()//非加载更多操作
                dataSet?.addAll(it.toMutableList())
                notifyDataSetChanged()
            }
        }

        /**
         * One status covers all rows and is set by notifyList before the rows are redrawn, so its
         * starting value is replaced by the first result.
         */
        var currStatus = CouponStatus.USED
        override fun bindData(viewHolder: CommonViewHolder, data: CouponDTO) {
            data.promotion?.let { promotion ->
                viewHolder.loadImageByUrl(R.id.img, promotion.shop?.shopLogo)
                viewHolder.setText(R.id.des, promotion.promotionName)
                viewHolder.setText(R.id.tvUnit, String.format(mContext.getString(R.string.rmb_unit_template), FormatUtils.formatPrice(promotion.deduction)))

                // Unused coupons get an enabled orange button that carries the promotion id. The
                // other statuses get a disabled grey button with no tag and no listener, so a
                // recycled row cannot open products.
                if (CouponStatus.NOT_USE.value == currStatus.value) {
                    viewHolder.setText(R.id.receive, mContext.getString(R.string.using))
                    viewHolder.getView<View>(R.id.receive)?.isEnabled = true
                    (viewHolder.getView(R.id.receive) as AppCompatButton?)
                            ?.setTextColor(mContext.resources.getColor(R.color._ff702b))
                    viewHolder.getView<View>(R.id.receive)?.tag = promotion.id
                    viewHolder.setOnViewClickListener(R.id.receive, click)
                } else {
                    // Used coupons show the used label, and expired ones show the promotion's own
                    // status text.
                    viewHolder.setText(R.id.receive, if (CouponStatus.USED.value == currStatus.value)
                        mContext.getString(R.string.used)
                    else
                        promotion.promotionStatusE)
                    (viewHolder.getView(R.id.receive) as AppCompatButton?)?.isEnabled = false
                    (viewHolder.getView(R.id.receive) as AppCompatButton?)
                            ?.setTextColor(mContext.resources.getColor(R.color._b8bac3))
                    viewHolder.getView<View>(R.id.receive)?.tag = null
                    viewHolder.setOnViewClickListener(R.id.receive, null)
                }
                // A missing start or end time is formatted from 0 millis, not skipped.
                viewHolder.setText(R.id.startAndEnd, StringBuilder()
                        .append(ABTimeUtil.millisToStringDate(promotion.validStartTime
                                ?: 0, "yyyy.MM.dd HH:mm"))
                        .append(" - ")
                        .append(ABTimeUtil.millisToStringDate(promotion.validEndTime
                                ?: 0, "yyyy.MM.dd HH:mm"))
                        .toString())
            }
        }
    }

    // A null id, such as a view with no Long tag, opens nothing.
    private fun openCouponProducts(itemId: Long?) {
        itemId?.let {
            startActivity(CouponsProductActivity.newIntent(this@CouponActivity, it))
        }
    }

    /**分页请求优惠券**/
    private fun loadCoupons(loadMore: Boolean) {
        // A load-more that starts during a refresh is dropped and its footer hidden, since the
        // refresh will rebuild page 1.
        if (loadMore && reloading) {
            footerView?.visibility = View.GONE
            return
        }
        if (!loadMore) {
            pageIndex = 1
        }
        // Disposing the pending request means a new refresh overrides a load-more or refresh still
        // in flight, and the old callbacks never run.
        disposables.clear()
        reloading = !loadMore
        cancelLoadingDialog()
        disposables.add(ApiClient.instance().getService().promotionList(couponStatus.value, pageIndex)
                .subscribe(Consumer<MultiPagerModel<CouponDTO>> {
                    reloading = false
                    refresh?.refresh(false)
                    footerView?.visibility = View.GONE
                    (list.adapter as? CouponAdapter)?.notifyList(it.content, loadMore, couponStatus)
                    pageIndex++
                }, Consumer {
                    reloading = false
                    refresh?.refresh(false)
                    footerView?.visibility = View.GONE
                }))
    }

    override fun onDestroy() {
        // Cancelling here keeps a late response from updating views after the activity is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }
}
