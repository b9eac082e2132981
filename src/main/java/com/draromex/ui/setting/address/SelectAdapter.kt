/*
 * Pager adapter whose page and tab-title lists it owns but ArViews mutates. initAreas must run
 * first; until then arViews is null and newAreas does nothing. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged rebuilds every page, which matters because levels
 * are removed and re-added. finish builds the full address text and passes it to TitleChanged.
 */
package com.draromex.ui.setting.address

import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.user.Area

internal class SelectAdapter(private val dialog: SelectLocateDialog, private val titleChanged: SelectLocateDialog.TitleChanged) : PagerAdapter() {
    private val titles: MutableList<String> = mutableListOf()
    private val views: MutableList<View> = mutableListOf()
    private val selectedTitles: MutableList<String> = mutableListOf()
    private var arViews: ArViews? = null

    override fun getCount(): Int {
        return titles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page is matched by the same view object that instantiateItem returned.
        return view === `object`
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    fun update(position: Int) {
        // The new page must exist before onChanged moves the pager to position + 1.
        notifyDataSetChanged()
        titleChanged.onChanged(position)
    }

    fun finish(sub: String, area: Area) {
        var result = ""
        // Joins every title but the last, with no separator. Example: titles [A, select] and sub C
        // give "AC".
        for (i in 0 until titles.size-1){
           result +=  titles[i]
        }
        // When titles is empty, selectedTitles keeps its previous contents.
        if (titles.size != 0){
            selectedTitles.clear()
            selectedTitles.addAll(titles)
            selectedTitles.removeAt(selectedTitles.size-1)
            selectedTitles.add(sub)
        }
        titleChanged.getAddress(result + sub, selectedTitles, area)
    }

    fun initAreas(data: ResponseList<Area>?) {
        // data!! throws on a null list. The adapter's own titles and views are handed over for
        // ArViews to fill.
        arViews = ArViews(dialog, this, titles, views, data!!)
        notifyDataSetChanged()
    }

    fun newAreas(position: Int, area: Area,   data: List<Area>?) {
        arViews?.selectItem(position, area, data)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and recreate every page on each change.
        return PagerAdapter.POSITION_NONE
    }
}
