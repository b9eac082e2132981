/*
 * Shows one paged list of after-sale records inside a pull-to-refresh layout and connects it to a
 * MultiPagerExecutor. The executor is built once, when the view is constructed. Its overrides
 * supply the page request, the list, empty and refresh views from the inflated layout, and a
 * hidden footer. inflatePager then stores the caller's view cache, list type and key, and starts
 * the executor; the page request reads the type and key it stored. AfterSaleAdapter renders each
 * record with a ReturnGoodsItemView and shares the cache with those items.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.base.MultiPagerExecutor
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.order.ProductItemView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.LinkedList

class ReturnGoodsPagerView: FrameLayout{

    /**
     * Created in initView and typed with the nested adapter, so changeSet receives an
     * AfterSaleAdapter.
     */
    private var pager : MultiPagerExecutor<AfterSaleDTO, AfterSaleAdapter>? = null
    /**
     * Shared ProductItemView list supplied by inflatePager; the same instance goes to the adapter,
     * which passes it to each item's renderItem and recycle.
     */
    private var cacheViews : LinkedList<ProductItemView>? = null
    /**
     * Set only by footerView; initList hands whatever it holds to the adapter, so if footerView
     * has not run yet the adapter gets a null footer.
     */
    private var loadMoreView : View? = null
    private var listType: Int? = null
    var key: String? = null

    /**
     * Every constructor is followed by the init block, so the layout and executor exist however
     * the view is created.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        initView()
    }

    private fun initView(){

        // With this view as root the layout is attached here and the returned view is this
        // FrameLayout itself, so the findViewById calls on it search the inflated children.
        val emptyView = inflate(context, R.layout.view_list_refresh, this)

        val emptyContentView = emptyView.findViewById<EmptyView>(R.id.empty_view)
        emptyContentView?.setContentEmpty(R.string.empty_return_goods)

        pager = object : MultiPagerExecutor<AfterSaleDTO, AfterSaleAdapter>(compositeDisposable = CompositeDisposable()) {

            override fun pagerModelMethod(page: Int, pageSize: Int): Observable<MultiPagerModel<AfterSaleDTO>> {

                // key and listType are read at each call rather than when the executor is built,
                // so values set by inflatePager apply to every page request.
                return ApiClient.instance().getService().afterSalePagingList(page, pageSize,
                        key, listType)
            }

            override fun footerView(): View? {
                loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null)
                // Full-width, wrap-height params so the footer spans the list width; it starts
                // hidden.
                loadMoreView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                loadMoreView?.visibility = View.GONE
                return loadMoreView
            }

            override fun getRList(): RecyclerView? {

                return emptyView.findViewById(R.id.list)
            }

            override fun getEmptyView(): View? {

                return emptyView.findViewById<EmptyView>(R.id.empty_view)
            }

            override fun getRefreshView(): RefreshLayout? {

                return emptyView.findViewById(R.id.refresh)
            }

            override fun initList(data: List<AfterSaleDTO>, loadMoreInterface: OnRecyclerViewScrollLocationListener) {
                //加载更多
                val manager = ABaseLinearLayoutManager(context)
                val rList = emptyView.findViewById<RecyclerView>(R.id.list)
                // Scroll-location events from this list are reported to the executor's
                // loadMoreInterface.
                manager.setOnRecyclerViewScrollLocationListener(rList, loadMoreInterface)
                rList?.layoutManager = manager
                // The adapter is built with the data passed in and the current footer and cache.
                rList?.adapter = AfterSaleAdapter(context, data, loadMoreView, cacheViews)
            }

            override fun changeSet(adapter: AfterSaleAdapter, data: List<AfterSaleDTO>, isAppend: Boolean) {

                adapter.changeSet(data, isAppend)
            }

            override fun unSuccess(msg: String?) {

            }

        }

    }

     /**
      * Stores the values the page request and adapter read, then starts the executor; it returns
      * this for chaining. Calling it again replaces the values and calls init again.
      */
     fun inflatePager(caches: LinkedList<ProductItemView>, type: Int?, key: String?): ReturnGoodsPagerView {

        cacheViews = caches
        listType = type
        this.key = key
        pager?.init()
        return this
    }

    class AfterSaleAdapter : HeaderFooterAdapter<AfterSaleDTO> {

        /**
         * The list given to inflatePager, or null; passed unchanged to each item.
         */
        private val viewCaches: LinkedList<ProductItemView>?

        constructor(context: Context, datas: List<AfterSaleDTO>, mFooterView: View?, viewCaches: LinkedList<ProductItemView>?)
                : super(context,datas,null,mFooterView){

            this.viewCaches = viewCaches
        }

        override fun obtainItemView(parent: ViewGroup): View {
            // Rows are created in code rather than from a layout; the parent is not used.
            return ReturnGoodsItemView(mContext)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: AfterSaleDTO) {
            // The safe cast skips holders whose view is not a ReturnGoodsItemView.
            val itemView = viewHolder.itemView as? ReturnGoodsItemView
            itemView?.renderItem(data,viewCaches)
        }

        /**
         * When a holder is recycled, its item gets the cache through recycle before the base class
         * handles the holder.
         */
        override fun onViewRecycled(holder: CommonViewHolder) {
            (holder.itemView as? ReturnGoodsItemView)?.recycle(viewCaches)
            super.onViewRecycled(holder)
        }

        fun changeSet(datas: List<AfterSaleDTO>?, appendable: Boolean) {

            // A null list changes nothing, not even a refresh.
            if(datas==null){
                return
            }
            // Append keeps the existing rows; otherwise they are replaced. Example: 10 rows plus a
            // 10-row page gives 20 with append and 10 without. Both branches rebind every row.
            if(appendable){
                dataSet?.addAll(datas)
                notifyDataSetChanged()
            } else{

                dataSet?.clear()
                dataSet?.addAll(datas)
                notifyDataSetChanged()
            }
        }
    }
}
