package com.zallelia.widget.recyclerview

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet

/**
 * 下拉刷新。refresh(true) 显示转圈并像下拉一样通知监听者加载，refresh(false) 收起转圈。
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    private var listener: OnRefreshListener? = null

    init {
        setColorSchemeColors(0xFFFF702B.toInt())
    }

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
        super.setOnRefreshListener(listener)
    }

    /**
     * Setting isRefreshing from code does not call the listener, so a programmatic refresh
     * calls it here.
     */
    fun refresh(refreshing: Boolean) {
        isRefreshing = refreshing
        if (refreshing) {
            listener?.onRefresh()
        }
    }
}
