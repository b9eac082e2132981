/*
 * A row view for one after-sale record. renderItem fills in the date, status, number, type and
 * seller remark, lists the record's products, and makes the row open the detail screen. Product
 * rows are ProductItemView instances borrowed from a shared LinkedList cache. recycle hands them
 * back to that cache, so a pager can reuse them across rows.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.zallelia.model.pojo.order.OrderProductInfoDTO
import com.draromex.R
import com.draromex.ui.order.ProductItemView
import java.util.LinkedList

class ReturnGoodsItemView : FrameLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.item_return_goods, this)
    }

    fun renderItem(data: AfterSaleDTO, cacheViews: LinkedList<ProductItemView>?) {
        // A missing updateTime is formatted as epoch 0 rather than left blank.
        val updateTime = data.updateTime ?: 0L
        findViewById<TextView>(R.id.date)?.text = ABTimeUtil.millisToStringDate(updateTime, context.getString(R.string.year_month_day_hour_minute_pattern))
        findViewById<TextView>(R.id.status)?.text = data.afterSaleStatusE
        findViewById<TextView>(R.id.return_no)?.text = String.format("%s: %s", "退换货编号", data.afterSaleNo ?: "")
        findViewById<TextView>(R.id.return_type)?.text = String.format("%s: %s", "类型", data.afterSaleTypeE ?: "")
        findViewById<TextView>(R.id.seller_status)?.text = data.handleRemark
        renderProducts(data.productInfoList, cacheViews)
        // A new listener replaces the old one on each render, so a reused row opens the record it
        // currently shows.
        setOnClickListener(DetailClickListener(data, this, cacheViews))
    }

    private fun renderProducts(list: MutableList<OrderProductInfoDTO>?, list1: LinkedList<ProductItemView>?) {
        // Clears the previous products before adding the new ones, so a reused row never shows
        // stale product rows.
        findViewById<LinearLayout?>(R.id.pro_container)?.removeAllViews()
        list?.forEach {
            // Takes a view from the front of the cache when the cache holds any, and builds a
            // fresh ProductItemView only when the cache is empty.
            val view = if (list1 != null && list1.size == 0) ProductItemView(context)
            else list1?.removeFirst()
            view?.renderProduct(it)
            view?.setCanClickable(false)
            view?.returnGUI()
            findViewById<LinearLayout>(R.id.pro_container)?.addView(view)
        }
    }

    fun recycle(viewCache: LinkedList<ProductItemView>?) {
        findViewById<LinearLayout?>(R.id.pro_container)?.let { layout ->
            var i = 0
            // Uses an index loop rather than an iterator because removeView shifts later children
            // down; the paired decrement and increment keep i on the same slot, so with three
            // product children i stays 0 until all of them are moved.
            while (i < layout.childCount) {
                (layout.getChildAt(i) as? ProductItemView)?.let { view ->
                    layout.removeView(view)
                    // addFirst puts returned views at the front, which is where renderProducts
                    // takes them from.
                    viewCache?.addFirst(view)
                    view.recycle()
                    // the next child has moved into this index
                    i--
                }
                i++
            }
        }
    }
}
