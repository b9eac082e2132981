/*
 * Shows the user's collected products in a paged two-column grid and lets each item's heart icon
 * add or remove it from favorites. A MultiPagerExecutor created in init supplies the list, refresh
 * and empty views, loads pages through favouriteList, and on each result either builds the grid
 * with a CollectAdapter or passes the page to the adapter's changeSet. Heart taps go to
 * toggleFavorite, which calls the add or delete endpoint and then redraws only that item's icon,
 * found by its view tag. Pending requests live in two CompositeDisposables that are cleared in
 * onDestroy.
 */
package com.draromex.ui.collect

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Collector
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseGridLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.base.MultiPagerExecutor
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.product.ProductDetailsActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.Serializable

class CollectActivity : SwipeBackBaseActivity() {

    /**
     * Set by footerView and passed to the adapter in initList, so the adapter receives null here
     * unless footerView has already run.
     */
    private var footer: View? = null

    /**
     * Holds the favorite add and delete requests made by toggleFavorite.
     */
    private val disposables = CompositeDisposable()
    /**
     * Given to the pager executor for its list requests. It is declared before the init block, so
     * it is already non-null when that block uses it.
     */
    private val listDisposables = CompositeDisposable()

    override fun translucent(): Boolean = false

    override fun layout() = R.layout.activity_collect

    /**
     * Assigned by the init block during construction, before onCreate runs, so model?.init() in
     * onCreate finds it set.
     */
    var model: MultiPagerExecutor<Collector, CollectAdapter>? = null

    /**
     * Picks the endpoint from the current flag: a favored item is deleted by id, with an empty
     * string when the id is null, and any other item is added by productCode. The flag is flipped
     * only on success. On error only the dialog is dismissed, so the icon stays as it was.
     */
    private fun toggleFavorite(collector: Collector) {
        showLoadingDialog(getString(R.string.operating))
        val request: Observable<out Any>
        request = if (collector.fav) {
            ApiClient.instance().getService().deleteCollect(FormatUtils.idsParameter(arrayOf(collector.id?.toString() ?: "")))
        } else {
            ApiClient.instance().getService().addCollect(arrayOf(collector.productCode ?: ""))
        }
        disposables.add(request.subscribe(object : Consumer<Any> {
            override fun accept(value: Any) {
                onSuccess(value as Serializable)
            }

            private fun onSuccess(data: Serializable) {
                cancelLoadingDialog()
                collector.fav = collector.fav.not()
                // A non-empty ResponseList whose first element is a Long replaces the id, so a
                // later delete can use it; for example, [42L] sets the id to 42. A non-Long first
                // element sets the id to null, and any other response keeps the current id.
                collector.id = when {
                    data is ResponseList<*> && data.size > 0 -> data[0] as? Long
                    else -> collector.id
                }
                updateFavIcon(collector)
            }
        }, object : Consumer<Throwable> {
            override fun accept(value: Throwable) {
                onError(value)
            }

            private fun onError(t: Throwable) {
                cancelLoadingDialog()
            }
        }))
    }

