/*
 * Loads a list page by page into a RecyclerView through subclass hooks. init makes reload the
 * refresh listener and starts the refresh view refreshing. reload disposes pending requests,
 * resets the page and calls requestPage, which subscribes to pagerModelMethod and passes each
 * successful page to displayList. The first page replaces the list, later pages append, and then
 * currentPage advances. Reaching the bottom loads the next page, with the footer's visibility
 * marking a load in progress, and every failure path hides the indicators and calls unSuccess.
 */
package com.draromex.base

import android.support.v7.widget.RecyclerView
import android.view.View

import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * @param initPage 初始页码
 * @param pageSize 每页请求数目
 */
abstract class MultiPagerExecutor<T, V>(private val initPage: Int = 0, private val pageSize: Int = 10,
                                        private val compositeDisposable: CompositeDisposable) : OnRecyclerViewScrollLocationListener {

    /**
     * Next page to request; it advances only after a successful response and returns to initPage
     * on reload.
     */
    private var currentPage: Int = initPage
    private var footer: View? = null

    abstract fun getRefreshView(): RefreshLayout?
    abstract fun footerView(): View?
    abstract fun getRList(): RecyclerView?
    abstract fun getEmptyView(): View?
    abstract fun pagerModelMethod(page: Int, pageSize: Int): Observable<MultiPagerModel<T>>

    abstract fun initList(data: List<T>, loadMoreInterface: OnRecyclerViewScrollLocationListener)
    abstract fun changeSet(adapter: V, data: List<T>, isAppend: Boolean)
    abstract fun unSuccess(msg: String?)


    /**
     * Creates the footer once and caches it; if footerView returns null, it is asked again on the
     * next call.
     */
    private fun getFooter(): View? {
        if (footer == null) {
            footer = footerView()
        }
        return footer
    }

    private fun displayList(list: List<T>?, append: Boolean) {
        getRefreshView()?.refresh(false)
        getFooter()
        getFooter()?.visibility = View.GONE
        // An empty first page swaps the list for the empty view; an empty appended page leaves the
        // shown items unchanged.
        if (list == null || list.isEmpty()) {
            if (!append) {
                getRList()?.visibility = View.GONE
                getEmptyView()?.visibility = View.VISIBLE
            }
            return
        }
        getRList()?.visibility = View.VISIBLE
        getEmptyView()?.visibility = View.GONE

        // With an adapter already set, changeSet updates it; otherwise initList builds the list
        // and receives this object as its scroll listener, which is how bottom events reach
        // onBottomWhenScrollIdle.
        val adapter = getRList()?.adapter as? V
        if (adapter != null) {
            changeSet(adapter, list, append)
        } else {
            initList(list, this)
        }

    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {
    }

    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        getFooter()?.run {
            // GONE means no load is running; showing the footer first blocks further bottom events
            // until displayList or a failure hides it. Without a footer view nothing loads here.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE // 展示正在加载页面
                loadMore()
            }
        }
    }

    fun loadMore() {
        requestPage()
    }

    private fun reload() {
        // Disposes everything in the passed-in composite, so a page still loading is never
        // displayed.
        compositeDisposable.clear()
        currentPage = initPage
        requestPage()
    }

    private fun requestPage() {
        compositeDisposable.add(pagerModelMethod(currentPage, pageSize)
                .subscribe({ t ->
                    if (t.isSuccess) {
                        val result: MultiPagerModel<T> = t
                        // The initial page replaces the list; any other page is appended.
                        displayList(result.content?.toMutableList(), if (currentPage != initPage) true else false) // 有第N页就追加
                        // Counted after displayList so the append flag used the page just
                        // received: with initPage 0, page 0 replaces, the counter becomes 1, and
                        // the next load appends page 1.
                        currentPage++
                    } else {
                        // The page is not advanced, so the next load requests the same page again.
                        getRefreshView()?.refresh(false)
                        getFooter()?.visibility = View.GONE
                        unSuccess(t.error)
                    }
                }, {
                    handleError(it)
                }))
    }

    fun init() {
        getRefreshView()?.setOnRefreshListener {
            reload()
        }
        getRefreshView()?.refresh(true)
    }

    private fun handleError(e: Throwable) {
        getRefreshView()?.refresh(false)
        getFooter()?.visibility = View.GONE
        unSuccess(e.message)
    }

}
