/*
 * Full-screen pager of image URLs, opened through newIntent with a starting index. It postpones
 * the enter transition until the pager first draws, shows a "current/total" counter, saves the
 * selected image after requesting storage permission, and returns the last selected position under
 * "pos" with the same result code on back, toolbar navigation and image tap. The page listener
 * keeps index and previousPosition current and tells PhotoAdapter which page left and which is now
 * shown. PhotoAdapter reuses detached item views, gives a transition name only to the starting
 * page, and keeps each zoom view by position so its zoom can be reset.
 */
package com.draromex.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.zallelia.framework.utils.DateUtil
import com.zallelia.framework.utils.SDFileHelper
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions

import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

import java.util.Date
import java.util.LinkedList

class PhotoActivity : BaseActivity() {

    companion object {
        /**
         * A null or missing index makes the activity open at page 0, since getIntExtra then
         * returns its default.
         */
        fun newIntent(context: Context, list: ArrayList<String>, index: Int?): Intent {
            return Intent(context, PhotoActivity::class.java).apply {
                putStringArrayListExtra("list", list)
                putExtra("index", index)
            }
        }
    }

    private var mViewPager: ViewPager? = null
    private var mImgs: List<String>? = null
    private var index = 0
    private var rxPermissions: RxPermissions? = null
    /**
     * Stays -1 until the starting page is recorded. It is returned as "pos" on every exit path.
     */
    private var previousPosition = -1


    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * "pos".
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("pos", previousPosition)
        setResult(667, intent)
        super.onBackPressed()
    }

    /**
     * One-shot pre-draw listener: it removes itself, resumes the postponed enter transition and
     * returns false, which cancels that draw pass.
     */
    private fun setStartPostTransition(view: View) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                ActivityCompat.startPostponedEnterTransition(view.context as Activity)
                return false
            }
        })
    }

    override fun layout() = R.layout.activity_photo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition waits until the pager is laid out; setStartPostTransition resumes it.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition()
        }
        val toolbarName = findViewById(R.id.photo_tv) as TextView


        mImgs = intent.getSerializableExtra("list") as List<String>
        index = intent.getIntExtra("index", 0)
        mViewPager = findViewById(R.id.id_viewpager) as ViewPager
        val photoSaveTv = findViewById(R.id.photo_save_tv) as TextView
        rxPermissions = RxPermissions(this)

        // An index past the end finishes the activity before any adapter or listener is set up.
        if (index >= (mImgs?.size ?: 0)) {
            finish()
            return
        }
        mViewPager?.adapter = PhotoAdapter(mImgs, this, index)
        mViewPager?.run {
            setStartPostTransition(this)
        }


        val mToolBar = findViewById(R.id.photo_toolbar) as Toolbar
        setSupportActionBar(mToolBar)
        mToolBar.setNavigationOnClickListener {
            val intent = Intent()
            intent.putExtra("pos", previousPosition)
            setResult(667, intent)
            finish()
        }
        photoSaveTv.setOnClickListener {
            rxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({ t ->
                val sdFileHelper = SDFileHelper(this)
                toast(getString(R.string.saving))
                // index is the page selected at click time, so the image shown is saved, under a
                // name built from the current date.
                sdFileHelper.savePicture(DateUtil.date2Str(Date()), mImgs!![index])
            }, { t ->
                toast("图片保存失败")
            })
        }
        toolbarName.text = "${index + 1}/${mImgs!!.size}"
        mViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                index = position
                toolbarName.text = "${index + 1}/${mImgs!!.size}"

                // Resets the zoom of the page being left and records the new page for the tap
                // result. Starting at 2 and swiping to 3: resetView(2), page(3), then
                // previousPosition becomes 3.
                if (previousPosition != -1 && previousPosition != position) {
                    (mViewPager?.adapter as? PhotoAdapter)?.run {
                        resetView(previousPosition)
                        page(position)
                    }

                }
                previousPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // This is set after the listener is attached, so a starting page other than 0 goes through
        // onPageSelected. Page 0 fires no selection, so the starting page is also recorded here.
        mViewPager?.currentItem = index
        previousPosition = index
    }


    class PhotoAdapter(private val images: List<String>?, private val context: Context?, private val pos: Int) : PagerAdapter() {

        /**
         * Set by destroy; after that, destroyItem stops pooling views.
         */
        private var destroyed: Boolean = false
        /**
         * Zoom view last instantiated for each position, used by resetView.
         */
        private var touchViews: SparseArray<ImageViewTouch>? = SparseArray()


        /**
         * Position reported when an image is tapped; starts at pos and is updated through page.
         */
        private var currPos = pos

        /**
         * Detached item views kept for reuse by instantiateItem.
         */
        private var recycledViews: LinkedList<View>? = LinkedList()

        override fun isViewFromObject(arg0: View, arg1: Any) = arg0 == arg1

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Takes the first pooled view when one exists, otherwise inflates a new item.
            val iconView = if (recycledViews?.size == 0) LayoutInflater.from(context).inflate(R.layout.item_photo, container, false) else recycledViews?.removeFirst()
            if (Build.VERSION.SDK_INT >= 21) {
                // Only the starting page gets a transition name, formatted with its URL; other
                // pages get an empty name because a reused view could still carry the old one.
                if (pos == position) {
                    iconView?.transitionName = String.format(container.context.getString(R.string.image_transation_name), images?.get(pos))
                } else {
                    iconView?.transitionName = ""
                }

            }
            (iconView?.findViewById(R.id.preview) as ImageViewTouch?)?.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
            container.addView(iconView)

            (iconView?.findViewById(R.id.preview) as ImageViewTouch?)?.loadFromUrl(images?.get(position))

            (iconView?.findViewById(R.id.preview) as ImageViewTouch?)?.run {
                setSingleTapListener(object : ImageViewTouch.OnImageViewTouchSingleTapListener {
                    override fun onSingleTapConfirmed() {
                        // A tap closes the viewer with the current position, only when the context
                        // is a BaseActivity.
                        if (this@PhotoAdapter.context == null) return
                        if (this@PhotoAdapter.context is BaseActivity) {
                            val intent = Intent()
                            intent.putExtra("pos", currPos)
                            this@PhotoAdapter.context.setResult(667, intent)
                            this@PhotoAdapter.context.finish()
                        }
                    }
                })
            }
            touchViews?.put(position, iconView?.findViewById(R.id.preview) as ImageViewTouch?)
            return iconView as Any
        }

        /**
         * Detaches the view, clears its background callback and cancels its Glide request before
         * pooling it, so a reused view does not receive an old image.
         */
        override fun destroyItem(container: ViewGroup, position: Int, objects: Any) {
            val iconView = objects as View
            container.removeView(iconView)
            iconView.background?.run {
                callback = null
            }
            Glide.with(iconView).clear(iconView)
            if (!destroyed) {
                recycledViews?.add(iconView)
            }

        }

        fun page(p: Int) {
            currPos = p
        }

        /**
         * Undoes any zoom or pan on the view stored for that position.
         */
        fun resetView(curr: Int) {
            touchViews?.get(curr)?.resetMatrix()
        }

        override fun getCount() = images?.size ?: 0

        inner class ViewHolder {
            var banner: ImageView? = null
        }

        /**
         * Walks the view tree, clearing background callbacks and removing children; AdapterView is
         * skipped because its removeAllViews is unsupported.
         */
        private fun recycleView(view: View?) {
            if (view == null) {
                return
            }
            if (view.background != null) {
                view.background.callback = null
            }
            if (view is ViewGroup && view !is AdapterView<*>) {
                for (i in 0 until view.childCount) {
                    recycleView(view.getChildAt(i))
                }
                view.removeAllViews()
            }
        }

        /**
         * Clears every pooled view and drops the pool, then marks the adapter destroyed so later
         * destroyItem calls no longer pool views.
         */
        fun destroy() {
            recycledViews?.run {
                for (v in this) {
                    v.run {
                        Glide.with(this).clear(this)
                        recycleView(this)
                        destroyDrawingCache()
                    }
                }
                clear()
            }
            recycledViews = null
            destroyed = true

        }


    }


}
