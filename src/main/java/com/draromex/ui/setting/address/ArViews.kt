/*
 * Drives a cascading area picker with three parallel stacks: tab titles, pager pages, and the area
 * list (layer) shown on each page. The titles and views lists belong to SelectAdapter, so every
 * change made here is what the pager shows. A click reports the level and area to the dialog. The
 * child list then comes back into selectItem, which either adds a deeper level or, when there are
 * no children, ends the pick through adapter.finish.
 */
package com.draromex.ui.setting.address

import android.content.Context
import android.view.View

import com.zallelia.framework.application.FrameApplication
import com.zallelia.model.pojo.user.Area
import com.draromex.R

internal class ArViews(private val dialog: SelectLocateDialog, private val adapter: SelectAdapter,
        private val titles: MutableList<String>, private val views: MutableList<View>,
        private val cities: List<Area>) : View.OnClickListener {
    /**
     * layers[i] is the list shown on page i and stays aligned with views.
     */
    private val layers: MutableList<List<Area>> = mutableListOf()

    init {
        layers.add(cities)
        // Starts with one page for the top-level list and a placeholder "please select" tab.
        addInitialView(dialog.context)
    }

    private fun addInitialView(context: Context){
        val areaView = AreaView(context, 0, this).bindData(cities)
        views.add(areaView.getAreaView())
        var tab = FrameApplication.getInstance().getString(R.string.please_select)
        titles.add(tab!!)
        adapter.notifyDataSetChanged()
    }

    internal fun selectItem(position: Int, area: Area, areas: List<Area>?) {
        // Taking this branch means an earlier level was picked again, so deeper levels are
        // dropped. Example: titles [A, B, select] and a tap on page 0 leaves titles [], views [v0]
        // and layers [l0], then adds X. With children, the result is [X, select] plus a new page
        // 1.
        if (position < titles.size-1){
            titles.subList(position, titles.size).clear()
            views.subList(position + 1, views.size).clear()
            layers.subList(position + 1, layers.size).clear()
            titles.add(area.name ?: "")
            // With no children the pick ends here, and adapter.update is skipped. finish drops the
            // last title, so here it drops the name just added and appends it again as sub.
            if (areas == null || areas.isEmpty()) {
                adapter.finish(area.name ?: "", area)
                return
            } else {
                val tab = FrameApplication.getInstance().getString(R.string.please_select)
                titles.add(tab!!)
                layers.add(position + 1, areas)
                val areaView: AreaView = AreaView(dialog.context, position + 1, this)
                val st = areaView.bindData(layers[layers.size - 1])
                views.add(st.getAreaView())
            }
        }else{
            // The tap was on the last page, the one that holds the placeholder. Example: [A,
            // select] at position 1 with children becomes [A, C, select].
            if (areas == null || areas.isEmpty()) {
                adapter.finish(area.name ?: "", area)
                return
            } else {
                layers.add(position + 1, areas)
                titles.removeAt(position)
                titles.add(area.name ?: "")
                val tab = FrameApplication.getInstance().getString(R.string.please_select)
                titles.add(tab!!)
                val areaView: AreaView = AreaView(dialog.context, position + 1, this)
                val st = areaView.bindData(layers[layers.size - 1])
                views.add(st.getAreaView())
            }
        }
        // Rebuilds the pages and moves the pager to the newly added level.
        adapter.update(position)
    }


    override fun onClick(v: View) {
        // Each item view must carry its level under R.id.select_position and its Area as the plain
        // tag, or these casts throw.
        val tCurrent = v.getTag(R.id.select_position) as Int
        val city = v.tag as Area
        dialog.selectItem(tCurrent, city)
    }

}
