/*
 * Callbacks for a list that has stopped scrolling. When the whole list fits on screen, both
 * callbacks can fire for the same stop.
 */
package com.zallelia.widget.recyclerview.listener

import android.support.v7.widget.RecyclerView

/**
 * 列表停止滚动时，如果停在顶部或底部则回调（底部用于加载更多）。
 */
interface OnRecyclerViewScrollLocationListener {
    fun onTopWhenScrollIdle(recyclerView: RecyclerView?)

    fun onBottomWhenScrollIdle(recyclerView: RecyclerView?)
}
