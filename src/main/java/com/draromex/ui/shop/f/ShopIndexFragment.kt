/*
 * Runs a shop's home page as a fragment: a two-column grid with a banner and coupon header, a tab
 * bar of navigation links, and the shop logo and name. A pull-to-refresh clears two load flags and
 * asks the root view to load the shop index. The root view answers through the ShopIndexView
 * callbacks: loadBanners and loadCoupons store data, loadTopComplete passes it to the header and
 * marks the top as loaded, and shopSpecialContents or shopSpecialError mark the special content as
 * loaded. The empty view is chosen only after both parts have reported.
 */
package com.draromex.ui.shop.f

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.loadFromUrl
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.index.IndexCouponsActivity
import com.draromex.ui.index.IndexHeaderView
import com.draromex.ui.shop.ShopIndexAdapter
import com.draromex.ui.shop.ShopIndexView
import com.draromex.ui.shop.ShopRootView
import com.draromex.ui.shop.ShopTopBanner
import com.draromex.ui.web.TransferEngine
import kotlinx.android.synthetic.main.fragment_shop_index.*
import javax.inject.Inject

@ActivityScoped
class ShopIndexFragment  @Inject @SuppressLint("ValidFragment")
constructor(
) : BaseFragment(), SectionSupport<Any>, ShopIndexView {

    /**
     * Created in onViewCreated and destroyed both there, before it is replaced, and in onDestroy.
     */
    var headerView: ShopTopBanner? = null
    /**
     * Read by loadTopComplete and refreshEmptyState, so loadBanners and loadCoupons must run
     * before loadTopComplete for the header to show the new data.
     */
    var banners: ResponseList<IndexBanner>? = null
    var coupons: ResponseList<CouponDTO>? = null
    /**
     * Set through setMainView; while null, refreshing, coupon taking and the shop-id checks do
     * nothing or compare against null.
     */
    var rootView: ShopRootView? = null

    override fun setMainView(rootView: ShopRootView) {
        this.rootView = rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        headerView?.apply {
            destroy()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_index
    }

    /**
     * Set by loadTopComplete and cleared on every pull-to-refresh.
     */
    var topLoad = false

    /**
     * Set on both success and error, so a failed request still lets the empty check run.
     */
    var specialLoad = false

    private fun resetLoadFlags() {
        topLoad = false
        specialLoad = false
    }

    // Once both loads are done, shows the empty view if nothing at all was loaded
    private fun refreshEmptyState() {
        if (topLoad && specialLoad) {
            val rAdapter: ShopIndexAdapter? = (list?.adapter as? ShopIndexAdapter)
            // For example, empty banners, null coupons and an adapter holding 3 items give false,
            // so the list is shown.
            val empty: Boolean = banners.isNullOrEmpty() && coupons.isNullOrEmpty() &&rAdapter?.dataSet.isNullOrEmpty()
            empty.apply {
                this@ShopIndexFragment.empty?.visibility = if (this) View.VISIBLE else View.GONE
                list?.visibility = if (this) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list?.layoutManager = GridLayoutManager(activity!!, 2)
        headerView?.destroy()
        headerView = ShopTopBanner(activity!!)
        list?.adapter = ShopIndexAdapter(activity!!, ArrayList(), this, headerView)
        refresh?.setOnRefreshListener {
            resetLoadFlags()
            rootView?.loadShopIndex(this)
        }
        refresh?.refresh(true)
    }

    override fun getTitle(t: Any?): String {
        // A SpecialContent with a null rootHash, and any other type, fall through the elvis to an
        // empty title.
        return when (t) {
            is SpecialResponse -> t.toString()
            is SpecialContent -> t.rootHash
            else -> null
        } ?: ""
    }

    override fun sectionHeaderView(parent: ViewGroup): View {
        return IndexHeaderView(activity!!)
    }

    override fun shopMsg(shop: ShopDTO) {
        shop.apply {
            shop_logo?.loadFromUrl(shopLogo)
            shop_name?.text = shopName
        }
        root_shop_msg.visibility = View.VISIBLE
        TransitionHelper.setVisible(shop_name, true)
    }
    /**
     * Sets its flag before the adapter loads, so refreshEmptyState sees the new data set.
     */
    override fun shopSpecialContents(specials: List<Any>) {
        specialLoad = true
        refresh?.refresh(false)
        (list?.adapter as? ShopIndexAdapter)?.apply {
            loadContents(specials)
        }
        refreshEmptyState()
    }
    override fun shopSpecialError(error: String?) {
        specialLoad = true
        refresh?.refresh(false)
        refreshEmptyState()
    }
    override fun shopNavigationBar(bars: List<NavigationBar>) {
        val navigationBars = mutableListOf<NavigationBar>()
        tabs.run {
            // TabLayout selects the first added tab and calls the listener, so it is detached
            // while tabs are rebuilt to avoid navigating by itself.
            removeOnTabSelectedListener(tabListener)

            removeAllTabs()
            // Tabs pointing at the current shop are left out
            bars.forEach {
                // Tabs are skipped when the TransferEngine.isShop result for their url, with null
                // taken as an empty string, equals the current shop id.
                val isShop = TransferEngine.isShop(it.url?:"")
                if (isShop != this@ShopIndexFragment.rootView?.shopId()) {
                    navigationBars.add(it)
                    addTab(newTab().setText(it.name).setTag(it))
                }
            }
            // The tab bar is hidden when every entry was filtered out.
            navigationBars.isNotEmpty().apply {
                TransitionHelper.setVisible(this@run, navigationBars.isNotEmpty())
            }
            addOnTabSelectedListener(tabListener)
        }

    }

    val tabListener = object : TabLayout.OnTabSelectedListener {
        // Reselection also navigates, so tapping the already selected tab opens its link again.
        override fun onTabReselected(p0: TabLayout.Tab?) {
            (p0?.tag as? NavigationBar)?.apply {
                TransferEngine.jumpOrWeb(activity!!, url)
            }
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {}

        override fun onTabSelected(p0: TabLayout.Tab?) {
            (p0?.tag as? NavigationBar)?.apply {
                TransferEngine.jumpOrWeb(activity!!, url)
            }
        }

    }

    override fun loadTopComplete() {
        topLoad = true
        // Header clicks lead either to the coupon list for the current shop id or to the root
        // view's takCoupon with the coupon id.
        headerView?.load(banners, coupons, object : ShopTopBanner.TopClick {
            override fun toShopCoupons() {
                rootView?.shopId()?.apply {
                    startActivity(IndexCouponsActivity.newIntent(activity!!, this))
                }
            }

            override fun receiveCoupon(couponsId: Long) {
                rootView?.takCoupon(couponsId)
            }

        })
        // Only a SwipeBackBaseInjectActivity host is given the header's banner and coupon views;
        // other hosts skip both steps.
        if (activity is SwipeBackBaseInjectActivity<*>) {
            (activity as? SwipeBackBaseInjectActivity<*>)?.swipeBackLayout?.setmViewPager(headerView?.getBanner())
        }
        if (activity is SwipeBackBaseInjectActivity<*>) {
            (activity as? SwipeBackBaseInjectActivity<*>)?.swipeBackLayout?.apply {
                setRecyclerviews(arrayOf(headerView?.getCoupons()))
            }

        }
        refreshEmptyState()
        // After the header reloads, the list scrolls back to the top so the new banner is in view.
        list?.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadBanners(responseList: ResponseList<IndexBanner>?) {
        this.banners = responseList
    }

    override fun loadCoupons(responseList: ResponseList<CouponDTO>?) {
        this.coupons = responseList
    }

}
