package com.zallelia.widget.recyclerview.layoutmanager

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener

/**
 * Reports top/bottom to the listener each time the list comes to rest. The bottom counts as
 * reached when the last adapter item is on screen; the top when the first item is fully shown.
 */
internal fun LinearLayoutManager.watchScrollLocation(recyclerView: RecyclerView?, listener: OnRecyclerViewScrollLocationListener) {
    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            val count = itemCount
            if (count == 0) {
                return
            }
            if (findFirstCompletelyVisibleItemPosition() == 0) {
                listener.onTopWhenScrollIdle(view)
            }
            if (findLastVisibleItemPosition() == count - 1) {
                listener.onBottomWhenScrollIdle(view)
            }
        }
    })
}
