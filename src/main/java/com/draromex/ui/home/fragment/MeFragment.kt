/*
 * Shows the signed-in user's profile page and acts as the view for an injected presenter. The
 * presenter registers in onViewCreated, and onResume, onUserVisible and pull-to-refresh each ask
 * it to reload. It answers through detailUserMsg, orderCounts, unRead, userBottom or noLogin,
 * which fill labels, badges and role chips and stop the refresh spinner. Taps on the ids from
 * getResIds come back through onViewClicked and open the matching activity, with order entries
 * passing a tab position from pairs.
 */
package com.draromex.ui.home.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.user.UserBottomCount
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.notification
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.collect.CollectActivity
import com.draromex.ui.consulation.ConsulationListActivity
import com.draromex.ui.coupon.CouponActivity
import com.draromex.ui.help.HelpActivity
import com.draromex.ui.home.HomeContract
import com.draromex.ui.message.MessageActivity
import com.draromex.ui.order.OrderActivity
import com.draromex.ui.property.cash.CashActivity
import com.draromex.ui.property.point.PointActivity
import com.draromex.ui.returngoods.ReturnGoodsActivity
import com.draromex.ui.setting.SettingActivity
import com.draromex.ui.setting.personinfo.PersonInfoActivity
import kotlinx.android.synthetic.main.fragment_me.*
import net.lib.aki.chipslayuoutmanager.ChipsLayoutManager
import net.lib.aki.chipslayuoutmanager.SpacingItemDecoration
import q.rorbin.badgeview.QBadgeView
import javax.inject.Inject
import javax.inject.Named

class MeFragment : BaseFragment, HomeContract.FifthView {

    override fun getLayoutId(): Int = R.layout.fragment_me

    // Order list tab position for each order status entry
    val pairs: Map<Int, Int> = mapOf(
            R.id.wait_pay_root to 1,
            R.id.wait_refund_root to 2,
            R.id.wait_send_root to 3,
            R.id.wait_receive_root to 4,
            R.id.order_complete_root to 5,
            R.id.order_canceled_root to 6
    )