    /**
     * Finds the row whose tag is this Collector, as set in bindData. If that row is not attached,
     * nothing changes here, and the flipped flag shows when the row is bound again.
     */
    private fun updateFavIcon(collector: Collector) {
        findViewById<RecyclerView>(R.id.list)
                ?.findViewWithTag<View>(collector)?.findViewById<ImageView>(R.id.favs)
                ?.setImageResource(when {
                    collector.fav -> R.drawable.ic_favorite
                    else -> R.drawable.ic_favorite_border
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        setTitle(getString(R.string.my_collect))
        model?.init()
    }

    /**
     * Clearing disposes pending requests so their callbacks no longer reach this activity's views.
     */
    override fun onDestroy() {
        disposables.clear()
        listDisposables.clear()
        super.onDestroy()
    }

    class CollectAdapter(context: Context, collectors: List<Collector>
                         , mFooterView: View?
                         , private val clickListener: View.OnClickListener)
        : HeaderFooterAdapter<Collector>(context, collectors, mFooterView = mFooterView) {

        /**
         * Tags both the heart and the row with the same Collector so the click handlers can
         * recover it from the clicked view.
         */
        override fun bindData(viewHolder: CommonViewHolder, data: Collector) {
            viewHolder.loadImageByUrl(R.id.image, data.imageUrl)
            viewHolder.setText(R.id.title, data.name)
            viewHolder.setText(R.id.price, String.format(mContext.getString(R.string.rmb_template)
                    , FormatUtils.formatPrice(data.price)))
            (viewHolder.getView(R.id.favs) as ImageView?)?.setImageResource(when (data.fav) {
                true -> R.drawable.ic_favorite
                else -> R.drawable.ic_favorite_border
            })
            (viewHolder.getView(R.id.favs) as ImageView?)?.setOnClickListener(clickListener)
            (viewHolder.getView(R.id.favs) as ImageView?)?.tag = data
            viewHolder.itemView.tag = data
            // Opens details using rootProductCode and productCode as the spec. If either is null,
            // the click does nothing.
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val collector: Collector? = view.tag as? Collector
                    val root = collector?.rootProductCode ?: return
                    val sub = collector.productCode ?: return
                    mContext.startActivity(ProductDetailsActivity.newIntent(mContext, root, specCode = sub))
                }
            })
        }

        override fun obtainItemView(parent: ViewGroup): View =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_collector, parent, false)

        /**
         * A null list is ignored. Append adds the new items to the end, otherwise the list is
         * replaced. Both paths redraw the whole list.
         */
        fun changeSet(datas: List<Collector>?, isAppend: Boolean) {
            datas ?: return
            when (isAppend) {
                true -> {
                    dataSet?.addAll(datas)
                    notifyDataSetChanged()
                }
                false -> {
                    dataSet?.clear()
                    dataSet?.addAll(datas)
                    notifyDataSetChanged()
                }
            }
        }

    }

    init {
        // Hooks the executor calls to find views, build the list, apply pages and fetch data; the
        // views are looked up by id each time.
        model = object : MultiPagerExecutor<Collector, CollectAdapter>(0, 10, listDisposables) {
            override fun getRList(): RecyclerView?  = findViewById<RecyclerView>(R.id.list)
            override fun getRefreshView(): RefreshLayout? = findViewById<RefreshLayout>(R.id.refresh)
            override fun getEmptyView(): View? = findViewById<EmptyView>(R.id.empty_view)

            // Inflated without a parent, so layout params are set by hand. It starts hidden.
            override fun footerView(): View? {
                footer = LayoutInflater.from(this@CollectActivity).inflate(R.layout.load_more, null)
                footer?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                footer?.visibility = View.GONE
                return footer
            }

            override fun changeSet(adapter: CollectAdapter, data: List<Collector>, isAppend: Boolean) {
                if (isAppend) {
                    adapter.changeSet(data, isAppend)
                } else {
                    adapter.changeSet(data, isAppend)
                }
            }

            override fun unSuccess(msg: String?) {
            }

            // Builds a two-column grid whose manager reports scroll position to loadMoreInterface,
            // which drives loading more pages. The first page and the footer go to a new adapter,
            // and its heart listener reads the Collector from the tag before calling
            // toggleFavorite.
            override fun initList(data: List<Collector>, loadMoreInterface: OnRecyclerViewScrollLocationListener) {
                val manager = ABaseGridLayoutManager(this@CollectActivity, 2)
                manager.setOnRecyclerViewScrollListener(findViewById<RecyclerView>(R.id.list), loadMoreInterface)
                findViewById<RecyclerView>(R.id.list)?.layoutManager = manager
                findViewById<RecyclerView>(R.id.list)?.adapter = CollectAdapter(this@CollectActivity
                        , data
                        , footer
                        , object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val collector: Collector? = view?.tag as? Collector
                        if (collector != null) {
                            toggleFavorite(collector)
                        }
                    }
                })
            }

            // Passes the executor's page and pageSize to favouriteList, with null as the first
            // argument.
            override fun pagerModelMethod(page: Int, pageSize: Int): Observable<MultiPagerModel<Collector>> {
                return ApiClient.instance().getService().favouriteList(null, page, pageSize)
            }
        }
    }

}
