/*
 * LinearLayoutManager with the same two constructors as its parent, plus a method that hooks the
 * shared watchScrollLocation helper. The helper reports to the listener when the list comes to
 * rest at its top or bottom.
 */
package com.zallelia.widget.recyclerview.layoutmanager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener

class ABaseLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    fun setOnRecyclerViewScrollLocationListener(recyclerView: RecyclerView?, listener: OnRecyclerViewScrollLocationListener) {
        // A null RecyclerView is ignored. Listeners are only ever added, so repeated calls stack
        // up.
        watchScrollLocation(recyclerView, listener)
    }
}
