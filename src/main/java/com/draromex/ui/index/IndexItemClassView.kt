/*
 * Shows a grid of category shortcuts and routes taps on them. load rebuilds the grid from a
 * Category array. Each inflated cell gets an icon and title, carries its Category in its tag and
 * shares one ItemClickListener. The listener chooses by category name: coupons opens
 * IndexCouponsActivity, customer service opens an external URI, and any other category either
 * jumps to its url or opens ProductFilterActivity with its subcategories.
 */
package com.draromex.ui.index

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.zallelia.model.api.URL
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.model.pojo.product.Category
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.product.productfilter.ProductFilterActivity
import com.draromex.ui.web.TransferEngine
import kotlinx.android.synthetic.main.item_class_view.view.icon
import kotlinx.android.synthetic.main.item_class_view.view.title
import kotlinx.android.synthetic.main.item_index_class_view.view.grid

class IndexItemClassView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout()
    }

    /**
     * Exposes the shared listener, so any view whose tag is a Category gets the same routing.
     */
    val click: View.OnClickListener get() = clickListener

    private fun inflateLayout() {
        inflate(context, R.layout.item_index_class_view, this)
    }

    fun load(classes: Array<Category>?) {
        // A null array leaves the existing cells in place, while an empty array clears the grid.
        classes?.let {
            grid.removeAllViews()
            val inflater = LayoutInflater.from(context)
            it.forEach {
                val view = inflater.inflate(R.layout.item_class_view, grid, false)
                view?.let { view ->
                    if (TextUtils.equals(it.name, view.context.getString(R.string.coupons))) {
                        Image.with(view.icon).load(R.drawable.icon_index_coupons).into(view.icon)
                    } else if (TextUtils.equals(it.name, view.context.getString(R.string.customer_service))) {
                        Image.with(view.icon).load(R.drawable.icon_customer_service_index).into(view.icon)
                    } else {
                        view.icon?.loadFromUrl(it.imageUrl)
                    }
                    view.title?.text = it.name
                    // The tag is the only link between a cell and its Category when it is clicked.
                    view.tag = it
                    view.setOnClickListener(clickListener)
                }
                grid.addView(view)
                // The side length is 100f / 5f = 20 percent, and it is applied after addView.
                Adaptation.getInstance().setSideLengthPercent(view, 100f / 5f, 4690)
            }
        }
    }

    private val clickListener: View.OnClickListener = ItemClickListener()

    inner class ItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Views without a Category tag do nothing.
            val data = v?.tag as? Category
            data?.let {
                if (TextUtils.equals(it.name, context.getString(R.string.coupons))) {
                    context.startActivity(IndexCouponsActivity.newIntent(context))
                } else if (TextUtils.equals(it.name, context.getString(R.string.customer_service))) {
                    // startActivity throws when no installed app can handle the URI; the catch
                    // shows a long toast instead of crashing.
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL.CUSTOMER_SERVICE_QQ)))
                    } catch (e: Exception) {
                        Toast.makeText(context, "请安装最新版QQ!", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Copying to a mutable list lets the "all" entry be added without changing the
                    // category's own subcategory list.
                    val es = it.sonCategoryList?.toMutableList()
                    if (es.isNullOrEmpty()) {
                        // With no subcategories, the category's url is tried first; if the jump
                        // reports failure, the filter screen opens with a null list.
                        TransferEngine.jump(context, it.url).let { success ->
                            if (!success) {
                                context.startActivity(ProductFilterActivity.newIntent(context, null))
                            }
                        }
                    } else {
                        // Prepend an "all" entry that stands for the parent category
                        val e = Category()
                        // The entry gets the parent's id, so a parent with 3 children yields a
                        // 4-item list with this entry at index 0.
                        e.id = it.id
                        e.name = context.getString(R.string.all)
                        es.add(0, e)
                        context.startActivity(ProductFilterActivity.newIntent(context, es))
                    }
                }
            }
        }
    }
}
