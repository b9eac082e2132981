/*
 * Shows the user's consultations as a paged list that refreshes on every resume. A
 * MultiPagerExecutor drives loading, and this activity supplies its parts: how to fetch a page,
 * which views to use, the load-more footer, list setup and how new data reaches the adapter.
 * consultationDisposables is passed to the executor and cleared in onDestroy. ConsulationAdapter
 * binds each row, and tapping a row opens ConsulationDetailsActivity with that Consultation.
 */
package com.draromex.ui.consulation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.consultation.Consultation
import com.zallelia.widget.recyclerview.RefreshLayout
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.base.MultiPagerExecutor
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_consulation.*

class ConsulationListActivity : SwipeBackBaseActivity() {
    // Set by footerView and handed to the adapter in initList, so the adapter gets whatever footer
    // was last inflated, or null if footerView has not run yet.
    private var loadMoreFooter: View? = null
    private val consultationDisposables = CompositeDisposable()
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. Coming back from the
        // details screen after a delete therefore reloads the list.
        findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        title = getString(R.string.my_consulation)
        // model is assigned in its property initializer during construction, so it is already set
        // here. Its view getters use findViewById at call time.
        model?.init()
    }

    override fun onDestroy() {
        // clear() disposes every request the executor added, ending any page load still running.
        consultationDisposables.clear()
        super.onDestroy()
    }

    override fun layout(): Int {
        return R.layout.activity_consulation
    }

    var model: MultiPagerExecutor<Consultation, ConsulationAdapter>? = object : MultiPagerExecutor<Consultation, ConsulationAdapter>(compositeDisposable = consultationDisposables) {
        override fun changeSet(adapter: ConsulationAdapter, data: List<Consultation>, isAppend: Boolean) {
            adapter.changeSet(data, isAppend)
        }


        // Load failures are ignored: no message is shown to the user.
        override fun unSuccess(msg: String?) {

        }

        override fun pagerModelMethod(page: Int, pageSize: Int): Observable<MultiPagerModel<Consultation>> {
            // Sorted by createTime descending, so the newest consultations come first; page and
            // pageSize come from the executor.
            return ApiClient.instance().getService().consultationList(page, pageSize, "createTime,desc")
        }

        override fun footerView(): View? {
            loadMoreFooter = LayoutInflater.from(this@ConsulationListActivity).inflate(R.layout.load_more, null)
            loadMoreFooter?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The footer starts hidden; showing it during load-more is left to the executor and
            // adapter.
            loadMoreFooter?.visibility = View.GONE
            return loadMoreFooter
        }

        override fun getRList(): RecyclerView? {
            return findViewById(R.id.list)
        }

        override fun getEmptyView(): View? {
            return findViewById<EmptyView>(R.id.empty_view)
        }

        override fun getRefreshView(): RefreshLayout? {
            return findViewById(R.id.refresh)
        }


        override fun initList(data: List<Consultation>, loadMoreInterface: OnRecyclerViewScrollLocationListener) {
            val linearLayoutManager = ABaseLinearLayoutManager(this@ConsulationListActivity)
            // The scroll listener reports the list's scroll position to loadMoreInterface, which
            // the executor uses to request the next page.
            linearLayoutManager.setOnRecyclerViewScrollLocationListener(list, loadMoreInterface)
            list?.layoutManager = linearLayoutManager
            // data becomes the adapter's initial set; later pages arrive through changeSet above.
            list?.adapter = ConsulationAdapter(this@ConsulationListActivity, data, loadMoreFooter, NoOpClickListener)
        }


    }

    override fun translucent(): Boolean {
        return false
    }

    override fun orangeBG(): Boolean {
        return true
    }


    class ConsulationAdapter(context: Context, datas: List<Consultation>, mFooterView: View?, private val onClickListener: View.OnClickListener) : HeaderFooterAdapter<Consultation>(context, datas, mFooterView = mFooterView) {
        override fun bindData(viewHolder: CommonViewHolder, data: Consultation) {
            // Shows the reply time if there is one, else the creation time, else 0L. For example,
            // an unanswered item with createTime set shows its creation time.
            viewHolder.setText(R.id.date, ABTimeUtil.millisToStringDate(if (data.replyTime != null) data.replyTime!! else if (data.createTime != null) data.createTime!! else 0L, mContext.getString(R.string.year_month_day_hour_minute_pattern)))
            // The state label depends only on whether replyContent is null or empty.
            viewHolder.setText(R.id.state, mContext.getString(if (data.replyContent.isNullOrEmpty()) R.string.wait_response else R.string.responsed))
            viewHolder.loadImageByUrl(R.id.banner, data.rootProduct?.previewImageUrl)
            viewHolder.setText(R.id.title, data.rootProduct?.title)
            val string = mContext.getString(R.string.consulation_ask)
            // The question is inserted into the localized consulation_ask pattern; the answer
            // below uses consulation_answer in the same way.
            val format = String.format(string, data.content)
            viewHolder.setText(R.id.content_ask, format)
            val string1 = mContext.getString(R.string.consulation_answer)
            val format1 = String.format(string1, if (data.replyContent.isNullOrEmpty()) mContext.getString(R.string.seller_no_response) else data.replyContent)
            viewHolder.setText(R.id.content_answer, format1)
            // The row's tag holds the item bound last. When a recycled view is clicked, the
            // listener reads the current item, not an older one.
            viewHolder.itemView.tag = data
            viewHolder.itemView.setOnClickListener { v: View ->
                (v.tag as? Consultation)?.apply {
                    val intent = Intent(mContext, ConsulationDetailsActivity::class.java)
                    // The key "consulation" must match the one ConsulationDetailsActivity reads
                    // with getSerializableExtra.
                    intent.putExtra("consulation", this)
                    mContext.startActivity(intent)
                }
            }
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_consulaiton, parent, false)
        }

        /**
         * A null list leaves the data unchanged. With isAppend, the new page is added after the
         * existing rows; otherwise the rows are replaced. Either way the whole list is redrawn.
         */
        fun changeSet(datas: List<Consultation>?, isAppend: Boolean) {
            if (datas != null) {
                if (isAppend) {
                    dataSet?.addAll(datas)
                    notifyDataSetChanged()
                } else {
                    dataSet?.clear()
                    dataSet?.addAll(datas)
                    notifyDataSetChanged()
                }
            }
        }

    }
}
