/*
 * Shows a horizontally scrolling strip of product cards built from a SpecialResponse. Each
 * constructor inflates the layout into this frame, and load then fills the synthetic list. The
 * first load sets a horizontal LinearLayoutManager and creates the adapter. Later loads reuse that
 * adapter and swap its data in place. The adapter binds each card's image, title and price, opens
 * the product details screen on tap and sizes cards to fit the screen.
 */
package com.draromex.ui.shop

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.ui.adapter.HeaderFooterAdapter
import com.draromex.ui.adapter.CommonViewHolder
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.product.ProductDetailsActivity
import kotlinx.android.synthetic.main.view_shop_index_horizontal.view.*

class ShopIndexHorizontalView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }


    private fun initView() {
        // Attaching to this makes the layout a child of this view, so the synthetic list exists
        // before load is called.
        inflate(context, R.layout.view_shop_index_horizontal, this)
    }

    fun load(sp: SpecialResponse) {
        // The list is handed to the host activity's swipe-back layout on every load, but only when
        // the host is that activity type.
        if (context is SwipeBackBaseInjectActivity<*>) {

            val swipeBackLayout = (context as SwipeBackBaseInjectActivity<*>).swipeBackLayout

            swipeBackLayout?.setRecyclerviews(list)
        }


        val adapter = list?.adapter
        // The safe cast gives null when the list has no adapter yet, which sends the first call to
        // the else branch.
        val shopIndexHorizontalAdapter = adapter as? ShopIndexHorizontalAdapter
        if (shopIndexHorizontalAdapter != null) {
            // A null specialContents leaves the strip empty after the clear; a null dataSet skips
            // both edits but still notifies.
            shopIndexHorizontalAdapter.dataSet?.clear()
            sp.specialContents?.let { shopIndexHorizontalAdapter.dataSet?.addAll(it) }
            shopIndexHorizontalAdapter.notifyDataSetChanged()
        } else {
            list?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A null specialContents becomes an empty list, so the adapter is never built with
            // null.
            list?.adapter = ShopIndexHorizontalAdapter(context, sp.specialContents ?: ArrayList())
        }
    }

    class ShopIndexHorizontalAdapter(context: Context, datas: List<SpecialContent>) : HeaderFooterAdapter<SpecialContent>(context, datas) {
        var width = Adaptation.getInstance().getWidthPercent(40f)
        /**
         * Gap between cards, applied as the leading margin of every card except the first.
         */
        var decoration = DisPlayUtils.dip2px(10f)
        val dp15 = DisPlayUtils.dip2px(15f)
        val dp6 = DisPlayUtils.dip2px(6f)

        init {
            // Item width so that three and a half items fit across the screen
            width = ((Adaptation.getInstance().screenWidth - decoration * 3 - DisPlayUtils.dip2px(15f)) / 3.5f).toInt()
        }

        override fun obtainItemView(parent: ViewGroup): View {
            return LayoutInflater.from(this.mContext).inflate(R.layout.item_coupons_product, parent, false)
        }

        override fun bindData(viewHolder: CommonViewHolder, data: SpecialContent) {
            val rootProduct = data.rootProduct
            // With a null rootProduct, the content, tag and listener are cleared; then the sizing
            // below runs.
            if (rootProduct != null) {
                viewHolder.loadImageByUrl(R.id.picture, rootProduct.previewImageUrl)
                viewHolder.setText(R.id.title, rootProduct.title)
                viewHolder.setText(R.id.price, String.format(mContext.getString(R.string.rmb_template), FormatUtils.formatPrice(rootProduct.price)))
                viewHolder.itemView.tag = rootProduct
                // The product is read from the tag at click time, so a card whose product has no
                // productCode does nothing on tap.
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val product = v.tag as? RootProduct
                        val productCode = product?.productCode
                        if (productCode != null) {
                            mContext.startActivity(ProductDetailsActivity.newIntent(mContext, productCode))
                        }
                    }
                })
            } else {
                (viewHolder.getView<View>(R.id.picture) as? ImageView)?.setImageDrawable(null)
                viewHolder.setText(R.id.title, "")
                viewHolder.setText(R.id.price, "")
                viewHolder.itemView.tag = null
                viewHolder.itemView.setOnClickListener(null)
            }
            val position = getPosition(viewHolder)
            // Wider outer margins on the first and last items
            Adaptation.getInstance().setMargins(viewHolder.itemView, -4692, if (position == 0) dp15 else decoration, false)
            // Only the last card gets a trailing margin, so gaps between cards come from the
            // leading margins alone.
            Adaptation.getInstance().setMargins(viewHolder.itemView, -4691, if (position == itemCount - 1) dp15 else 0, false)
            Adaptation.getInstance().setSideLength(viewHolder.itemView, width, 4690, false)
            // The picture is sized 6dp larger than the card width.
            Adaptation.getInstance().setSideLength(viewHolder.getView<View>(R.id.picture) as View, width + dp6, -4689, false)
        }
    }
}
