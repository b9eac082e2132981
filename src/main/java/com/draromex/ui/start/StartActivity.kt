/*
 * Splash screen view driven by the presenter. It first shows the bundled welcome image and, 3
 * seconds after that load settles, asks the presenter to check for an update. A remote ad image
 * can be loaded into the same bg view; a successful load lets the presenter start a countdown with
 * an animated progress bar and a skip control. The flow ends in callUpdate, which opens
 * UpdateScene, or endPage, which opens HomeActivity; both finish this activity. Image load results
 * go back to mPresenter, which picks the next call here.
 */
package com.draromex.ui.start

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.animation.DecelerateInterpolator
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.widget.util.Adaptation
import com.zallelia.widget.util.StatusBarUtil
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.base.BaseInjectActivity
import com.draromex.ui.home.HomeActivity
import com.draromex.ui.update.UpdateScene
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : BaseInjectActivity<StartContract.Presenter>(), StartContract.View {

    // Set by startCountDown and cancelled by endPage; it stays null if the countdown never
    // started.
    private var progressAnim: ObjectAnimator? = null

    override fun layout(): Int {
        return R.layout.activity_start
    }

    override fun loadDefault() {
        Image.with(this@StartActivity).load(R.drawable.bg_welcome)
                .transition(DrawableTransitionOptions.withCrossFade(1500))
                .listener(object : RequestListener<Drawable> {
                    // Whether the welcome image loads or fails, the update check is still posted
                    // 3000 ms later, so startup never stalls on this image; returning false lets
                    // Glide apply the result or error to bg as usual.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        bg?.postDelayed(Runnable { mPresenter?.checkUpdate() }, 3000)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        bg?.postDelayed(Runnable { mPresenter?.checkUpdate() }, 3000)
                        return false
                    }

                })
                .into(bg)
    }

    override fun callUpdate(update: VersionModelResponse) {
        // The version response travels as the "update" extra, and finish removes the splash from
        // the back stack.
        val intent = Intent(this@StartActivity, UpdateScene::class.java)
        intent.putExtra("update", update)
        startActivity(intent)
        finish()
    }

    override fun loadAds(img: String, tag: String) {
        // The ad image is requested with a fixed browser User-Agent header attached to the URL.
        val url = GlideUrl(img, LazyHeaders.Builder().addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2) AppleWebKit / 537.36(KHTML, like Gecko) Chrome  47.0.2526.106 Safari / 537.36").build())

        Image.with(this@StartActivity)
                .load(url)
                .placeholder(R.drawable.dummy_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Only a successful ad load starts the countdown through the presenter; a
                    // failed load goes straight to endPage.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        mPresenter?.onPicLoadStart()
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        mPresenter?.onPicLoadError()
                        return false
                    }

                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bg)

        //保存地址
        bg.setTag(R.id.widget_tag, tag)
    }

    override fun startCountDown() {
        // Tapping the counter skips the rest of the countdown and goes straight to the home
        // screen.
        counter.setOnClickListener { endPage() }

        TransitionHelper.setVisible(counter, translucent())

        Adaptation.getInstance().setMargins(counter, 4694, StatusBarUtil.getStatusBarHeight(this), false)

        // bg gets a do-nothing listener, so taps on the ad open nothing.
        bg.setOnClickListener(EmptyClickListener)

        // The bar fills from 0 to 500 over 6000 ms while the presenter's timer starts at 6
        // one-second ticks; the decelerate interpolator makes it move fastest at first.
        val anim = ObjectAnimator.ofInt(progressBar, "progress", 0, 500)
        anim.duration = 6000
        anim.interpolator = DecelerateInterpolator()
        anim.start()
        progressAnim = anim
    }

    override fun updateTime(time: Int) {
        // The presenter calls this from its Timer thread, so the text change is posted to the UI
        // thread.
        runOnUiThread { times.text = String.format(getString(R.string.count_down_str), time) }
    }

    override fun endPage() {
        // endPage can come from the Timer thread, a click or a load callback, so all of it runs on
        // the UI thread, and the animation is cancelled before HomeActivity opens.
        runOnUiThread {
            progressBar.clearAnimation()
            progressAnim?.cancel()
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }

}
