/*
 * Hosts one shop's screen: four injected fragments (index, products, class, customer service)
 * switched by a bottom navigation bar through FragmentTabAdapter, under a TopSearchBlank toolbar.
 * Fragments request data through the ShopRootView methods, which forward to the presenter. The
 * presenter reports back through shopMsg, refreshShare and shopError. Code-driven tab changes
 * detach navListener while setting selectedItemId, so selectTab does not run twice.
 */
package com.draromex.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem
import com.zallelia.model.pojo.Share
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.getItemIds
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.fragment.FragmentTabAdapter
import com.draromex.ui.index.ErrorProductActivity
import com.draromex.ui.product.TopSearchBlank
import com.draromex.ui.shop.f.ShopClassFragment
import com.draromex.ui.shop.f.ShopCustomerServiceFragment
import com.draromex.ui.shop.f.ShopIndexFragment
import com.draromex.ui.shop.f.ShopProductsFragment
import javax.inject.Inject

class ShopActivity : SwipeBackBaseInjectActivity<ShopContract.Presenter>(), ShopContract.View, ShopRootView {

    companion object {
        /**
         * The shop id travels as a Long extra. shopId() reads it back and returns -1 when it is
         * absent.
         */
        fun newIntent(context: Context, shopId: Long): Intent {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra("shopId", shopId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached here and again in onResume.
        mPresenter?.takeView(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)
        val itemIds = getItemIds(findViewById<BottomNavigationView>(R.id.bottomMenu))
        // A null tint list lets the menu icons keep their own colours.
        findViewById<BottomNavigationView>(R.id.bottomMenu).itemIconTintList = null
        // Only the index fragment gets the main view here. The others receive it in selectTab when
        // first switched to.
        frag.setMainView(this)
        val fragments = arrayOf<Fragment>(frag, frag1, frag2, frag3)
        adapter = FragmentTabAdapter(supportFragmentManager, R.id.frmHomeContainer, itemIds, fragments)
        findViewById<BottomNavigationView>(R.id.bottomMenu).setOnNavigationItemSelectedListener(navListener)
        // The share button starts hidden. selectTab shows it only on the all-products tab.
        findViewById<TopSearchBlank>(R.id.root_search).shareMod(false)
        findViewById<TopSearchBlank>(R.id.root_search).setShopIds(shopId())

    }

    var adapter: FragmentTabAdapter? = null

    override fun layout(): Int {
        return R.layout.activity_shop
    }

    override fun translucent(): Boolean {
        return false
    }

    @Inject
    lateinit var frag: ShopIndexFragment

    @Inject
    lateinit var frag1: ShopProductsFragment


    @Inject
    lateinit var frag2: ShopClassFragment


    @Inject
    lateinit var frag3: ShopCustomerServiceFragment

    private val navListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            selectTab(item.itemId)
            return true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Extra value 1 maps to products, 2 to classify and 3 to customer service. Any other
            // value, or a missing extra (0), keeps the index tab.
            val i = it.getIntExtra("index", 0)
            var index = R.id.navigation_shop_index
            when (i) {
                1 -> {
                    index = R.id.navigation_shop_all_products
                }
                2 -> {
                    index = R.id.navigation_shop_classify
                }
                3 -> {
                    index = R.id.navigation_shop_customer_service
                }
            }
            // selectTab must run before selectedItemId changes. It compares against the current
            // selection, so reversing the order would make it see no change and skip the switch.
            selectTab(index)
            // Detach the listener so the programmatic selection does not switch the tab again
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = index
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navListener)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.takeView(this)
    }

    override fun loadShopMsg(shopCSView: ShopCSView) {
        mPresenter.loadShopMsg(shopCSView)
    }

    /**
     * Acts only when id differs from the bar's selection. During navListener the bar still reports
     * the previous item, because returning true is what makes the new item selected.
     */
    private fun selectTab(@IdRes id: Int) {
        if (findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId != id) {
            // The toolbar switches to title mode, showing the customer-service string, only for
            // the customer-service tab.
            findViewById<TopSearchBlank>(R.id.root_search).toolBarModel(R.id.navigation_shop_customer_service == id, getString(R.string.customer_service))
            findViewById<TopSearchBlank>(R.id.root_search).shareMod(R.id.navigation_shop_all_products == id)
            // If the fragment the adapter switches to is a ShopItemView, it is given this activity
            // as its main view.
            val switchId = adapter?.switchId(id) as? ShopItemView
            switchId?.setMainView(this)
        }
    }


    override fun shopMsg(data: ShopDTO) {
        this.shopMsg = data
    }

    var shopMsg: ShopDTO? = null

    override fun refreshShare(webUrl: String?) {
        if (webUrl != null) {
            findViewById<TopSearchBlank>(R.id.root_search)?.let {
                // Builds a Share from the given url plus a fixed title, subtitle and the app-icon
                // string. A null url leaves the toolbar's previous Share in place.
                it.setShares(Share(webUrl, "Sample动漫商城", getString(R.string.icon_app), "一站式正版动漫周边购物平台"))
            }

        }
    }

    override fun loadShopIndex(indexView: ShopIndexView) {
        mPresenter?.loadShopIndex(indexView)
    }

    override fun loadShopProducts(shopProductsView: ShopProductsView, loadMore: Boolean, sort: String?, saleType: String?) {
        mPresenter?.loadProducts(shopProductsView, loadMore, sort, saleType)
    }

    override fun takCoupon(couponsId: Long) {
        mPresenter?.takeCoupon(couponsId)
    }

    override fun loadShopClass(shopClassView: ShopClassView) {
        mPresenter?.loadShopClass(shopClassView)
    }

    override fun shopId(): Long {
        return intent?.getLongExtra("shopId", -1L) ?: -1L
    }

    /**
     * The error screen replaces this activity, which finishes so that back does not return to it.
     */
    override fun shopError(error: String?) {
        startActivity(ErrorProductActivity.newIntent(this, error))
        finish()
    }

    /**
     * Back from any tab other than the index tab returns to the index tab. Only from the index tab
     * does it leave the activity.
     */
    override fun onBackPressed() {
        if (adapter?.currentFragment is ShopIndexFragment) {
            super.onBackPressed()
        } else {
            selectTab(R.id.navigation_shop_index)
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = R.id.navigation_shop_index
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navListener)
        }
    }

}
