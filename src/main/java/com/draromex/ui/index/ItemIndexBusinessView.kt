/*
 * Fills the fixed rows of a pre-inflated layout with an array of SpecialContent, one item per row,
 * in index order. loadBusiness pairs each array index with the child at the same index in
 * contents_root. Each matched row gets the item's url as its tag, its image and description, and a
 * ShopClickListener that reads that tag back on click to open ShopActivity. Items past the child
 * count are dropped, and rows past the array size are hidden.
 */
package com.draromex.ui.index

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTextUtil
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.widget.view.CornerImageView
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.shop.ShopActivity

class ItemIndexBusinessView : FrameLayout {

    constructor (context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateView()
    }

    private fun inflateView() {
        // Every constructor calls this, which attaches the layout's children to this view so that
        // loadBusiness can find contents_root.
        FrameLayout.inflate(context, R.layout.item_index_scrollable_view, this)
    }

    fun loadBusiness(arrays: Array<SpecialContent>?) {
        // Without contents_root the call does nothing. A null array counts as empty, so no row is
        // filled and the loop below hides every row.
        val contentRoot = findViewById<LinearLayout>(R.id.contents_root) ?: return
        arrays?.forEachIndexed { index, specialContent ->
            if (index < contentRoot.childCount) {
                (contentRoot.getChildAt(index) as? LinearLayout)?.let {
                    // The click listener reads the url from the tag, so binding again only has to
                    // replace the tag.
                    it.tag = specialContent.url
                    // This makes a row that an earlier, shorter array hid visible again.
                    it.visibility = View.VISIBLE
                    it.findViewById<CornerImageView>(R.id.banner)?.let { banner ->
                        val imageUrl = specialContent.appImageUrl ?: specialContent.imageUrl
                        banner.loadFromUrl(imageUrl)
                    }
                    it.findViewById<TextView>(R.id.title)?.let { l ->
                        l.text = specialContent.imageDescribe
                    }
                    it.setOnClickListener(ShopClickListener(it))
                }
            }
        }
        // Example: with 3 rows and 2 items, row 2 becomes INVISIBLE. It keeps its space in the
        // layout, which GONE would not.
        if (contentRoot.childCount > (arrays?.size ?: 0)) {
            for (i in (arrays?.size ?: 0) until contentRoot.childCount) {
                (contentRoot.getChildAt(i) as? LinearLayout)?.let {
                    it.visibility = View.INVISIBLE

                }
            }
        }
    }

    private class ShopClickListener(val layout: LinearLayout) : OnClickListener {
        override fun onClick(v: View) {
            // If the tag is not a String, or findShopId returns null, the click does nothing.
            ABTextUtil.findShopId(v.tag as? String)?.let {
                layout.context.startActivity(ShopActivity.newIntent(layout.context, it))
            }
        }

    }

}
