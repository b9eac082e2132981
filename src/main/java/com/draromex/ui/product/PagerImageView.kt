/*
 * Puts a single ImageView inside a FrameLayout, filling it and scaling its picture to fit while
 * keeping the aspect ratio. Every constructor builds that child, loadImage passes a URL to it
 * through the loadFromUrl extension and returns the view so calls can be chained, and destroy asks
 * the Image helper to clear the request bound to the child.
 */
package com.draromex.ui.product

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zallelia.model.imageLoader.glide.Image
import com.draromex.loadFromUrl

class PagerImageView : FrameLayout {
    var imageView: ImageView? = null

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
        imageView = ImageView(context)
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * The url is handed to loadFromUrl unchanged, null included, and nothing happens if imageView
     * has been set to null.
     */
    fun loadImage(url: String?): PagerImageView {
        imageView?.loadFromUrl(url)
        return this
    }

    /**
     * Meant for when the page is dropped: it clears the load tied to the child, but the child
     * stays attached.
     */
    fun destroy() {
        imageView?.let {
            Image.with(it).clear(it)
        }
    }
}
