/*
 * Shows a tab strip and pager with one page per child node of an article node. The request for the
 * parent node starts from whichever of onViewCreated or onUserVisible runs first. The injected
 * presenter answers through loadNodes or loadNodesError. loadNodes turns the children into tab
 * titles, creates or refreshes the pager adapter and binds the tabs to the pager, or shows the
 * empty view when there are no children. nodeLoaded stops a second request while one is pending,
 * and both callbacks clear it so a later trigger can reload.
 */
package com.draromex.ui.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.zallelia.model.pojo.article.ArticleNode
import com.zallelia.widget.view.EmptyView
import com.draromex.R
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.home.HomeContract
import com.draromex.ui.home.IntelligenceItemView
import com.draromex.ui.order.OrderPagerAdapter
import javax.inject.Inject
import javax.inject.Named
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ForthFragment @Inject
@SuppressLint("ValidFragment") constructor() : BaseFragment(), HomeContract.ForthView {

    // Tab titles taken from the child node names in loadNodes; while null the navigator reports
    // zero tabs.
    private var titles: Array<String>? = null

    @field:[Inject Named("forth")]
    lateinit var mPresenter: HomeContract.IntelligencePresenter

    // True only while a request is pending; it is set when loadParentNode is sent and cleared by
    // either callback.
    private var nodeLoaded = false

    override fun onUserVisible() {
        super.onUserVisible()
        if (!nodeLoaded) {
            nodeLoaded = true
            mPresenter.loadParentNode()
        }
    }

    // The adapter callbacks read this when a page is created or reused, so each load changes which
    // node id a page loads.
    private var sonNodeList: Array<ArticleNode>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Attach this view before the first loadParentNode so the presenter has somewhere to
        // deliver the result.
        mPresenter.takeView(this)

        view.findViewById<TextView>(R.id.title)?.setText(getString(R.string.newest_intelligence))

        // The navigator adapter reads titles lazily, so it shows nothing until loadNodes fills
        // titles and calls notifyDataSetChanged.
        val indicator= CommonNavigator(activity)
        indicator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles?.size?:0
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = resources.getColor(R.color._2a2637)
                titleView.selectedColor = resources.getColor(R.color._ff702b)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13f)
                titleView.text = titles?.get(index)
                // Tapping a tab moves the pager to that tab's index.
                titleView.setOnClickListener {
                    view?.findViewById<ViewPager>(R.id.pager)?.currentItem =
                    index
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(resources.getColor(R.color._ff702b))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        // Spreads the tabs evenly across the width; loadNodes turns this off when there are many
        // tabs.
        indicator.isAdjustMode = true
        requireView().findViewById<MagicIndicator>(R.id.tabs)?.navigator = (indicator)

        // Second trigger point; if onUserVisible already sent the request, the flag skips this
        // one.
        if (!nodeLoaded) {
            nodeLoaded = true
            mPresenter.loadParentNode()
        }
    }

    override fun loadNodes(data: ArticleNode) {
        sonNodeList = data.sonNodeList
        // A null or empty child list goes to the else branch and shows only the empty view.
        if (null != data.sonNodeList && data.sonNodeList.size > 0) {
            requireView().findViewById<EmptyView>(R.id.empty).visibility = View.GONE
            requireView().findViewById<MagicIndicator>(R.id.tabs).visibility = View.VISIBLE
            requireView().findViewById<ViewPager>(R.id.pager).visibility = View.VISIBLE

            if (sonNodeList != null) {
                // One title per child, using an empty string for a null name; three children give
                // three tabs.
                titles = Array(sonNodeList?.size?:0) { i ->
                    (sonNodeList?.get(i)?.nodeName?:"") }
                // On a reload the existing adapter is kept, so only its titles are reset and the
                // navigator is refreshed.
                val adapter:OrderPagerAdapter<*>? = requireView().findViewById<ViewPager>(R.id.pager)?.adapter as? OrderPagerAdapter<*>
                if (adapter != null) {
                    adapter.resetTitles(titles)
                    requireView().findViewById<MagicIndicator>(R.id.tabs)?.navigator?.notifyDataSetChanged()
                } else {
                    // On the first load the pager gets an adapter whose pages are
                    // IntelligenceItemViews, each loading the id of the child at its index.
                    requireView().findViewById<ViewPager>(R.id.pager)?.adapter = object :
                        OrderPagerAdapter<IntelligenceItemView>(titles) {
                        override fun initialItemView(s: String?, i: Int): IntelligenceItemView {
                            val view = IntelligenceItemView(activity!!)
                            // Loads nothing when the index lies past the current child list.
                            if (i<(sonNodeList?.size?:0)) {
                                view.load(sonNodeList?.get(i)?.id)
                            }
                            return view
                        }

                        override fun reuseItemView(v: IntelligenceItemView?, i: Int) {
                            if (i<(sonNodeList?.size?:0)) {
                                v?.load(sonNodeList?.get(i)?.id)
                            }
                        }

                        override fun destroyItem(v: IntelligenceItemView?) {
                            v?.destroy()
                        }

                        override fun switchTag(v: IntelligenceItemView?, s: String?) {

                        }
                    }
                }
                // Links pager scrolling to the tab strip's indicator; this runs after every
                // successful load.
                ViewPagerHelper.bind(
                    requireView().findViewById<MagicIndicator>(R.id.tabs),
                    requireView().findViewById<ViewPager>(R.id.pager)
                )
                // With more than six tabs, for example seven children, adjust mode is turned off
                // so the tabs keep their own width.
                if ((titles?.size?:0) > 6) {
                    (requireView().findViewById<MagicIndicator>(R.id.tabs)?.navigator as? CommonNavigator)?.isAdjustMode = false
                }
                requireView().findViewById<MagicIndicator>(R.id.tabs)?.navigator?.notifyDataSetChanged()
            }
            // Each load returns the pager to the first page.
            requireView().findViewById<ViewPager>(R.id.pager)?.currentItem = 0
        } else {
            requireView().findViewById<EmptyView>(R.id.empty).visibility = View.VISIBLE
            requireView().findViewById<MagicIndicator>(R.id.tabs).visibility = View.GONE
            requireView().findViewById<ViewPager>(R.id.pager).visibility = View.GONE
        }
        // Clears the pending flag so the next visibility or view creation sends a fresh request.
        nodeLoaded = false
    }

    // A failed request also clears the flag so a later trigger can retry.
    override fun loadNodesError() {
        nodeLoaded = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forth
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
