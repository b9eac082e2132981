/*
 * Shows the help center as a sectioned list. onCreate requests the help tree and, on success,
 * flattens each section's footerList into one list. Each item is stamped with its section's
 * footerName as parentName, which getTitle returns as the section header. The subscription lives
 * in a CompositeDisposable that is cleared in onDestroy. The nested adapter binds each item's name
 * and opens its footerUrl in WebActivity on click.
 */
package com.draromex.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.help.HelpNode
import com.draromex.R
import com.draromex.ui.adapter.SectionedAdapter
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.web.WebActivity

import io.reactivex.disposables.CompositeDisposable

class HelpActivity : SwipeBackBaseActivity(), SectionSupport<HelpNode> {

    private val disposables = CompositeDisposable()

    override fun sectionHeaderView(parent: ViewGroup): View {
        return LayoutInflater.from(this).inflate(R.layout.title_help, parent, false)
    }

    /**
     * A null node or missing parentName gives an empty header title.
     */
    override fun getTitle(t: HelpNode?): String {
        return t?.parentName ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle(R.string.help_center)

        // Failed responses and errors leave the list without a layout manager or adapter, so
        // nothing is shown.
        disposables.add(ApiClient.instance().getService().helpCenter().subscribe(
                { responseList ->
                    if (responseList.isSuccess) {
                        val all = arrayListOf<HelpNode>()
                        for (node in responseList) {
                            node.footerList?.forEach {
                                // Items are mutated in place to carry their section name, because
                                // the flattened list keeps no grouping of its own.
                                it.parentName = node.footerName
                                all.add(it)
                            }
                        }
                        this.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
                        this.findViewById<RecyclerView>(R.id.list).adapter = HelpAdapter(this, all, this)
                    }
                }, {
                    // errors are ignored
                }))
    }

    override fun onDestroy() {
        // Clearing disposes the pending request, so its callback cannot touch the views after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun layout() = R.layout.activity_help_center

    override fun orangeBG() = true

    override fun translucent() = false


    class HelpAdapter(context: Context, datas: List<HelpNode>, mSectionSupport: SectionSupport<HelpNode>) : SectionedAdapter<HelpNode>(context, datas, mSectionSupport) {

        override fun bindData(viewHolder: CommonViewHolder, data: HelpNode) {
            viewHolder.setText(R.id.value_help, data.footerName)
            // The URL is stored on the view tag so the shared click listener reads the URL of the
            // item currently bound to a recycled view.
            viewHolder.itemView.tag = data.footerUrl
            viewHolder.itemView.setOnClickListener { v ->
                val tag = v.tag
                // A null or non-String tag makes the click do nothing.
                if (tag is String) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", tag)
                    mContext.startActivity(intent)
                }
            }
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.value_help, parent, false)
        }

        override fun bindTitle(viewHolder: CommonViewHolder, title: String?) {
            viewHolder.setText(R.id.title, title)
        }
    }
}
