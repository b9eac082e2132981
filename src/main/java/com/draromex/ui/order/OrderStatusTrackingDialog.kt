/*
 * Shows an order's tracking history as a list in a dialog anchored to the bottom of the screen.
 * init builds the content and close button once; show(tracks) fills the list, creating the layout
 * manager and adapter on first use and later only swapping data into that adapter. The overridden
 * show() then resizes the window each time it opens, and TrackAdapter draws each entry as a
 * timeline node.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.order.OrderTrack
import com.zallelia.widget.dialog.BaseDialog
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder

class OrderStatusTrackingDialog(context: Context) : BaseDialog(context, R.style.pass_input_dialog) {

    private val trackList: RecyclerView?

    init {

        setContentView(R.layout.dialog_tracking_status)
        findViewById<View>(R.id.right).setOnClickListener { dismiss() }

        trackList = findViewById(R.id.second_list)
    }

    fun show(tracks: List<OrderTrack>?) {
        // A call while the dialog is already open returns at once, so the tracks passed in are
        // dropped.
        if (isShowing) {
            return
        }

        // A null or empty list skips both branches and still opens the dialog with whatever the
        // list last held, or with no adapter at all on a first call.
        if (null != tracks && tracks.isNotEmpty()) {
            val adapter = trackList?.adapter as TrackAdapter?
            if (null != adapter) {
                adapter.setmDatas(tracks)
                adapter.notifyDataSetChanged()
                show()
                return
            } else {
                trackList?.layoutManager = LinearLayoutManager(context)
                trackList?.setHasFixedSize(true)
                trackList?.adapter = TrackAdapter(context, tracks)
            }
        }
        show()
    }

    override fun show() {
        super.show()
        // After super.show() the window gets bottom gravity, full width and a height that
        // Adaptation computes for 50.67 percent, with the decor view's padding set to zero.
        val wl = window!!.attributes
        wl.gravity = Gravity.BOTTOM
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = Adaptation.getInstance().getHeightPercent(50.67f)
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = wl
    }

    inner class TrackAdapter(context: Context, tracks: List<OrderTrack>)
        : HeaderFooterAdapter<OrderTrack>(context, tracks, null, null) {

        override fun obtainItemView(parent: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_order_tracking,
                    parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: OrderTrack) {
            val position = getPosition(viewHolder)
            // The last entry gets the highlighted dot; with a null data set the size counts as 1,
            // so position 0 is treated as last. A single entry hides both connecting lines.
            viewHolder.getView<View>(R.id.ball)?.setBackgroundResource(
                    if (position == (dataSet?.size ?: 1) - 1)
                        R.drawable.circle_ff4109 else R.drawable.circle_d8d8d8)
            viewHolder.getView<View>(R.id.line_top)?.setVisibility(
                    if (position == 0) View.INVISIBLE
                    else View.VISIBLE)
            viewHolder.getView<View>(R.id.line_bottom)?.setVisibility (
                    if (position == (dataSet?.size ?: 1) - 1) View.INVISIBLE
                    else View.VISIBLE)
            // A null createTime is formatted as 0 milliseconds and a null trackStatus as empty
            // text.
            viewHolder.setText(R.id.time, ABTimeUtil.millisToStringDate(data.createTime ?: 0,
                    mContext.getString(R.string.year_month_day_hour_minute_pattern)))
            viewHolder.setText(R.id.text, if (null == data.trackStatus) "" else data.trackStatus?.text)
        }

    }
}
