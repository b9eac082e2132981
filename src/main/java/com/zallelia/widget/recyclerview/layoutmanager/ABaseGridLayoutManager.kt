/*
 * GridLayoutManager that exposes the shared watchScrollLocation helper, which works because
 * GridLayoutManager is a LinearLayoutManager. setOnRecyclerViewScrollListener adds a scroll
 * listener that reports top and bottom to the given listener when scrolling stops.
 */
package com.zallelia.widget.recyclerview.layoutmanager

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener

class ABaseGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    fun setOnRecyclerViewScrollListener(recyclerView: RecyclerView?, listener: OnRecyclerViewScrollLocationListener) {
        // A null RecyclerView adds nothing. Each call adds one more scroll listener, so calling it
        // twice gives two callbacks per event.
        watchScrollLocation(recyclerView, listener)
    }
}
