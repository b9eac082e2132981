/*
 * Custom top bar that inflates a search layout into itself and wires up the back, search and share
 * buttons. Every constructor runs initViews, which inflates the layout and creates a ShareWindow
 * before any listener is attached. The two-argument constructor then reads XML attributes for the
 * orange or white style and for shop mode. Callers set shop mode, shopId and the Share model
 * afterwards. The listeners read these fields when clicked, so later changes take effect without
 * rebinding. toolBarModel switches between the search field and a titled toolbar, and shareMod
 * shows or hides the share icon.
 */
package com.draromex.ui.product

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.model.pojo.Share
import com.draromex.R
import com.draromex.ui.order.SearchActivity
import com.draromex.ui.share.ShareWindow

class TopSearchBlank : FrameLayout {
    /**
     * Keeps -1 until setShopIds or a direct assignment changes it, and it is passed to
     * SearchActivity only while shop mode is on.
     */
    var shopId = -1L
    var shareWindow: ShareWindow? = null
    /**
     * While this is null, tapping the share button does nothing.
     */
    private var shareModel: Share?=null
    private var shop = false;
    fun isShop(): Boolean {
        return shop
    }

    /**
     * A non-null overload; the nullable overload below sets the same field.
     */
    fun setShop(shop: Boolean) {
        this.shop = shop
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        // Attributes are read after initViews so that findViewById can find the inflated children.
        // When attributes are absent, the style defaults to orange and shop mode to false.
        attrs?.let {
            // Attribute 0: orange (light) style, attribute 1: shop mode
            val arr = context.obtainStyledAttributes(it, R.styleable.TopSearchBlank)
            val isOrangeRooted = arr.getBoolean(0, true)
            shop = arr.getBoolean(1,false)
            // Both values are read before recycle returns the TypedArray to the pool.
            arr.recycle()
            findViewById<LinearLayout>(R.id.root_search_blank)?.let {
                it.setBackgroundColor(
                    context.resources.getColor(
                        if (isOrangeRooted) R.color._ff702b else R.color.white
                    )
                )
            }
            findViewById<ImageView>(R.id.share)?.setImageResource(if (isOrangeRooted) R.drawable.icon_share_light else R.drawable.icon_share_dark)
            findViewById<ImageView>(R.id.back).setImageResource(if (isOrangeRooted) R.drawable.icon_back_light else R.drawable.icon_back_dark)

        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initViews()
    }

    private fun initViews() {
        FrameLayout.inflate(context, R.layout.layout_search_top, this)
        shareWindow = ShareWindow(context)
        findViewById<ImageView>(R.id.back)?.setOnClickListener {
            // The activity finishes only when the context is an AppCompatActivity. With any other
            // context, such as a wrapper, the click has no effect.
            val activity = (context as? AppCompatActivity)
            activity?.finish()
        }
        findViewById<TextView>(R.id.search)?.setOnClickListener {
            // Shop mode is checked at click time, so the shop-scoped search uses whatever shopId
            // holds at that moment. Both branches pass false as the second argument.
            if(!this@TopSearchBlank.isShop())
                context.startActivity(SearchActivity.newIntent(context, false))
            else
                context.startActivity(SearchActivity.newIntent(context, false, shopId))
        }
        findViewById<ImageView>(R.id.share)?.setOnClickListener {
            shareModel?.let {
                shareWindow?.show(it)
            }
        }
    }

    fun setText(searchText: String) {
        findViewById<TextView>(R.id.search).text = searchText
    }

    fun getText(): String? {
        return findViewById<TextView>(R.id.search)?.text?.toString()
    }

    /**
     * A null value counts as false, so only an explicit true turns shop mode on.
     */
    fun setShop(shop: Boolean?) {
        this.shop = shop ==true
    }

    fun setShopIds(shopId: Long) {
        this.shopId = shopId
    }
    fun setShares(shareModel: Share){
        this.shareModel = shareModel
    }

    fun toolBarModel(tool: Boolean, titleStr: String) {
        // Passing true hides the search field and shows the toolbar, and passing false does the
        // reverse. The title text is set in both cases.
        findViewById<TextView>(R.id.search)?.visibility = if (tool)View.GONE else  View.VISIBLE
        findViewById<LinearLayout>(R.id.tool_bar)?.visibility = if(tool) View.VISIBLE else  View.GONE
        findViewById<TextView>(R.id.title)?.text = titleStr
    }

    /**
     * Unlike the XML path, this changes only the background and the back icon. The share icon
     * keeps its current drawable.
     */
    fun setOrange(orange: Boolean) {
        findViewById<LinearLayout>(R.id.root_search_blank)?.let {
            it.setBackgroundColor(context.resources.getColor(if (orange)R.color._ff702b else R.color.white))
        }
        findViewById<ImageView>(R.id.back).setImageResource(if (orange) R.drawable.icon_back_light else R.drawable.icon_back_dark)
    }

    fun shareMod(shareV: Boolean) {
        findViewById<ImageView>(R.id.share)?.visibility = if (shareV) View.VISIBLE else  View.GONE
    }

}
