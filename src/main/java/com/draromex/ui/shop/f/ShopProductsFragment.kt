/*
 * Shows one shop's products in a two-column grid, with sort buttons and a pre-sale or in-stock
 * filter, and fetches pages through the ShopRootView passed to setMainView. Each click, refresh or
 * bottom scroll goes through requestProducts, which uses the load flag to allow only one request
 * at a time. Requests call rootView.loadShopProducts with this fragment, an append flag, the
 * current sortString and getSaleTypeFilter(). Results come back through shopProducts or error, and
 * both clear load and hide the load-more footer. The adapter, grid layout manager and footer are
 * built only on the first non-empty result.
 */
package com.draromex.ui.shop.f

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.widget.recyclerview.CouponsProductItemDecoration
import com.zallelia.widget.recyclerview.layoutmanager.ABaseGridLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.product.ProductAdapter
import com.draromex.ui.shop.ShopProductsView
import com.draromex.ui.shop.ShopRootView

import kotlinx.android.synthetic.main.fragment_shop_products.*

import javax.inject.Inject

@ActivityScoped
class ShopProductsFragment @Inject @SuppressLint("ValidFragment") constructor() :
    BaseFragment(),
    OnRecyclerViewScrollLocationListener,
    ShopProductsView {

    /**
     * Set through setMainView; while it is null, no request is sent and refreshes or load-more
     * scrolls do nothing.
     */
    var rootView: ShopRootView? = null
    /**
     * Marks a request in flight. requestProducts sets it, and only shopProducts and error clear
     * it, so a request with no callback blocks all later ones.
     */
    var load: Boolean = false
    /**
     * Stays null until shopProducts builds the adapter. Its visibility also guards load-more: GONE
     * means another page may be requested.
     */
    var mFooterView: View? = null
    var first: Boolean = true
    /**
     * Holds the label of the sort in use, passed as-is to loadShopProducts, and is null until a
     * sort button is clicked.
     */
    private var sortString: String? = null

    override fun getResIds(): IntArray = intArrayOf(
        R.id.sort_synthesize,
        R.id.sort_news,
        R.id.sort_price,
        R.id.sort_hot,
        R.id.pre_sell,
        R.id.now_sell
    )

    /**
     * Sends the ids listed in getResIds to the sale-type toggle or the sort handler and ignores
     * any other id.
     */
    override fun onViewClicked(resId: Int, view: View?) {
        super.onViewClicked(resId, view)
        when (resId) {
            R.id.now_sell,
            R.id.pre_sell
            -> onSaleTypeClicked(resId, view)
            R.id.sort_synthesize,
            R.id.sort_news,
            R.id.sort_price,
            R.id.sort_hot
            -> onSortSelected(resId)
            else -> {
            }
        }
    }

    override fun setMainView(rootView: ShopRootView) {
        this.rootView = rootView
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {
    }

    /**
     * A hidden footer shows that no page is loading, so the footer is made visible before asking
     * for the next page. This stops repeated bottom events from sending more requests.
     */
    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        if (mFooterView != null && mFooterView!!.visibility == View.GONE) {
            mFooterView!!.visibility = View.VISIBLE
            requestProducts(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_products

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh always asks for the first page (append false) with the current sort and
        // filter.
        refresh?.setOnRefreshListener {
            rootView?.loadShopProducts(
                this@ShopProductsFragment,
                false,
                sortString,
                getSaleTypeFilter()
            )
        }
        requestProducts(isLoadMore = false)
    }

    /**
     * A null or empty result on a first-page load shows the empty view. On an append, a null or
     * empty result only stops the loading state and keeps the list as it is.
     */
    override fun shopProducts(products: List<RootProduct>?, isAppend: Boolean) {
        refresh.refresh(false)
        mFooterView?.visibility = View.GONE
        if (products.isNullOrEmpty() && !isAppend) {
            list?.visibility = View.GONE
            empty?.visibility = View.VISIBLE
            load = false
        } else {
            list?.visibility = View.VISIBLE
            empty?.visibility = View.GONE
            // If an adapter already exists, the new items are added on an append, or replace the
            // old ones and the list scrolls to the top; the method then returns early. Otherwise
            // the grid, decoration, hidden footer and adapter are built once here.
            products?.let {
                (list?.adapter as? ProductAdapter)?.let { adapter ->
                    if (isAppend)
                        adapter.dataSet?.addAll(it.toList())
                    else {
                        adapter.dataSet?.clear()
                        adapter.dataSet?.addAll(it.toList())
                        scrollListToTop()
                    }
                    adapter.notifyDataSetChanged()
                    load = false
                    return
                }

                // Two columns. The fragment is the scroll-location listener, which is how
                // onBottomWhenScrollIdle gets called.
                val layoutManager = ABaseGridLayoutManager(activity, 2)
                layoutManager.setOnRecyclerViewScrollListener(
                    list,
                    this@ShopProductsFragment
                )
                list?.setLayoutManager(layoutManager)
                list.addItemDecoration(CouponsProductItemDecoration())
                mFooterView = LayoutInflater.from(activity).inflate(R.layout.load_more, null)
                mFooterView?.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                mFooterView?.visibility = View.GONE
                list?.adapter =
                    ProductAdapter(activity!!, it.toList(), mFooterView)
            }
            load = false
        }
    }

    /**
     * Clears the in-flight state and hides the footer, so a later bottom scroll can try loading
     * the page again.
     */
    override fun error() {
        load = false
        refresh.refresh(false)
        mFooterView?.visibility = View.GONE
    }

    /**
     * Gives the button whose id matches checkedId the highlight colour and every other sort button
     * the default colour. Falls back to parsed hex colours when there is no activity, and resets
     * the price arrow to its neutral icon.
     */
    private fun updateSortColors(checkedId: Int) {
        sort_synthesize?.let {
            it.setTextColor(
                activity?.resources?.getColor(if (R.id.sort_synthesize == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.sort_synthesize == checkedId) "#FF702B" else "#2A2637")
            )
        }
        sort_news?.let {
            it.setTextColor(
                activity?.resources?.getColor(if (R.id.sort_news == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.sort_news == checkedId) "#FF702B" else "#2A2637")
            )
        }
        sort_hot?.let {
            it.setTextColor(
                activity?.resources?.getColor(if (R.id.sort_hot == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.sort_hot == checkedId) "#FF702B" else "#2A2637")
            )
        }
        price_sort_title?.let {
            it.setTextColor(
                activity?.resources?.getColor(if (R.id.sort_price == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.sort_price == checkedId) "#FF702B" else "#2A2637")
            )
        }
        val drawable = resources.getDrawable(R.drawable.price_sort_none)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        price_sort_title.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Turns a sort button id into the label that becomes sortString. Both the default sort and
     * unknown ids use R.string.empty.
     */
    private fun getSortLabel(checkedId: Int): String {
        return getString(
            when (checkedId) {
                R.id.sort_synthesize -> R.string.empty
                R.id.sort_news -> R.string.search_sort_new
                R.id.sort_hot -> R.string.search_sort_hot
                R.id.sort_price -> R.string.search_sort_price
                else -> R.string.empty
            }
        )
    }

    /**
     * If both buttons were somehow selected, pre-sale wins. It returns null when neither is
     * selected, so no sale-type filter is sent.
     */
    private fun getSaleTypeFilter(): String? {
        return when {
            pre_sell?.isSelected == true -> SaleType.预售.value.toString()
            now_sell?.isSelected == true -> SaleType.现货.value.toString()
            else -> null
        }
    }

    /**
     * Clicking the current sort again does nothing, unless its label contains "price". In that
     * case the label switches to the ascending string if it contains "desc", and to the descending
     * string otherwise.
     */
    private fun onSortSelected(checkedId: Int) {
        var newSortString = getSortLabel(checkedId)
        if (TextUtils.equals(newSortString, sortString)) {
            if (!newSortString.contains(INDICATOR_PRICE)) return
            newSortString =
                getString(if (newSortString.contains(INDICATOR_DESC)) R.string.search_sort_price_asc else R.string.search_sort_price_desc)
        }

        updateSortColors(checkedId)
        // The price button shows a down arrow when the chosen label contains "desc" and an up
        // arrow otherwise, and this overrides the neutral icon set by updateSortColors.
        if (R.id.sort_price == checkedId) {
            price_sort_title
                ?.setTextColor(activity?.resources?.getColor(R.color._ff702b) ?: Color.parseColor("#FF702B"))
            val drawable = resources.getDrawable(
                if (newSortString.contains(INDICATOR_DESC))
                    R.drawable.price_sort_down
                else
                    R.drawable.price_sort_up
            )
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            price_sort_title
                .setCompoundDrawables(null, null, drawable, null)
        } else {
            (view as? TextView)?.setTextColor(activity?.resources?.getColor(R.color._ff702b) ?: Color.parseColor("#FF702B"))
        }

        // Stored only after the colours are updated, then the first page is requested again with
        // the new sort.
        sortString = newSortString
        requestProducts(isLoadMore = false)
    }

    /**
     * Clicking the selected sale-type button turns it off and leaves no filter. Clicking the other
     * one selects it and deselects its partner, so at most one is selected, and either way the
     * list reloads from the first page.
     */
    private fun onSaleTypeClicked(checkedId: Int, view: View?) {
        if (view?.isSelected == true) {
            view.isSelected = false
            (view as? TextView)?.setTextColor(activity?.resources?.getColor(R.color._2a2637) ?: Color.parseColor("#2A2637"))
        } else {
            pre_sell.isSelected = R.id.pre_sell == checkedId
            pre_sell.setTextColor(
                activity?.resources?.getColor(if (R.id.pre_sell == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.pre_sell == checkedId) "#FF702B" else "#2A2637")
            )
            now_sell.isSelected = R.id.now_sell == checkedId
            now_sell.setTextColor(
                activity?.resources?.getColor(if (R.id.now_sell == checkedId) R.color._ff702b else R.color._2a2637)
                    ?: Color.parseColor(if (R.id.now_sell == checkedId) "#FF702B" else "#2A2637")
            )
        }

        requestProducts(isLoadMore = false)
    }


    /**
     * A first-page load only calls refresh(true) and does not call loadShopProducts itself; the
     * only first-page loadShopProducts call in this class is in the refresh listener. A load-more
     * calls loadShopProducts directly with append true.
     */
    private fun requestProducts(isLoadMore: Boolean) {
        if (load) return
        load = true

        if (!isLoadMore)
            refresh?.refresh(true)
        else
            rootView?.loadShopProducts(
                this,
                true,
                sortString,
                getSaleTypeFilter()
            )
    }

    /**
     * Runs only when the list has an adapter. Any exception from the layout-manager cast or from
     * scrolling is caught and ignored.
     */
    private fun scrollListToTop() {
        if (list != null && list.adapter != null) {
            try {
                list.scrollToPosition(0)
                (list.layoutManager as ABaseGridLayoutManager).scrollToPositionWithOffset(0, 0)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Substrings looked for in sort labels to tell price sorts apart and pick their direction.
         */
        private const val INDICATOR_DESC = "desc"
        private const val INDICATOR_PRICE = "price"
    }
}
