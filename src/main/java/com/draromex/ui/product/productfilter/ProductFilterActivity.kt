/*
 * Shows a two-column grid of products for a search or category and lets the user narrow it. The
 * controls are sort tabs, a horizontal category strip and a right-hand drawer of brand, nature,
 * sale-type and pre-sale controls; when a shop id is given, two shop sale-type toggles replace the
 * drawer. Most controls pass their choice to the presenter and then ask the RefreshLayout to
 * refresh. The presenter answers through onGetProducts, empty or requestError, and each of those
 * clears the load flag and hides the load-more footer. All opening state is read back from intent
 * extras written by newIntent, so onNewIntent swaps the intent and rebuilds the views from it.
 */
package com.draromex.ui.product.productfilter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.zallelia.model.pojo.Share
import com.zallelia.model.pojo.enums.SaleStatus
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.enums.SearchSort
import com.zallelia.model.pojo.product.Brand
import com.zallelia.model.pojo.product.Category
import com.zallelia.model.pojo.product.NatureProp
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.widget.recyclerview.CouponsProductItemDecoration
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseGridLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.StatusBarUtil
import com.zallelia.widget.util.StatusBarUtils
import com.zallelia.widget.util.TransitionHelper
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.ui.base.slidelib.app.CustomDrawerLayout
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.order.SearchActivity
import com.draromex.ui.product.ProductAdapter
import com.draromex.ui.product.TopSearchBlank

import java.io.Serializable

