/*
 * Shows a shop's product categories in a list, or an empty view when there are none. The fragment
 * gets a ShopRootView through setMainView. Once its view exists, it asks that root view to load
 * the categories and passes itself as the ShopClassView callback. The result comes back in
 * shopClass. setMainView has to run before onViewCreated, because otherwise rootView is still null
 * and no load is requested. The shopId and shopClassError callbacks do nothing here.
 */
package com.draromex.ui.shop.f

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.shop.ShopCategory
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.shop.ShopClassItemView
import com.draromex.ui.shop.ShopClassView
import com.draromex.ui.shop.ShopRootView
import javax.inject.Inject

@ActivityScoped
class ShopClassFragment @Inject @SuppressLint("ValidFragment")
constructor() : BaseFragment(), ShopClassView {


    /**
     * Callback target set by setMainView; every use is null-safe, so a missing root view just
     * skips the load.
     */
    var rootView: ShopRootView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_class
    }

    override fun setMainView(rootView: ShopRootView) {
        this.rootView = rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.loadShopClass(this)
    }

    override fun shopClass(data: ResponseList<ShopCategory>, shopId: Long) {
        // An empty response hides the list and shows the empty view, and replaces its text with
        // data.error only when that error is non-null and non-empty.
        if (data.isEmpty()) {
            view?.findViewById<EmptyView>(R.id.empty)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
            if (!data.error.isNullOrEmpty()) {
                view?.findViewById<EmptyView>(R.id.empty)?.setContentEmpty(data.error)
            }
        } else {
            view?.findViewById<EmptyView>(R.id.empty)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE
            // The layout manager and adapter are installed only when the list does not already
            // hold a HeaderFooterAdapter, so a later call leaves the existing adapter and its data
            // in place.
            if (view?.findViewById<RecyclerView>(R.id.list)?.adapter !is HeaderFooterAdapter<*>) {
                view?.findViewById<RecyclerView>(R.id.list)?.layoutManager = LinearLayoutManager(context)
                view?.findViewById<RecyclerView>(R.id.list)?.adapter = object : HeaderFooterAdapter<ShopCategory>(activity!!, data) {
                    override fun obtainItemView(parent: ViewGroup): View {
                        // Each row is a ShopClassItemView that spans the full width and wraps its
                        // content height.
                        return ShopClassItemView(mContext).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
                    }

                    override fun bindData(viewHolder: CommonViewHolder, data: ShopCategory) {
                        (viewHolder.itemView as? ShopClassItemView)?.load(data, shopId)
                        // Margins are set through Adaptation as percentage values: 4 for the first
                        // two calls and 2.66 for the third.
                        Adaptation.getInstance().setMarginsPercent(viewHolder.itemView, -4692, 4f, true)
                        Adaptation.getInstance().setMarginsPercent(viewHolder.itemView, -4691, 4f, true)
                        Adaptation.getInstance().setMarginsPercent(viewHolder.itemView, -4693, 2.66f, true)
                        // This margin is 3.46 only for the row at position 0 and 0 for every other
                        // row, so only the first item gets it.
                        Adaptation.getInstance().setMarginsPercent(viewHolder.itemView, 4694, if (getPosition(viewHolder) == 0) 3.46f else 0f, true)
                    }

                }
            }
        }
    }

    override fun shopId(shopId: Long) {}

    override fun shopClassError(error: String?) {}
}
