/*
 * Home index screen: a three-column grid list backed by an IndexAdapter that starts empty and is
 * filled piece by piece from presenter callbacks. Pulling to refresh calls loadIndex. The
 * specials, banners, classes and intelligence callbacks each insert their part into the adapter,
 * and loadComplete ends the refresh state. The fragment also serves as the adapter's
 * SectionSupport, supplying section header views and titles.
 */
package com.draromex.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.widget.recyclerview.RefreshLayout
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.home.HomeContract
import com.draromex.ui.index.IndexAdapter
import com.draromex.ui.index.IndexHeaderView
import com.draromex.ui.order.SearchActivity
import javax.inject.Inject
import javax.inject.Named

@ActivityScoped
class HomeFragment @Inject
@SuppressLint("ValidFragment") constructor() : BaseFragment(), SectionSupport<Any>,
    HomeContract.HomeIndexView {

    @field:[Inject Named("home")]
    lateinit var mPresenter: HomeContract.HomeIndexPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.takeView(this)
        // Three columns per row.
        view.findViewById<RecyclerView>(R.id.list)?.layoutManager = GridLayoutManager(activity!!, 3)
        // The adapter starts with an empty list and receives this fragment as its section support.
        view.findViewById<RecyclerView>(R.id.list)?.adapter = IndexAdapter(activity!!,
            mutableListOf<Any?>(),
            this)
        view.findViewById<RelativeLayout>(R.id.root_search)?.setOnClickListener {
            startActivity(SearchActivity.newIntent(activity!!, false))
        }
        view.findViewById<RefreshLayout>(R.id.refresh)?.run {
            setOnRefreshListener{
                mPresenter.loadIndex()
            }
        }
        // Shows the refresh state right away; loadComplete clears it with refresh(false).
        view.findViewById<RefreshLayout>(R.id.refresh)?.refresh(true)
    }

    override fun loadSpecials(httpBaseResponse: ResponseList<HttpBaseResponse>?) {
        (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? IndexAdapter)?.insertSpecials(httpBaseResponse as List<Any?>?)
    }

    // The safe cast passes null to the adapter when the response is null or is not a list; the
    // next two callbacks work the same way.
    override fun loadBanners(httpBaseResponse: ResponseList<HttpBaseResponse>?) {
        (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? IndexAdapter)?.insertBanner(httpBaseResponse as? List<Any?>)
    }

    override fun loadClass(httpBaseResponse: ResponseList<HttpBaseResponse>?) {
        (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? IndexAdapter)?.insertClasses(httpBaseResponse as? List<Any?>)
    }

    override fun loadintelligence(httpBaseResponse: ResponseList<HttpBaseResponse>?) {
        (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? IndexAdapter)?.insertIntelligence(httpBaseResponse as? List<Any?>)
    }

    // Stops the refresh spinner, then tells the adapter that loading has finished.
    override fun loadComplete() {
        view?.findViewById<RefreshLayout>(R.id.refresh)?.refresh(false)
        (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? IndexAdapter)?.loadComplete()
    }

    val types = arrayOf<String>("A","B","C","D","E","F")

    override fun sectionHeaderView(parent: ViewGroup): View {
        return IndexHeaderView(activity!!)
    }

    // A SpecialContent gives its rootHash, a SpecialResponse gives its toString, and anything else
    // gives an empty string. A SpecialContent with a null rootHash also ends as an empty string,
    // because it fails the SpecialResponse cast.
    override fun getTitle(t: Any?): String {
        return (t as? SpecialContent)?.rootHash?:(t as? SpecialResponse)?.toString()?:""
    }

    // Scrolls only when the list can still move upward, so at the top it does nothing.
    fun scrollTop() {
        if (view?.findViewById<RecyclerView>(R.id.list)?.canScrollVertically(-1) == true) {
            view?.findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TAG = "HomeFragment"
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}