class ProductFilterActivity : SwipeBackBaseInjectActivity<ProductFilterContract.Presenter>(),
        OnRecyclerViewScrollLocationListener, ProductFilterContract.View {
    /**
     * Receives a page of products. isAppend adds them after the current rows for paging; otherwise
     * they replace the list and the grid scrolls back to the top. Either path stops the spinner
     * and hides the empty view. It also clears load, so sort and category taps work again, and
     * hides the footer, which lets onBottomWhenScrollIdle start the next page.
     */
    @SuppressLint("InflateParams")
    override fun onGetProducts(products: Array<RootProduct>, isAppend: Boolean) {
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
        mFooterView?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.product_list).visibility = View.VISIBLE
        findViewById<EmptyView>(R.id.empty)?.visibility = View.GONE
        (findViewById<RecyclerView>(R.id.product_list)?.adapter as? ProductAdapter)?.apply {
            if (isAppend) {
                dataSet?.addAll(products.toList())
            }
            else {
                // Clearing before adding means a shorter new result leaves no rows from the
                // previous query behind.
                dataSet?.clear()
                dataSet?.addAll(products.toList())
                scrollListToTop()
            }
            notifyDataSetChanged()
        } ?: run {
            // first load: set up the grid, the footer and the adapter
            val layoutManager = ABaseGridLayoutManager(this@ProductFilterActivity, 2)
            // Hands the activity, as OnRecyclerViewScrollLocationListener, to the grid layout
            // manager, so the bottom and top idle callbacks below can follow scrolling of the
            // product list.
            layoutManager.setOnRecyclerViewScrollListener(findViewById<RecyclerView>(R.id.product_list), this@ProductFilterActivity)
            findViewById<RecyclerView>(R.id.product_list)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.product_list).addItemDecoration(CouponsProductItemDecoration())
            // Inflated without a parent, hence the InflateParams suppression, so its layout params
            // are set by hand on the next line. The footer is passed into ProductAdapter and
            // starts hidden.
            mFooterView = LayoutInflater.from(this@ProductFilterActivity).inflate(R.layout.load_more, null)
            mFooterView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            mFooterView?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.product_list)?.adapter = ProductAdapter(this@ProductFilterActivity, products.toList(), mFooterView)
        }
        load = false
    }

    /**
     * Builds the brand row and one nature row per prop. The preselected ids from the intent are
     * passed only while first is true, so a later reload rebuilds the rows without forcing the
     * opening selection back. Example: selectNatures {7 to 42} preselects 42 in the row for prop 7
     * on the first call and nothing afterwards.
     */
    override fun onGetBrandAndNatureProp(brandList: List<Brand>?, naturePropList: List<NatureProp>?) {
        findViewById<ProductDrawerNatureView>(R.id.brand)?.load(brandList, itemSelect, if (first) brandSId() else null)
        // Old nature rows are removed first, so repeated calls do not stack duplicate rows.
        findViewById<LinearLayout>(R.id.nature_container)?.removeAllViews()
        naturePropList?.forEach { natureProp ->
            val natureView = ProductDrawerNatureView(this@ProductFilterActivity)
            findViewById<LinearLayout>(R.id.nature_container).addView(natureView)
            natureView.load(natureProp, itemSelect, if (first) selectNatures()?.get(natureProp.id) else null)
        }
        first = false
    }

    override fun layout(): Int {
        return R.layout.activity_product_filter
    }

    /**
     * Returns -1 when the extra is missing or there is no intent; shop() treats any other value as
     * shop mode.
     */
    override fun shopId(): Long {
        return intent?.getLongExtra(SHOP_ID, -1L) ?: -1L
    }

    /**
     * Lists exactly the ids that the when branches of onViewClicked handle.
     */
    override fun getResIds(): IntArray {
        return intArrayOf(R.id.back, R.id.search_icon, R.id.filter_icon, R.id.confirm, R.id.reset, R.id.sort_synthesize,
                R.id.sort_news, R.id.sort_price, R.id.sort_hot, R.id.pre_sell_shop, R.id.now_sell_shop)
    }

    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.back -> {
                onBackPressed()
            }
            R.id.search_icon -> {
                startActivity(SearchActivity.newIntent(this, false, shopId))
            }
            R.id.filter_icon -> {
                findViewById<CustomDrawerLayout>(R.id.root_drawer)?.apply {
                    if (!isDrawerOpen(Gravity.END)) {
                        openDrawer(Gravity.END)
                    }
                }
            }
            // Confirm only closes the drawer, because each drawer control has already sent its
            // value to the presenter and refreshed.
            R.id.confirm -> {
                findViewById<CustomDrawerLayout>(R.id.root_drawer)?.apply {
                    if (isDrawerOpen(Gravity.END)) {
                        closeDrawer(Gravity.END)
                    }
                }
            }
            // Reset clears the drawer without restoring the intent's sale values, closes it, then
            // refreshes with the cleared filters.
            R.id.reset -> {
                updateFilterViews(false)
                findViewById<CustomDrawerLayout>(R.id.root_drawer)?.apply {
                    if (isDrawerOpen(Gravity.END)) {
                        closeDrawer(Gravity.END)
                    }
                }
                findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            }
            // Sort taps are dropped while load is true, so the sort cannot change while a fetch is
            // running.
            R.id.sort_news, R.id.sort_price, R.id.sort_hot, R.id.sort_synthesize -> {
                if (load) return
                updateSort(resId)
            }
            // These toggles are shown only in shop mode (root_shop_sort), where the drawer is
            // locked closed.
            R.id.now_sell_shop, R.id.pre_sell_shop -> {
                updateSaleTypeViews(resId, view)
                findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            }
            else -> {
            }
        }
    }

    /**
     * Keeps the two shop toggles mutually exclusive. A null view clears both, tapping a selected
     * toggle clears just that one, and tapping an unselected one selects it and clears the other.
     * The presenter then gets SaleType.预售's value as a string when pre_sell_shop is selected,
     * SaleType.现货's when now_sell_shop is, and null when neither is. Example: with now_sell_shop
     * selected, tapping pre_sell_shop selects it, clears now_sell_shop and sends SaleType.预售.
     */
    private fun updateSaleTypeViews(resId: Int, view: View?) {
        if (null == view) {
            findViewById<TextView>(R.id.pre_sell_shop).apply {
                isSelected = false
                setTextColor(this@ProductFilterActivity.resources?.getColor(R.color._2a2637) ?: Color.parseColor("#2A2637"))
            }
            findViewById<TextView>(R.id.now_sell_shop).apply {
                isSelected = false
                setTextColor(this@ProductFilterActivity.resources?.getColor(R.color._2a2637) ?: Color.parseColor("#2A2637"))
            }
        }
        else {

            if (view.isSelected) {
                view.isSelected = false
                (view as? TextView)?.setTextColor(view.resources?.getColor(R.color._2a2637) ?: Color.parseColor("#2A2637"))
            }
            else {
                findViewById<TextView>(R.id.pre_sell_shop).apply {
                    isSelected = resId == R.id.pre_sell_shop
                    setTextColor(view.resources?.getColor(if (resId == R.id.pre_sell_shop) R.color._ff702b else R.color._2a2637)
                            ?: Color.parseColor(if (resId == R.id.pre_sell_shop) "#FF702B" else "#2A2637"))
                }
                findViewById<TextView>(R.id.now_sell_shop).apply {
                    isSelected = resId == R.id.now_sell_shop
                    setTextColor(view.resources?.getColor(if (resId == R.id.now_sell_shop) R.color._ff702b else R.color._2a2637)
                            ?: Color.parseColor(if (resId == R.id.now_sell_shop) "#FF702B" else "#2A2637"))
                }
            }
        }

        mPresenter?.setSaleType(if (findViewById<TextView>(R.id.pre_sell_shop)?.isSelected == true) {
            SaleType.预售.value.toString()
        } else findViewById<TextView>(R.id.now_sell_shop)?.let {
            if (it.isSelected) {
                SaleType.现货.value.toString()
            } else null
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // While the end drawer is open, the swipe-back gesture is turned off, so swiping inside
        // the drawer does not drive the swipe-back layout. Closing the drawer turns the gesture on
        // again, and setOpen mirrors the same state on the CustomDrawerLayout.
        findViewById<CustomDrawerLayout>(R.id.root_drawer)?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
                swipeBackLayout?.setEnableGesture(true)
                findViewById<CustomDrawerLayout>(R.id.root_drawer)?.setOpen(false)
            }

            override fun onDrawerOpened(drawerView: View) {
                swipeBackLayout?.setEnableGesture(false)
                findViewById<CustomDrawerLayout>(R.id.root_drawer)?.setOpen(true)
            }
        })
        // The swipe-back edge is a quarter of the screen width, for example 270 px on a 1080 px
        // wide screen.
        swipeBackLayout?.setEdgeSize(Adaptation.getInstance().screenWidth / 4)
        swipeBackLayout?.setRecyclerviews(findViewById<RecyclerView>(R.id.category_list))
    }

    /**
     * Receives taps from the brand and nature drawer rows. The load parameter shadows the
     * activity's load field: here it only decides whether to refresh right away, and the field
     * itself is left untouched.
     */
    private val itemSelect = object : ItemSelect {
        override fun brandClick(brandId: Long?, load: Boolean) {
            mPresenter?.setBrand(brandId)
            if (load) {
                findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            }
        }

        // parentId names the nature prop row and propId the value chosen in it; propId may be
        // null.
        override fun natureClick(parentId: Long, propId: Long?, load: Boolean) {
            mPresenter?.setPropId(parentId, propId)
            if (load) {
                findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            }
        }

    }
    /**
     * Stays true until the first onGetBrandAndNatureProp. onNewIntent sets it again, so the new
     * intent's brand and nature ids are applied once.
     */
    var first = true


    // withOldStatus restores the sale type and status passed in the intent, otherwise everything is cleared
    private fun updateFilterViews(withOldStatus: Boolean) {
        // The listeners are detached before the controls are set in code and reattached at the
        // end. Setting isChecked here therefore neither calls the presenter nor triggers a refresh
        // for each control.
        findViewById<SwitchCompat>(R.id.switch_pre_sell).setOnCheckedChangeListener(null)
        findViewById<RadioGroup>(R.id.type_list).setOnCheckedChangeListener(null)


        // The pre-sale switch is on only when restoring and the intent's saleStatus equals
        // SaleStatus.预售中's value. It is visible only when restoring and saleType is SaleType.预售.
        findViewById<SwitchCompat>(R.id.switch_pre_sell).isChecked = withOldStatus && SaleStatus.预售中.value == saleStatus()
        findViewById<SwitchCompat>(R.id.switch_pre_sell)?.setTextColor(resources.getColor(if (withOldStatus && SaleStatus.预售中.value == saleStatus())
            R.color._ff702b
        else
            R.color._2a2637))
        TransitionHelper.setVisible(findViewById<SwitchCompat>(R.id.switch_pre_sell), withOldStatus && saleType() == SaleType.预售.value)

        findViewById<RadioGroup>(R.id.type_list)?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childAt = it.getChildAt(i)
                val radioButton = childAt as? RadioButton
                // Restoring checks now_products for SaleType.现货, pre_sale for SaleType.预售 and all
                // for any other or missing value; clearing always checks all. Example: a null
                // saleType with withOldStatus true checks all.
                val selected = if (withOldStatus) when {
                    SaleType.现货.value == saleType() -> R.id.now_products == radioButton?.id
                    SaleType.预售.value == saleType() -> R.id.pre_sale == radioButton?.id
                    else -> R.id.all == radioButton?.id
                }
                else R.id.all == radioButton?.id
                radioButton?.isChecked = selected
                radioButton?.setTextColor(if (selected) resources.getColor(R.color._ff702b) else resources.getColor(R.color._2a2637))
            }
        }
        mPresenter.setSaleType(null)
        mPresenter.setSaleStatus(null)
        // Each drawer row resets itself through resetStatus. The loop handles any number of nature
        // rows, including none.
        findViewById<ProductDrawerNatureView>(R.id.brand)?.resetStatus()
        findViewById<LinearLayout>(R.id.nature_container)?.apply {
            if (childCount == 0) {
                return@apply
            }
            else {
                val count = childCount
                for (index in 0 until count) {
                    val view = getChildAt(index)
                    (view as? ProductDrawerNatureView)?.resetStatus()
                }
            }
        }


        findViewById<SwitchCompat>(R.id.switch_pre_sell).setOnCheckedChangeListener(preSellListener)
        findViewById<RadioGroup>(R.id.type_list).setOnCheckedChangeListener(typeListListener)
    }

    interface ClickCheck {
        fun check(category: Category): Boolean
    }

    /**
     * Returns true without changing the filter while a load runs or when the category has no id.
     * Otherwise it sets the category, starts a refresh and returns false.
     */
    private val categoryClick = object : ClickCheck {
        override fun check(category: Category): Boolean {
            if (load) return true
            category.id?.let { id ->
                mPresenter?.setCategory(id)
                findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
                return false
            }
            return true
        }
    }

    /**
     * Maps the checked radio id to the presenter's sale type. all gives null, pre_sale gives the
     * string "2000", and every other id gives "1000". It then refreshes.
     */
    private val typeListListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            mPresenter?.setSaleType(when (checkedId) {
                R.id.all -> {
                    null
                }
                R.id.pre_sale -> {
                    "2000"
                }
                else -> "1000"
            })
            findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            val switch = findViewById<SwitchCompat>(R.id.switch_pre_sell)
            // The pre-sale switch is shown only under pre_sale. Unchecking it while its listener
            // is attached fires preSellListener, which clears the sale status and asks for another
            // refresh if the switch was on.
            TransitionHelper.setVisible(switch, R.id.pre_sale == checkedId)
            if (R.id.pre_sale != checkedId) {
                findViewById<SwitchCompat>(R.id.switch_pre_sell).isChecked = false
            }
            group?.findViewById<RadioButton>(checkedId)?.setTextColor(resources.getColor(R.color._ff702b))
            // Resets every other RadioButton to the default colour, so only the checked one stays
            // highlighted.
            val count = (group?.childCount ?: 0)
            for (index in 0 until count) {
                val childAt = group?.getChildAt(index)
                if (childAt == null || checkedId != childAt.id) {
                    (childAt as? RadioButton)?.apply {
                        setTextColor(resources.getColor(R.color._2a2637))
                    }
                }
            }
        }
    }

    /**
     * A checked switch sends SaleStatus.预售中's value as a string and an unchecked one sends null.
     * Both cases refresh and recolour the switch.
     */
    private val preSellListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            mPresenter?.setSaleStatus(if (isChecked) SaleStatus.预售中.value.toString() else null)
            findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
            findViewById<SwitchCompat>(R.id.switch_pre_sell)?.setTextColor(resources.getColor(if (isChecked) {
                R.color._ff702b
            }
            else {
                R.color._2a2637
            }))
        }
    }

    /**
     * Builds the screen from the current intent. It is called from onCreate and again from
     * onNewIntent, so most branches set both the on and the off state of what they touch rather
     * than relying on layout defaults.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.sort_synthesize)?.performClick()
        updateFilterViews(true)
        // With a search key, the bar shows it over a white status bar. Without a key, the bar is
        // empty over the highlight colour, and the opposite status font style flag is passed.
        key()?.let {
            findViewById<TopSearchBlank>(R.id.search_blank)?.apply {
                setText(it)
                setOrange(false)
            }
            StatusBarUtil.setColorForDrawerLayout(this, findViewById<CustomDrawerLayout>(R.id.root_drawer), Color.WHITE, 0)
            StatusBarUtils.changeStatusFontColorStyle(this, true)
        } ?: kotlin.run {
            findViewById<TopSearchBlank>(R.id.search_blank)?.apply {
                setText("")
                setOrange(true)
            }
            StatusBarUtil.setColorForDrawerLayout(this, findViewById<CustomDrawerLayout>(R.id.root_drawer), resources.getColor(R.color._ff702b), 0)
            StatusBarUtils.changeStatusFontColorStyle(this, false)
        }

        // Pull-to-refresh marks a load and asks the presenter for a non-appending load.
        findViewById<RefreshLayout>(R.id.refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                load = true
                mPresenter?.loadProducts(false)
            }
        })

        // A non-empty list builds the strip with the intent's selected id, and an empty list
        // leaves the strip as it is. A null list clears whatever adapter data a previous intent
        // left behind.
        categories()?.let {
            if (it.isNotEmpty()) {
                val categoryAdapter = CategoryAdapter(this@ProductFilterActivity, it, categoryClick, selectCId())
                findViewById<RecyclerView>(R.id.category_list)?.layoutManager = LinearLayoutManager(this@ProductFilterActivity, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.category_list)?.adapter = categoryAdapter
                // Posted so it runs after this setup returns, with the adapter in place. It leaves
                // two categories before the selected one in view, clamped at 0. Example: pos 5
                // scrolls to 3, and pos 1 scrolls to 0.
                findViewById<RecyclerView>(R.id.category_list)?.post(object : Runnable {
                    override fun run() {
                        (findViewById<RecyclerView>(R.id.category_list)?.adapter as? CategoryAdapter)?.apply {
                            var pos = pos()
                            try {
                                val layoutManager = (findViewById<RecyclerView>(R.id.category_list)?.layoutManager as?LinearLayoutManager)
                                pos -= 2
                                pos = if (pos < 0) 0 else pos
                                layoutManager?.scrollToPositionWithOffset(pos, 0)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                })
            }
        } ?: let {
            (findViewById<RecyclerView>(R.id.category_list)?.adapter as? CategoryAdapter)?.apply {
                dataSet?.clear()
                notifyDataSetChanged()
            }
        }

        findViewById<SwitchCompat>(R.id.switch_pre_sell).setOnCheckedChangeListener(preSellListener)
        findViewById<RadioGroup>(R.id.type_list).setOnCheckedChangeListener(typeListListener)

        // Shop mode shows the two shop toggles preselected from the intent's saleType, hides the
        // filter button and divider, and locks the drawer closed. Otherwise the toggles are hidden
        // and the drawer is unlocked.
        findViewById<TopSearchBlank>(R.id.search_blank)?.setShop(shop())
        findViewById<TopSearchBlank>(R.id.search_blank)?.setShopIds(shopId)
        if (shop()) {
            findViewById<LinearLayout>(R.id.root_shop_sort).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.pre_sell_shop)?.apply {
                isSelected = SaleType.预售.value == saleType()
            }
            findViewById<TextView>(R.id.pre_sell_shop)?.setTextColor(resources?.getColor(if (SaleType.预售.value == saleType()) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (SaleType.预售.value == saleType()) "#FF702B" else "#2A2637"))
            findViewById<TextView>(R.id.now_sell_shop)?.apply {
                isSelected = SaleType.现货.value == saleType()
            }
            findViewById<TextView>(R.id.now_sell_shop)?.setTextColor(resources?.getColor(if (SaleType.现货.value == saleType()) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (SaleType.现货.value == saleType()) "#FF702B" else "#2A2637"))
            findViewById<FrameLayout>(R.id.filter).visibility = View.GONE
            findViewById<View>(R.id.sort_divider).visibility = View.GONE
            findViewById<CustomDrawerLayout>(R.id.root_drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        else {
            findViewById<LinearLayout>(R.id.root_shop_sort).visibility = View.GONE
            findViewById<FrameLayout>(R.id.filter).visibility = View.VISIBLE
            findViewById<View>(R.id.sort_divider).visibility = View.VISIBLE
            findViewById<CustomDrawerLayout>(R.id.root_drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        // sortIdFor turns the opening string into a tab id, and an unrecognised string falls back
        // to sort_synthesize.
        sortString()?.let {
            updateSort(sortIdFor(it), it)
        }
    }

    /**
     * The load-more footer inside the product adapter. GONE means no page request is pending, and
     * VISIBLE means one is.
     */
    var mFooterView: View? = null

    /**
     * fullEmpty swaps the list for the empty view. When it is false, the products already shown
     * stay, and only the spinner, footer and load flag are reset.
     */
    override fun empty(fullEmpty: Boolean) {
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
        mFooterView?.visibility = View.GONE
        if (fullEmpty) {
            findViewById<RecyclerView>(R.id.product_list).visibility = View.GONE
            findViewById<EmptyView>(R.id.empty)?.visibility = View.VISIBLE
        }
        load = false
    }

    /**
     * Compares the string with string resources. Both price strings map to sort_price, and null or
     * any other string maps to sort_synthesize.
     */
    private fun sortIdFor(sortString: String?): Int {
        var id = R.id.sort_synthesize
        when {
            sortString == getString(R.string.search_sort_new) -> {
                id = R.id.sort_news
            }
            sortString == getString(R.string.search_sort_price_desc) || sortString == getString(R.string.search_sort_price_asc) -> {
                id = R.id.sort_price
            }
            sortString == getString(R.string.search_sort_hot) -> {
                id = R.id.sort_hot
            }
        }
        return id
    }

    /**
     * Maps a tab id to the SearchSort value sent to the presenter. Ids other than the four tabs
     * give SearchSort.NONE, the same as sort_synthesize.
     */
    private fun sortValueFor(viewId: Int): Int {
        var sort = SearchSort.NONE.value
        when (viewId) {
            R.id.sort_hot -> {
                sort = SearchSort.HOT.value
            }
            R.id.sort_news -> {
                sort = SearchSort.NEWS.value
            }
            R.id.sort_price -> {
                sort = SearchSort.PRICE.value
            }
            R.id.sort_synthesize -> {
                sort = SearchSort.NONE.value
            }
        }
        return sort
    }

    private fun updateSort(resId: Int, openingSort: String? = null) {
        // If the presenter rejects the sort, the tab colours and the price arrow are left as they
        // were. The sort the screen opens with is only shown; the presenter applies it on reload.
        if (openingSort == null && mPresenter?.setSort(sortValueFor(resId), true) == false) {
            return
        }
        // All four tabs go back to the default colour and the price arrow back to the neutral icon
        // before the chosen tab is highlighted. This leaves at most one tab highlighted.
        findViewById<TextView>(R.id.sort_synthesize).setTextColor(resources.getColor(R.color._2a2637))
        findViewById<TextView>(R.id.sort_news).setTextColor(resources.getColor(R.color._2a2637))
        findViewById<TextView>(R.id.price_sort_title).setTextColor(resources.getColor(R.color._2a2637))
        findViewById<TextView>(R.id.sort_hot).setTextColor(resources.getColor(R.color._2a2637))

        val priceNoneDrawable = resources.getDrawable(R.drawable.price_sort_none)
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
        // size first; a drawable with empty bounds would draw nothing.
        priceNoneDrawable.setBounds(0, 0, priceNoneDrawable.intrinsicWidth, priceNoneDrawable.intrinsicHeight)
        findViewById<TextView>(R.id.price_sort_title).setCompoundDrawables(null, null, priceNoneDrawable, null)

        when (resId) {
            R.id.sort_hot -> {
                findViewById<TextView>(R.id.sort_hot).setTextColor(resources.getColor(R.color._ff702b))
            }
            R.id.sort_news -> {
                findViewById<TextView>(R.id.sort_news).setTextColor(resources.getColor(R.color._ff702b))
            }
            R.id.sort_price -> {
                findViewById<TextView>(R.id.price_sort_title).setTextColor(resources.getColor(R.color._ff702b))
                // The arrow direction follows the opening or the presenter's current sort string. Any
                // value containing "desc" shows the down arrow, and everything else shows the up arrow.
                val drawable = resources.getDrawable(if ((openingSort ?: mPresenter?.currSort())?.contains("desc")
                                == true) R.drawable.price_sort_down else R.drawable.price_sort_up)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                findViewById<TextView>(R.id.price_sort_title).setCompoundDrawables(null, null, drawable, null)
            }
            R.id.sort_synthesize -> {
                findViewById<TextView>(R.id.sort_synthesize).setTextColor(resources.getColor(R.color._ff702b))
            }
        }
    }

    /**
     * Handles a reused instance. setIntent makes every getter read the new extras, and first is
     * reset so the new brand and nature ids get applied. The views are rebuilt before the
     * presenter reloads.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        first = true
        initViews()
        mPresenter?.takeView(this)
        mPresenter?.reload()
    }

    /**
     * True while products are being fetched, and from creation until the first answer. Sort tabs
     * and category taps are ignored while it is set.
     */
    var load = true

    override fun refresh() {
        load = true
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
    }

    /**
     * Paging starts only while the footer is GONE, so repeated idle events at the bottom cannot
     * start a second page request before the first one answers.
     */
    override fun onBottomWhenScrollIdle(scroll: RecyclerView?) {
        if (mFooterView?.visibility == View.GONE) {
            mFooterView?.visibility = View.VISIBLE
            load = true
            mPresenter?.loadProducts(true)
        }
    }

    override fun categories(): List<Category>? {
        // The extra is cast without checking element types. A missing or non-list extra gives
        // null, and a present one is copied into a new mutable list.
        return (intent?.getSerializableExtra(CATEGORIES) as? List<Category>)?.toMutableList()
    }

    override fun key(): String? {
        return intent?.getStringExtra(KEY)
    }

    /**
     * Any shop id other than the -1 default turns on shop mode.
     */
    override fun shop(): Boolean {
        return -1L != shopId()
    }

    override fun selectCId(): Long? {
        // newIntent stores nullable ids through the Serializable overload of putExtra, so they are
        // read back with getSerializableExtra and a safe cast. An absent extra gives null.
        return intent?.getSerializableExtra(SELECT_C_ID) as? Long
    }

    override fun brandSId(): Long? {
        return intent?.getSerializableExtra(BRAND_SELECT_ID) as? Long
    }

    /**
     * Keys are nature prop ids and values are the preselected prop ids, as used in
     * onGetBrandAndNatureProp.
     */
    override fun selectNatures(): MutableMap<Long, Long>? {
        return (intent?.getSerializableExtra(SELECT_NATURES) as? Map<Long, Long>)?.toMutableMap()
    }

    override fun sortString(): String? {
        return intent?.getStringExtra(SORT_STRING)
    }

    override fun saleType(): Int? {
        return intent?.getSerializableExtra(SALE_TYPE) as? Int
    }

    override fun saleStatus(): Int? {
        return intent?.getSerializableExtra(SALE_STATUS) as? Int
    }

    override fun translucent(): Boolean {
        return true
    }

    override fun onTopWhenScrollIdle(scroll: RecyclerView?) {
    }

    companion object {
        private const val CATEGORIES = "categories"
        private const val KEY = "key"
        private const val SHOP_ID = "shopId"
        private const val SELECT_C_ID = "selectCId"
        private const val BRAND_SELECT_ID = "brandSelectId"
        private const val SELECT_NATURES = "selectNatures"
        private const val SORT_STRING = "sortString"
        private const val SALE_TYPE = "saleType"
        private const val SALE_STATUS = "saleStatus"

        fun newIntent(context: Context,
                      categories: List<Category>? = null,
                      key: String? = null,
                      shopId: Long = -1L,
                      selectCId: Long? = null,
                      brandSelectId: Long? = null,
                      selectNatures: Map<Long, Long>? = null,
                      sortString: String? = null,
                      saleType: Int? = null, saleStatus: Int? = null): Intent {
            return Intent(context, ProductFilterActivity::class.java).apply {
                // as? Serializable stores null for a list or map that is not Serializable, and
                // categories() or selectNatures() then return null.
                putExtra(CATEGORIES, categories as? Serializable)
                putExtra(KEY, key)
                // shopId is a non-null Long, so it goes through the long overload, which matches
                // getLongExtra in shopId().
                putExtra(SHOP_ID, shopId)
                putExtra(SELECT_C_ID, selectCId)
                putExtra(BRAND_SELECT_ID, brandSelectId)
                putExtra(SELECT_NATURES, selectNatures as? Serializable)
                putExtra(SORT_STRING, sortString)
                putExtra(SALE_TYPE, saleType)
                putExtra(SALE_STATUS, saleStatus)
            }
        }
    }

    /**
     * Performs the same read as shopId(), as a property.
     */
    val shopId: Long
        get() = intent?.getLongExtra(SHOP_ID, -1L) ?: -1L

    interface ItemSelect {
        fun brandClick(brandId: Long?, load: Boolean)
        fun natureClick(parentId: Long, propId: Long?, load: Boolean)
    }

    /**
     * Shares the url with the search bar's current text as title, falling back to a fixed title
     * when that text is empty. A null url leaves the share unchanged.
     */
    override fun refreshShare(url: String?) {
        url?.let {
            findViewById<TopSearchBlank>(R.id.search_blank)?.setShares(Share(it,
                    if (TextUtils.isEmpty(findViewById<TopSearchBlank>(R.id.search_blank)?.getText()))
                        "Kumo动漫商城"
                    else findViewById<TopSearchBlank>(R.id.search_blank)?.getText() ?: "Kumo动漫商城",
                    getString(R.string.icon_app), "一站式正版动漫周边购物平台"))
        }
    }

    /**
     * Scrolls the product grid to position 0 with no offset. It does nothing before an adapter
     * exists, and an exception from the cast or the scroll is caught and ignored.
     */
    private fun scrollListToTop() {
        findViewById<RecyclerView>(R.id.product_list)?.apply {
            if (null != adapter) {
                try {
                    this@ProductFilterActivity.findViewById<RecyclerView>(R.id.product_list).scrollToPosition(0)
                    (this@ProductFilterActivity.findViewById<RecyclerView>(R.id.product_list).layoutManager as ABaseGridLayoutManager).scrollToPositionWithOffset(0, 0)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Back first closes an open filter drawer. It leaves the screen only when the drawer is closed
     * or not found.
     */
    override fun onBackPressed() {
        findViewById<CustomDrawerLayout>(R.id.root_drawer)?.let {
            if (it.isDrawerOpen(Gravity.END)) {
                it.closeDrawer(Gravity.END)
            }
            else {
                super.onBackPressed()
            }
        } ?: kotlin.run {
            super.onBackPressed()
        }
    }

    /**
     * Clears load and hides the footer and spinner, so pull-to-refresh, sort taps and bottom
     * paging can try again after a failure.
     */
    override fun requestError() {
        load = false
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
        mFooterView?.visibility = View.GONE
    }
}
