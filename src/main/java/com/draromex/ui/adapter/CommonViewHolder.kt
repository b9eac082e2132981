/*
 * Binds one RecyclerView row by looking up child views by id and setting text, images, listeners,
 * checked state and visibility on them. Every lookup goes through getView, which caches found
 * views per id in viewCache, so later binds of a recycled row skip findViewById. Each setter
 * returns the holder itself, so calls can be chained. Each setter does nothing when the id has no
 * view in the row.
 */
package com.draromex.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.zallelia.model.imageLoader.glide.GlideRequests
import com.draromex.R
import com.draromex.loadUrl
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class CommonViewHolder(protected var mContext: Context,
                private val mItemView: View) : RecyclerView.ViewHolder(mItemView) {
    /**
     * 获取当前ViewHolder的位置
     *
     * @return 当前ViewHolder的位置
     */
    val pos: Int
        get() = adapterPosition

    /**
     * Per-holder cache from view id to the view found under mItemView. It lives as long as the
     * holder, so it stays valid across rebinds of the same item view.
     */
    private val viewCache = SparseArray<View?>()

    fun <P : View> getView(id: Int): P? {
        var view: View? = viewCache.get(id)
        // A missing id stores null, and get also returns null for it, so such an id is searched
        // again on every call rather than cached as absent.
        if (view == null) {
            view = mItemView.findViewById(id)
            viewCache.put(id, view)
        }
        return view as? P
    }

    /**
     * 给TextView设置字符串
     *
     * @param textViewId
     * @param text
     * @return
     */
    fun setText(textViewId: Int, text: CharSequence?): CommonViewHolder {
        val textView = getView<TextView>(textViewId)
        if (textView != null) {
            textView.text = text
        }
        return this
    }

    /**
     * 加载网络图片
     *
     * @param iamgeViewId 图片控件
     * @param url         图片地址
     * @return
     */
    fun loadImageByUrl(iamgeViewId: Int, url: String?): CommonViewHolder {
        val imageView = getView<ImageView>(iamgeViewId)
        if (imageView != null) {
            // Delegates to the loadUrl extension with a block that turns off the fade animation
            // and shows the placeholder drawable until the image arrives. A null url is passed
            // through as is.
            imageView.loadUrl(url) {
                dontAnimate().placeholder(R.drawable.place_holder)
            }
        }
        return this
    }

    /**
     * 加载网络图片
     *
     * @param iamgeViewId 图片控件
     * @param url         图片地址
     * @return
     */
    fun loadImageByUrl(requestManager: GlideRequests, iamgeViewId: Int, url: String): CommonViewHolder {
        val imageView = getView<ImageView>(iamgeViewId)
        if (imageView != null) {
            // Uses the caller's GlideRequests instead of the extension, so the load is tied to
            // that request manager.
            requestManager.load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.place_holder)
                    .into(imageView)
        }
        return this
    }

    /**
     * 加载网络图片
     *
     * @param iamgeViewId 图片控件
     * @param url         图片地址
     * @return
     */
    fun loadCircleAvatar(iamgeViewId: Int, url: String): CommonViewHolder {
        val imageView = getView<ImageView>(iamgeViewId)
        if (imageView != null) {
            imageView.loadUrl(url) {
                // Same as loadImageByUrl, but adds CircleCrop so the bitmap is cropped to a circle
                // before display.
                dontAnimate().transform(CircleCrop()).placeholder(R.drawable.place_holder)
            }
        }
        return this
    }

    /**
     * 加载网络图片
     *
     * @param iamgeViewId 图片控件
     * @param url         图片地址
     * @return
     */
    fun loadCircleAvatar(requestManager: GlideRequests, iamgeViewId: Int, url: String): CommonViewHolder {
        val imageView = getView<ImageView>(iamgeViewId)
        if (imageView != null) {
            requestManager.load(url)
                    .dontAnimate()
                    .transform(CircleCrop())
                    .placeholder(R.drawable.place_holder)
                    .into(imageView)
        }
        return this
    }

    /**
     * 给View设置点击事件
     *
     * @param viewId        控件id
     * @param clickListener 点击监听
     * @return
     */
    fun setOnViewClickListener(viewId: Int, clickListener: View.OnClickListener?): CommonViewHolder {
        val view = getView<View>(viewId)
        view?.setOnClickListener(clickListener)
        return this
    }

    fun setOnViewLongClickListener(iamgeViewId: Int,
                                   clickListener: View.OnLongClickListener): CommonViewHolder {
        val view = getView<View>(iamgeViewId)
        view?.setOnLongClickListener(clickListener)
        return this
    }

    /**
     * 设置CheckBox
     *
     * @param cbId
     * @param checked
     * @return
     */
    fun setChecked(cbId: Int, checked: Boolean): CommonViewHolder {
        val cb = getView<CompoundButton>(cbId)
        // Works on any CompoundButton subclass, such as CheckBox or Switch.
        cb?.isChecked = checked
        return this
    }

    /**
     * 设置控件的可见性
     *
     * @param viewId
     * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
     */
    fun setVisible(viewId: Int, visibility: Int): CommonViewHolder {
        val v = getView<View>(viewId)
        // Expects View.VISIBLE, INVISIBLE or GONE. GONE also removes the view from layout, while
        // INVISIBLE keeps its space.
        v?.visibility = visibility
        return this
    }
}
