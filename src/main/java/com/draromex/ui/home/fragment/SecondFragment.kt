/*
 * Shows a two-pane category browser: a vertical list of top-level category names and a
 * three-column grid of their subcategories, grouped under section headers. When the view is
 * created, the fragment wires the search entry, configures both RecyclerViews, attaches itself to
 * the presenter and asks it for categories. The presenter answers through onGetCates, which
 * flattens the tree into subcategory rows that each point to a copy of their parent, then fills
 * both adapters. Tapping a name scrolls the grid to that section, and scrolling a header to the
 * top of the grid selects the matching name. Taps in the grid open ProductFilterActivity with the
 * section's siblings, or pass a url to TransferEngine when the parent has no id.
 */
package com.draromex.ui.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.model.pojo.product.Category
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.loadFromUrl
import com.draromex.ui.adapter.SectionedAdapter
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.home.HomeContract
import com.draromex.ui.order.SearchActivity
import com.draromex.ui.product.productfilter.ProductFilterActivity
import com.draromex.ui.web.TransferEngine

import kotlinx.android.synthetic.main.fragment_second.*

import javax.inject.Inject
import javax.inject.Named

/**
 * 分类
 */
@ActivityScoped
class SecondFragment @SuppressLint("ValidFragment") @Inject constructor() : BaseFragment(),
        SectionSupport<Category>, HomeContract.SecondView {
    /**
     * Injected with the "second" qualifier. takeView must run before loadCategories so that the
     * onGetCates callback reaches this view.
     */
    @Inject
    @field:Named("second")
    lateinit var mPresenter: HomeContract.ClassPresenter
    /**
     * Maps each top-level name to its subcategory list. It is rebuilt on every onGetCates and read
     * only by the grid click handlers. If two parents share a name, the later one replaces the
     * earlier in the map, but both names still appear in the left-hand list.
     */
    private var classifyMaps: MutableMap<String, List<Category>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_blank?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(SearchActivity.newIntent(activity!!, false))
            }
        })
        // Layout managers are set here before any adapter exists, so the span lookup can already
        // ask list_section_two for view types once data arrives.
        setupRecyclerViews()
        mPresenter.takeView(this)
        mPresenter.loadCategories()
    }

    override fun onGetCates(categories: MutableList<Category>) {
        val sectionOnes = ArrayList<String>()
        val listTwos = ArrayList<Category>()
        classifyMaps = HashMap()
        for (classifyBean in categories) {
            // A parent is skipped if it has no child list, has a null name or has no children, so
            // it appears in neither list nor in classifyMaps.
            val classifyTwos = classifyBean.sonCategoryList ?: continue
            val classifyOneName = classifyBean.name
            if (classifyOneName == null || classifyTwos.isEmpty()) {
                continue
            }
            sectionOnes.add(classifyOneName)

            classifyMaps?.put(classifyOneName, classifyTwos)

            // The parent copy carries only id, name and url. getTitle groups rows by its name, and
            // the click handlers read its id and url.
            val rootBean = Category().apply {
                id = classifyBean.id
                name = classifyOneName
                url = classifyBean.url
            }
            for (twoBean in classifyTwos) {
                twoBean.rootCategory = rootBean
                listTwos.add(twoBean)
            }
        }

        //占位
        listTwos.add(Category().apply {
            // The trailing placeholder row gets the sentinel parent name "empty___". The adapter
            // therefore creates one extra final section. bindData hides its item, and bindTitle
            // turns its header into a blank block 0.44 of the screen height tall. Because that
            // name is never added to sectionOnes, reaching it while scrolling selects nothing on
            // the left.
            rootCategory = Category().apply {
                name = "empty___"
            }
        })

        //设置一级分类控件
        setupSectionOne(sectionOnes)

        //设置全部二级分类控件
        setupSectionTwo(listTwos)
    }

    private fun setupRecyclerViews() {
        list_section_one.layoutManager = LinearLayoutManager(context)
        list_section_one.setHasFixedSize(false)

        val glmSectionTwo = GridLayoutManager(context, 3)
        // Section headers take all 3 spans and items take 1, so every section starts on a fresh
        // row. For example, a header followed by 4 children lays out as a header row, a row of 3
        // and a row of 1.
        glmSectionTwo.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {

                // Before the view or the adapter exists, every position falls back to a single
                // span.
                return if (list_section_two == null) {
                    1
                } else {

                    if (list_section_two.adapter == null) {
                        1
                    } else {
                        val adapter = list_section_two.adapter
                        if (adapter as? SectionTwoAdapter != null &&
                                SectionedAdapter.TYPE_SECTION == adapter.getItemViewType(position)) {
                            3
                        } else {
                            1
                        }
                    }
                }
            }
        }

        list_section_two.layoutManager = glmSectionTwo
        // The grid keeps a fixed size while its adapter contents change, whereas the left-hand
        // list (setHasFixedSize(false) above) does not.
        list_section_two.setHasFixedSize(true)
    }

    /**
     * 设置一级分类控件
     */
    private fun setupSectionOne(sectionNames: MutableList<String>?) {
        // A null list leaves the left-hand adapter unset, so selectSectionOne and the click
        // listener do nothing.
        if (sectionNames == null) {
            return
        }
        list_section_one.adapter = SectionOneAdapter(this.activity!!, sectionNames, object : View.OnClickListener {
            override fun onClick(v: View?) {
                (v?.tag as Int)
                val adapter = list_section_one.adapter as? SectionOneAdapter
                if (adapter != null) {
                    adapter.select(v?.tag as Int)
                    // select updates selectPosition before it is read here. The grid scrolls even
                    // when the tapped row was already selected, because select returns early only
                    // for the redraw.
                    scrollSectionTwoTo(sectionNames[adapter.selectPosition])
                }
            }

        })
    }

    /**
     * 设置二级分类控件
     */
    private fun setupSectionTwo(sections: List<Category>?) {
        if (sections != null) {
            // Every grid tap goes through this one listener. The "all" control on a section header
            // is told apart by its view id, and any other tap is treated as a subcategory item.
            list_section_two.adapter = SectionTwoAdapter(this.activity!!, sections,
                    this, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v != null && R.id.all == v.id) {
                        //全部
                        val classifyOneName = v.tag as String
                        // The "all" tag is the section title set in bindTitle, so an empty title
                        // stops here.
                        if (TextUtils.isEmpty(classifyOneName)) {
                            return
                        }
                        // toMutableList copies the list, so inserting the "all" entry below never
                        // changes the list stored in classifyMaps.
                        val classifyTwos = classifyMaps?.get(classifyOneName)?.toMutableList()
                        if (classifyTwos == null || classifyTwos.isEmpty()) {
                            return
                        }
                        // The parent id decides the path. With an id, the filter screen opens;
                        // without one, the parent's url is handed to TransferEngine.
                        if (classifyTwos[0].rootCategory?.id != null) {
                            // A synthetic "all" entry carrying the parent id is put first. For
                            // children [A, B], the filter screen receives [All, A, B].
                            val allTwoBean = Category()
                            allTwoBean.id = classifyTwos[0].rootCategory?.id
                            allTwoBean.name = getString(R.string.all)
                            classifyTwos.add(0, allTwoBean)
                            this@SecondFragment.startActivity(ProductFilterActivity.newIntent(this@SecondFragment.activity!!,
                                    categories = classifyTwos))
                        } else {
                            TransferEngine.jumpOrWeb(this@SecondFragment.activity!!, classifyTwos[0].rootCategory?.url)
                        }
                    } else {
                        // Item views carry their Category as the tag (set in bindData). Anything
                        // else ends the click here.
                        val bean = v?.tag as? Category ?: return
                        val classifyOneName = bean?.rootCategory?.name
                        val classifyTwos = classifyMaps?.get(classifyOneName)?.toMutableList()
                        if (classifyTwos == null || classifyTwos.isEmpty()) {
                            return
                        }
                        if (classifyTwos[0].rootCategory?.id != null) {
                            val allTwoBean = Category()
                            allTwoBean.id = classifyTwos[0].rootCategory?.id
                            allTwoBean.name = getString(R.string.all)
                            classifyTwos.add(0, allTwoBean)
                            // Same list as the "all" path, plus the tapped child's id so that
                            // child can be preselected.
                            this@SecondFragment.startActivity(ProductFilterActivity.newIntent(this@SecondFragment.activity!!,
                                    categories = classifyTwos, selectCId = bean?.id))
                        } else {
                            // Unlike the header path, this uses the tapped child's own url, not
                            // the parent's.
                            TransferEngine.jumpOrWeb(this@SecondFragment.activity!!, bean?.url)
                        }

                    }
                }

            })
        }
        list_section_two.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Remembers the last first-visible position so the work below runs only when that
            // position changes, not on every scroll pixel.
            private var lastFirstPosition: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager?
                val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                if (firstPosition == lastFirstPosition) {
                    return
                }
                lastFirstPosition = firstPosition
                if (list_section_two.adapter == null) {
                    return
                }
                val adapter = list_section_two.adapter as? SectionTwoAdapter
                // The left-hand selection changes only when a section header is the first visible
                // row. getmSectionsReverse maps that adapter position back to the section title.
                if (adapter != null &&
                        SectionedAdapter.TYPE_SECTION == adapter.getItemViewType(firstPosition)) {
                    val name = adapter.getmSectionsReverse()[firstPosition] as String
                    selectSectionOne(name = name)
                }
            }
        })

    }

    /**
     * 滚动二级分类到指定title
     *
     * @param name title
     */
    private fun scrollSectionTwoTo(name: String) {
        // getmSections maps a title to its header's adapter position, and an unknown title scrolls
        // to position 0. GridLayoutManager is a LinearLayoutManager, so the cast succeeds. An
        // offset of 0 puts the header at the top edge, and any exception during the scroll is
        // swallowed.
        val adapter = list_section_two.adapter as? SectionTwoAdapter ?: return
        val sections = adapter.getmSections() ?: return
        try {
            val layoutManager = list_section_two.layoutManager as? LinearLayoutManager ?: return
            layoutManager.scrollToPositionWithOffset(sections[name]?:0, 0)
        } catch (e: Exception) {
        }

    }

    /**
     * 一级分类中选中指定name
     *
     * @param name title
     */
    private fun selectSectionOne(name: String) {
        // Looks the title up in the left-hand data. A miss, such as the placeholder section,
        // leaves the selection unchanged.
        val adapter = list_section_one.adapter as? SectionOneAdapter ?: return
        val dataSet = adapter.dataSet
        val index = dataSet?.indexOf(name) ?: -1
        if (index != -1) {
            adapter.select(index)
            list_section_one.smoothScrollToPosition(index)
        }

    }

    /**
     * Inflated against list_section_two for its layout params but not attached (false); the
     * RecyclerView adds it itself.
     */
    override fun sectionHeaderView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.item_title_section_one,
                list_section_two, false)
    }

    /**
     * Supplies the grouping key for the sectioned adapter: the parent name copied onto each row,
     * or an empty string when the row has none.
     */
    override fun getTitle(t: Category?): String {
        return t?.rootCategory?.name ?: ""
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_second

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left-hand list of top-level names. Exactly one row, selectPosition, is drawn in the selected
     * style, and each row's view tag holds its position for the shared click listener.
     */
    class SectionOneAdapter(context: Context, datas: MutableList<String>,  private val onClickListener : View.OnClickListener) : HeaderFooterAdapter<String>(context, datas) {

        /**
         * Starts at 0, so the first name is highlighted before any tap or scroll.
         */
        var selectPosition = 0

        /**
         * The selected row uses 13dp vertical margins with 17dp text, while other rows use 15dp
         * margins with 14dp text.
         */
        private var selectedMargin = DisPlayUtils.dip2px(13f)
        private var normalMargin = DisPlayUtils.dip2px(15f)

        override fun bindData(viewHolder: CommonViewHolder, data: String) {
            val position = getPosition(viewHolder)
            viewHolder.setText(R.id.select_name, data)

            val tv = viewHolder.getView(R.id.select_name) as TextView?
            tv?.setTextSize(COMPLEX_UNIT_DIP, (if (selectPosition == position) 17 else 14).toFloat())
            val lp = tv?.layoutParams as? RelativeLayout.LayoutParams
            if (lp != null) {
                lp.bottomMargin = if (selectPosition == position) selectedMargin else normalMargin
                // The top margin copies the bottom margin, so the text stays vertically centered
                // in both styles.
                lp.topMargin = lp.bottomMargin
                tv.layoutParams = lp
            }
            tv?.setTextColor(mContext.resources
                    .getColor(if (selectPosition == position) R.color._ff702b else R.color._2a2637))

            viewHolder.setVisible(R.id.select_flag, if (selectPosition == position) View.VISIBLE else View.GONE)
            viewHolder.itemView.setBackgroundColor(if (selectPosition == position) Color.WHITE else mContext.resources.getColor(R.color._f4f4f4))

            // The position tag is what the listener in setupSectionOne passes to select.
            viewHolder.itemView.tag = position
            viewHolder.itemView.setOnClickListener(onClickListener)

        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_classify_one, parent, false)
        }

        /**
         * The full dataset is refreshed so that both the old and the new selected rows are rebound
         * with the new style.
         */
        fun select(position: Int) {
            if (position == selectPosition) {
                return
            }
            selectPosition = position
            notifyDataSetChanged()

        }

    }
    /**
     * Right-hand grid of subcategories grouped by getTitle. Items carry their Category as the tag,
     * and each header's "all" control carries the section title.
     */
    class SectionTwoAdapter( context: Context, datas: List<Category>, sectionSupport: SectionSupport<Category>, var onClickListener: View.OnClickListener) : SectionedAdapter<Category>(context, datas, sectionSupport) {

        /**
         * Both sizes come from Adaptation as a share of screen width and are computed once per
         * adapter. padding becomes each item's left margin, and size becomes the width of both the
         * image and the item.
         */
        var padding = Adaptation.getInstance().getWidthPercent(4.3333f)

        var size = Adaptation.getInstance().getWidthPercent(17.33333f)

        override fun bindData(viewHolder: CommonViewHolder, data: Category) {
            //两个小占位
            viewHolder.itemView.visibility = if (TextUtils.equals("empty___", data.rootCategory?.name))
                View.GONE
            else
                View.VISIBLE
            // Placeholder items are hidden and get no image, text or click listener.
            if (TextUtils.equals("empty___", data.rootCategory?.name)) {
                return
            }

            val ivImage = viewHolder.getView(R.id.item_banner) as CornerImageView?
            val ivImageLayoutParams = ivImage?.layoutParams as? LinearLayout.LayoutParams
            if (ivImageLayoutParams != null) {
                //item 固定宽度，图片必须不变形
                val itemLayoutParams = viewHolder.itemView.layoutParams as? RecyclerView.LayoutParams
                // The image is made square at size, and the item is exactly as wide as the image,
                // so every grid cell has the same footprint.
                if (itemLayoutParams != null) {
                    ivImageLayoutParams.width = size
                    ivImageLayoutParams.height = ivImageLayoutParams.width
                    itemLayoutParams.width = ivImageLayoutParams.height
                    itemLayoutParams.leftMargin = padding
                    ivImage.layoutParams = ivImageLayoutParams
                    viewHolder.itemView.layoutParams = itemLayoutParams

                }
            }
            ivImage?.loadFromUrl(data.imageUrl)

            viewHolder.setText(R.id.item_name, data.name)
            // The Category tag is what the click handler reads in its item branch.
            viewHolder.itemView.tag = data
            viewHolder.itemView.setOnClickListener(onClickListener)

        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(mContext).inflate(R.layout.item_content_section_two, parent, false)
        }


        override fun bindTitle(viewHolder: CommonViewHolder, title: String?) {
            super.bindTitle(viewHolder, title)
            //占位
            if (TextUtils.equals("empty___", title)) {
                // In the placeholder header, only the blank block is shown: its height is set to
                // 0.44 of the screen height, and the title and "all" control are hidden.
                val blankLayout = viewHolder.getView<View>(R.id.empty_blank)
                val blankLayoutParams = if (blankLayout == null) null else blankLayout.layoutParams as? RelativeLayout.LayoutParams
                if (blankLayoutParams != null) {
                    blankLayoutParams.height = (Adaptation.getInstance().screenHeight * 0.44f).toInt()
                }
                blankLayout?.layoutParams = blankLayoutParams
                viewHolder.setVisible(R.id.empty_blank, View.VISIBLE)
                //隐藏部分控件，只显示分割view
                viewHolder.setVisible(R.id.name, View.GONE)
                viewHolder.setVisible(R.id.all, View.GONE)
            } else {
                // Recycled holders may have shown the placeholder before, so real headers must
                // reset all three views.
                viewHolder.setVisible(R.id.empty_blank, View.GONE)
                viewHolder.setVisible(R.id.name, View.VISIBLE)
                viewHolder.setVisible(R.id.all, View.VISIBLE)
            }
            //设置上间距
            val position = getPosition(viewHolder)
            // The first header (position 0) gets a top margin of 30 and every later header 60,
            // passed as given to Adaptation.setMargins.
            Adaptation.getInstance().setMargins(viewHolder.itemView, 4694, if (position == 0) 30
            else 60, true)


            //设置标题
            viewHolder.setText(R.id.name, title)
            val all = viewHolder.getView(R.id.all) as TextView?
            if (all != null) {
                // The title tag lets the shared click listener find the section's children in
                // classifyMaps.
                all.tag = title
            }
            if (all != null) {
                all.setOnClickListener(onClickListener)
            }
        }

    }
}
