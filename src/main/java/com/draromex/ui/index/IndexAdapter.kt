/*
 * Backs the home list. insertSpecials, insertBanner, insertClasses and insertIntelligence stage
 * data, and loadComplete rebuilds dataSet as one shared TopOptions entry followed by the specials.
 * getItemViewType picks one of four view types from each item's class, obtainItemView creates the
 * matching custom view, and bindData fills it. bindData skips reloading the banner view when its
 * tag already holds the current optionsVersion, and skips the business view when its tag is the
 * same SpecialResponse object. onAttachedToRecyclerView sets span sizes when the list uses a
 * GridLayoutManager.
 */
package com.draromex.ui.index

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.Intelligence
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.index.TopOptions
import com.zallelia.model.pojo.product.Category
import com.draromex.ui.adapter.SectionSupport
import com.draromex.ui.adapter.TypedSectionedAdapter
import com.draromex.ui.adapter.CommonViewHolder

/**
 * 首页列表:顶部banner、分类与情报,其下为各专题
 * 数据在各项insert后保存,loadComplete时统一刷新
 */
class IndexAdapter(context: Context, datas: MutableList<Any?>, sectionSupport: SectionSupport<Any>)
    : TypedSectionedAdapter<Any>(context, datas.filterNotNull(), sectionSupport, null, null) {

    /**
     * A single instance whose lists the insert methods replace; loadComplete puts this same object
     * into dataSet.
     */
    private val topOptions = TopOptions()
    private var specials: List<Any> = emptyList()
    /**
     * banner、分类或情报每次变化加一,已加载过当前版本的视图不再重复加载
     */
    private var optionsVersion = 0

    private val optionsViewType = 1
    private val specialViewType = 2
    private val bannerSpecialViewType = 3
    private val businessViewType = 4

    fun insertSpecials(list: List<Any?>?) {
        // A null list becomes empty, and null entries are dropped.
        specials = list?.filterNotNull() ?: emptyList()
    }

    fun insertBanner(list: List<Any?>?) {
        // Elements of other types are dropped. A null list leaves the field null, which
        // loadComplete treats as missing, while an empty list still counts as present.
        topOptions.banners = list?.filterIsInstance<IndexBanner>()
        optionsVersion++
    }

    fun insertClasses(list: List<Any?>?) {
        topOptions.classes = list?.filterIsInstance<Category>()
        optionsVersion++
    }

    fun insertIntelligence(list: List<Any?>?) {
        topOptions.intelligence = list?.filterIsInstance<Intelligence>()
        optionsVersion++
    }

    fun loadComplete() {
        dataSet?.clear()
        // The top entry is added if any of the three lists is non-null; for example, banners set
        // with the other two null still gives one TopOptions row before the specials.
        if (topOptions.banners != null || topOptions.classes != null || topOptions.intelligence != null) {
            dataSet?.add(topOptions)
        }
        dataSet?.addAll(specials)
        notifyDataSetChanged()
    }

    override fun bindData(viewHolder: CommonViewHolder, data: Any) {
        val itemView = viewHolder.itemView
        when (data) {
            is TopOptions -> {
                (itemView as? MallIndexBannerOption)?.loadBannerAndOptions(data, optionsVersion != itemView.tag)
                itemView.tag = optionsVersion
            }
            is SpecialContent -> (itemView as? SpecialView)?.loadSpecials(data)
            is SpecialResponse -> {
                if (itemView is IndexBusinessScrollableView) {
                    // Identity comparison: binding the same SpecialResponse object again skips the
                    // reload, and a different object triggers one.
                    itemView.loadBusiness(data, itemView.tag !== data)
                    itemView.tag = data
                } else {
                    (itemView as? SpecialView)?.loadSpecials(data)
                }
            }
        }
    }

    override fun bindTitle(viewHolder: CommonViewHolder, title: Any?) {
        super.bindTitle(viewHolder, title)
        // Headers that are not IndexHeaderView keep only the base binding.
        val header = viewHolder.itemView as? IndexHeaderView ?: return
        when (title) {
            is TopOptions -> header.loadHeader(title)
            is SpecialResponse -> header.loadHeader(title)
            is SpecialContent -> header.loadHeader(title)
        }
    }

    override fun obtainItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            // Both special types and any unknown type get a SpecialView.
            optionsViewType -> MallIndexBannerOption(mContext)
            businessViewType -> IndexBusinessScrollableView(mContext)
            else -> SpecialView(mContext)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        if (TypedSectionedAdapter.TYPE_SECTION_ITEM == viewType) {
            // Only item rows are remapped, using the dataSet index that getPosition gives for the
            // adapter position; header rows keep the base type.
            val data = dataSet?.get(getPosition(position))
            return when {
                data is TopOptions -> optionsViewType
                data is SpecialContent -> specialViewType
                // F类专题为可横向翻页的店铺,其余整行专题显示为横幅
                data is SpecialResponse && TextUtils.equals("F", data.type) -> businessViewType
                else -> bannerSpecialViewType
            }
        }
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // 首行是高度为0的顶部分组头,平滑估算会把它算作已滚过的一行,列表在顶部时也拉不动刷新
            layoutManager.isSmoothScrollbarEnabled = false
            // 专题商品每行三个,其余占满一行
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Calls this adapter's getItemViewType for each position, so headers and every
                    // type other than specialViewType take the full span count.
                    return if (specialViewType == getItemViewType(position)) 1 else layoutManager.spanCount
                }
            }
        }
    }
}