    /**
     * Routes a tap by view id, and each id returned by getResIds has a branch here.
     */
    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.pre_save ->
                startActivity(CashActivity::class.java, null)
            R.id.coupon ->
                startActivity(CouponActivity::class.java, null)
            R.id.point ->
                startActivity(PointActivity::class.java, null)
            R.id.more_orders ->
                startActivity(OrderActivity::class.java, null)
            // These four entries open the plain order list on the tab taken from pairs, so
            // wait_send_root opens tab 3. All four ids are keys in pairs, so the 0 fallback is not
            // reached.
            R.id.wait_pay_root, R.id.wait_refund_root,
            R.id.wait_send_root, R.id.wait_receive_root -> {
                val bundle = Bundle()
                bundle.putInt("pos", pairs[resId] ?: 0)
                startActivity(OrderActivity::class.java, bundle)
            }
            // Completed and canceled orders open the list in its specific mode, with a title
            // chosen by id and position 5 or 6. context!! throws if the fragment is detached.
            R.id.order_complete_root, R.id.order_canceled_root -> {
                startActivity(OrderActivity.newIntent(
                        context!!,
                        specific = true,
                        title = getString(if (R.id.order_complete_root == resId) R.string.completed_order_title else R.string.canceled_order_title),
                        pos = pairs[resId] ?: 0))
            }
            R.id.my_collect_root ->
                startActivity(CollectActivity::class.java, null)
            R.id.my_consult_root ->
                startActivity(ConsulationListActivity::class.java, null)
            R.id.exchange_product_root ->
                startActivity(ReturnGoodsActivity::class.java, null)
            R.id.help_center_root ->
                startActivity(HelpActivity::class.java, null)
            R.id.msg_setting ->
                startActivity(SettingActivity::class.java, null)
            R.id.msg_reminder ->
                startActivity(MessageActivity::class.java, null)
            R.id.root_user_jump ->
                startActivity(PersonInfoActivity::class.java, null)
        }
    }

    /**
     * Ids handed to the base class for click handling; this list and the branches in onViewClicked
     * must be kept in step.
     */
    @IdRes
    override fun getResIds(): IntArray = intArrayOf(
            R.id.msg_setting, R.id.msg_reminder, R.id.pre_save, R.id.coupon, R.id.point, R.id.more_orders,
            R.id.wait_pay_root, R.id.wait_refund_root, R.id.wait_send_root, R.id.wait_receive_root,
            R.id.order_complete_root, R.id.order_canceled_root, R.id.my_collect_root, R.id.my_consult_root,
            R.id.exchange_product_root, R.id.help_center_root, R.id.root_user_jump)

    override fun simpleUserMsg(userDTO: UserDTO?) {
    }

    /**
     * Stops the spinner, then shows the first non-null of name, mobile phone, email or the
     * placeholder string.
     */
    override fun detailUserMsg(userDTO: UserDTO?) {
        refresh?.refresh(false)
        username?.setText(userDTO?.name ?: userDTO?.mobilePhone ?: userDTO?.email
        ?: getString(R.string.placeholder_name))
        // Roles arrive as one string split on "、", so "A、B" becomes two chips. If userGroupNames
        // is null the chips are left as they were.
        userDTO?.userGroupNames?.split("、")?.toList()?.apply {
            (user_role_container.adapter as? HeaderFooterAdapter<String>)?.let {
                it.dataSet?.clear()
                it.dataSet?.addAll(this)
                it.notifyDataSetChanged()
            } ?: let {
                // First call only: sets up the chip layout with 6dp spacing and an adapter that
                // puts each role string into an item_me_user_role TextView.
                user_role_container?.layoutManager = ChipsLayoutManager.newBuilder(context)
                        .setOrientation(1).build()
                user_role_container?.addItemDecoration(SpacingItemDecoration(
                        DisPlayUtils.dip2px(6F),
                        DisPlayUtils.dip2px(6F)))
                user_role_container.adapter = object : HeaderFooterAdapter<String>(
                        activity!!, this@apply) {
                    override fun bindData(viewHolder: CommonViewHolder, data: String) =
                            with((viewHolder.itemView) as? TextView) {
                                this?.text = data
                            }.let { }
                    override fun obtainItemView(parent: ViewGroup): View =
                            LayoutInflater.from(mContext).inflate(
                                    R.layout.item_me_user_role, parent, false)
                }
            }
        }
        coupon_value?.text = userDTO?.couponCount?.toString()

        // Cash balance goes through FormatUtils.formatPrice. If userAccount or cashableRmb is
        // null, the label gets null text.
        pre_save_value?.text = userDTO?.userAccount?.cashableRmb?.let {
            FormatUtils.formatPrice(it.toDouble())
        }
        point_value?.text = userDTO?.userAccount?.pointCount?.toString()
    }

    override fun orderCounts(data: SimpleResponse?) {
        refresh?.refresh(false)
        // One badge style, offset, padding, white fill and orange stroke and text, is shared by
        // all four order badges.
        val b: QBadgeView.() -> Unit = {
            setGravityOffset(4F, 10F, true)
            setBadgePadding(2F, true)
            setBadgeBackgroundColor(Color.WHITE)
            stroke(Color.parseColor("#FF702B"), 1F, true)
            setBadgeTextColor(Color.parseColor("#FF702B"))
        }
        // Each badge reads its count from the response under a status-code key, and a missing
        // response or key gives 0.
        wait_pay?.notification(data?.getInt("1000") ?: 0, b)
        wait_refund?.notification(data?.getInt("1001") ?: 0, b)
        wait_send?.notification(data?.getInt("2000") ?: 0, b)
        wait_receive?.notification(data?.getInt("3000") ?: 0, b)
    }

    override fun unRead(data: Int?) {
        // Only whether messages are unread is passed on: 0 stays 0, and any other value, null
        // included, becomes -1.
        me_msg_reminder?.notification(when (data) {
            0 -> 0
            else -> -1
        })
    }

    /**
     * A null result leaves the four labels unchanged, while a null count inside it shows as "0".
     */
    override fun userBottom(data: UserBottomCount?) {
        refresh?.refresh(false)
        data?.run {
            value_my_collect?.text = this.favCount?.toString() ?: "0"
            value_consult?.text = this.consultCount?.toString() ?: "0"
            value_change_product?.text = this.refundCount?.toString() ?: "0"
            value_help_center?.text = this.helpCount?.toString() ?: "0"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must hold this view before any load. onResume, which triggers the first
        // load, runs after this.
        mPresenter.takeView(this)
        bindListeners()
    }

    private fun bindListeners() {
        // Pull-to-refresh reloads everything, and each reply callback or noLogin clears the
        // spinner.
        refresh?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            mPresenter.loadUserAndSystemMsg()
        })
        // These two areas open the same screens as msg_setting and msg_reminder, through their own
        // listeners rather than getResIds.
        config_top?.setOnClickListener {
            startActivity(SettingActivity::class.java, null)
        }
        area_msg_reminder?.setOnClickListener {
            startActivity(MessageActivity::class.java, null)
        }
    }

    /**
     * Chosen by the "fifth" qualifier and set by injection before onViewCreated uses it.
     */
    @Inject
    @field:Named("fifth")
    lateinit var mPresenter: HomeContract.MePresenter

    /**
     * The injected no-arg constructor is also what newInstance calls.
     */
    @SuppressLint("ValidFragment")
    @Inject
    constructor() : super()

    /**
     * Reloads when the page becomes visible to the user. Together with onResume this can issue two
     * loads in a row.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        mPresenter.loadUserAndSystemMsg()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.loadUserAndSystemMsg()
    }

    /**
     * Signed-out state: zeroes all six order badges and the message badge and shows the loading
     * text in the four header labels. Role chips and bottom counts are not cleared.
     */
    override fun noLogin() {
        refresh?.refresh(false)
        wait_pay?.notification(0)
        wait_refund?.notification(0)
        wait_send?.notification(0)
        wait_receive?.notification(0)
        order_complete?.notification(0)
        order_canceled?.notification(0)
        me_msg_reminder?.notification(0)
        val load = getString(R.string.loading)
        username?.text = load
        pre_save_value?.text = load
        coupon_value?.text = load
        point_value?.text = load

        // Only while this page is showing, and only if the host implements HomeContract.View, does
        // it send the user to tab 0.
        if (isVisible) {
            (activity as? HomeContract.View)?.jumpIndex(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MeFragment"

        fun newInstance() = MeFragment()
    }
}
