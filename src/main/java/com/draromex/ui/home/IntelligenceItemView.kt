/*
 * A pull-to-refresh view that loads articles for one node page by page from the API service and
 * lists them, or shows an empty view when the first page has nothing. load stores the node and
 * calls refresh(true) on the RefreshLayout, and the refresh listener calls loadArticles(true),
 * which resets page to 0. Each successful response goes to showArticles and then advances page.
 * The first time there is no IntelligenceAdapter, showArticles builds the layout manager, footer
 * and adapter; later responses replace or append the adapter's data. Scrolling to the bottom while
 * the footer is hidden shows it and fetches the next page, so a visible footer marks a request in
 * flight.
 */
package com.draromex.ui.home

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.article.Article
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.intelligence.IntelligenceDetailsActivity

import io.reactivex.disposables.CompositeDisposable

class IntelligenceItemView : FrameLayout, OnRecyclerViewScrollLocationListener {

    /**
     * Holds every article request subscription so destroy can dispose them together;
     * getCompositeDisposable returns this same instance.
     */
    private val disposables = CompositeDisposable()
    /**
     * While null, loadArticles does nothing, so no request is made before load is called.
     */
    var nodeId: Long? = null
    /**
     * Index of the next page to request: 0 after a refresh, incremented only after a successful
     * response.
     */
    var page: Int = 0
    var size: Int = 10
    /**
     * Stays null until showArticles first builds the adapter, so onBottomWhenScrollIdle does
     * nothing before then.
     */
    var mFooterView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs for every constructor after the FrameLayout super call; disposables is already set
     * because it is declared above this block.
     */
    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.pager_intelligence_item_view, this)
        // The refresh gesture always restarts from the first page.
        findViewById<RefreshLayout>(R.id.refresh)?.setOnRefreshListener { loadArticles(true) }
    }

    fun getCompositeDisposable(): CompositeDisposable = disposables

    fun load(nodeId: Long?) {
        this.nodeId = nodeId
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
    }

    // A refresh restarts paging from the first page.
    private fun loadArticles(refresh: Boolean) {
        nodeId?.let { nodeId ->
            if (refresh) {
                page = 0
            }
            disposables.add(
                ApiClient.instance().getService()
                    .queryArticles(nodeId, page, size)
                    .subscribe(
                        {
                            // On failure page is not advanced, so the next scroll to the bottom
                            // asks for the same page again.
                            if (it.isSuccess) {
                                // page is read before the increment, so more is false only for the
                                // first page; e.g. after a refresh page 0 gives more=false and
                                // becomes 1, then the next bottom scroll requests page 1 with
                                // more=true.
                                showArticles(it.content?.toList(), page != 0)
                                page++
                            } else {
                                findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
                                mFooterView?.visibility = View.GONE
                            }
                        },
                        { e ->
                            findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
                            mFooterView?.visibility = View.GONE
                            ErrorConsumer.accept(e)
                        }
                    )
            )
        }
    }

    private fun showArticles(articles: List<Article>?, more: Boolean) {
        // A first page that is null or empty falls to the empty-state branch; a later empty page
        // only stops the loading indicators.
        if (more || articles.isNullOrEmpty().not()) {
            findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
            mFooterView?.visibility = View.GONE
            // A null content with more=true only clears the loading state and leaves the list
            // untouched.
            if (articles == null) {
                return
            }
            findViewById<EmptyView>(R.id.empty)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE
            val adapter = findViewById<RecyclerView>(R.id.list)?.adapter
            if (adapter is IntelligenceAdapter) {
                // Only a first-page result replaces the old items; later pages are appended.
                if (more.not()) {
                    adapter.dataSet?.clear()
                }
                adapter.dataSet?.addAll(articles)
                adapter.notifyDataSetChanged()
            } else {
                // Inflated without a parent, so layout params are set by hand, and it starts
                // hidden so a bottom scroll can trigger loading.
                mFooterView = LayoutInflater.from(context).inflate(R.layout.load_more, null)
                mFooterView?.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                mFooterView?.visibility = View.GONE
                val ml = ABaseLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Registers this view for the top and bottom scroll callbacks that drive paging.
                ml.setOnRecyclerViewScrollLocationListener(findViewById(R.id.list), this)
                findViewById<RecyclerView>(R.id.list)?.layoutManager = ml
                // The first batch goes straight into the new adapter instead of through dataSet.
                findViewById<RecyclerView>(R.id.list)?.adapter = IntelligenceAdapter(context, articles, mFooterView)
            }
        } else {
            findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
            mFooterView?.visibility = View.GONE
            findViewById<EmptyView>(R.id.empty)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
        }
    }

    override fun onTopWhenScrollIdle(recyclerView: RecyclerView?) {

    }

    override fun onBottomWhenScrollIdle(recyclerView: RecyclerView?) {
        // A hidden footer means no page request is pending; showing it first blocks repeat loads
        // until the response hides it again.
        if (mFooterView != null && mFooterView!!.visibility == View.GONE) {
            mFooterView!!.visibility = View.VISIBLE
            loadArticles(false)
        }
    }

    /**
     * Disposes pending requests so their callbacks no longer touch this view.
     */
    fun destroy() {
        disposables.clear()
    }

    class IntelligenceAdapter(context: Context, datas: List<Article>, mFooterView: View?) : HeaderFooterAdapter<Article>(context, datas, mFooterView = mFooterView) {
        override fun bindData(viewHolder: CommonViewHolder, data: Article) {
            viewHolder.setText(R.id.title_intelligence, data.title)
            // A missing publishTime is formatted as 0 milliseconds.
            viewHolder.setText(R.id.time_intelligence, String.format(
                    mContext.getString(R.string.article_time_template),
                    ABTimeUtil.millisToStringDate(
                        data.publishTime ?: 0L,
                        mContext.getString(R.string.year_dot_month_dot_day_hour_minute_seconds_pattern)
                    )
                )
            )
            // Hides the divider for the item at the last adapter position, as reported by
            // itemCount.
            viewHolder.setVisible(R.id.divider, if (getPosition(viewHolder) == itemCount - 1) View.GONE else View.VISIBLE)
            // The click listener reads the article back from this tag.
            viewHolder.itemView.tag = data
            viewHolder.itemView.setOnClickListener(ItemClickListener(viewHolder, this, data, viewHolder))
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_intelligence_home, parent, false)
        }
    }

    /**
     * onClick takes the article from the clicked view's tag and opens the details screen only when
     * its id is non-null.
     */
    private class ItemClickListener internal constructor(
        private val holder: CommonViewHolder,
        private val adapter: IntelligenceAdapter,
        private val article: Article,
        private val itemHolder: CommonViewHolder
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val article = view.tag as? Article
            val article_id = article?.id
            if (article_id != null) {
                adapter.mContext.startActivity(IntelligenceDetailsActivity.newIntent(adapter.mContext, article_id))
            }
        }
    }
}
