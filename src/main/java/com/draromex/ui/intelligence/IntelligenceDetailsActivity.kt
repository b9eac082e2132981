/*
 * Shows one article, fetched by its id. onCreate sets up the toolbar and title, then loadArticle
 * subscribes to the article detail request and fills in the title, publish time and HTML content.
 * The HTML is parsed with an ImageGetter that returns a placeholder-sized URIDrawable at once.
 * When the image loader finishes, it swaps in the real image and re-sets the text so the view
 * redraws. Image taps open PhotoActivity and link taps open WebActivity. The subscription is held
 * in compositeDisposable, which onDestroy clears, and request errors go to ErrorConsumer.
 */
package com.draromex.ui.intelligence

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.text.method.LinkMovementMethod
import android.webkit.URLUtil
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.client.ApiClient
import com.zallelia.model.imageLoader.DrawableTarget
import com.zallelia.model.imageLoader.URIDrawable
import com.zallelia.model.imageLoader.glide.Image
import com.zallelia.widget.span.SpanCallBack
import com.zallelia.widget.span.SpanUtil
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import com.draromex.ui.PhotoActivity
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.web.WebActivity
import com.bumptech.glide.request.transition.Transition
import io.reactivex.disposables.CompositeDisposable

class IntelligenceDetailsActivity : SwipeBackBaseActivity() {
    /**
     * Holds the article request subscription so onDestroy can clear it, and success callbacks stop
     * touching views after the activity is gone.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        title = getString(R.string.details_article)
        loadArticle()
    }

    private fun loadArticle() {
        // Read once into a local because the property re-reads the intent extra on every access; a
        // missing or non-Long extra gives null, and then nothing is requested.
        val articleId = articleId
        articleId?.let {
            compositeDisposable.add(
                ApiClient.instance().getService().articleDetail(articleId)
                    .subscribe({
                        findViewById<TextView>(R.id.title_article)?.setText(it.title)
                        // A null publishTime falls back to 0, which is then formatted with the
                        // date pattern like any other millisecond value.
                        findViewById<TextView>(R.id.publish_time)?.setText(
                            String.format(
                                getString(R.string.article_time_template),
                                ABTimeUtil.millisToStringDate(
                                    it.publishTime ?: 0, getString(R.string.year_dot_month_dot_day_hour_minute_seconds_pattern)
                                )
                            )
                        )
                        // The trailing break and non-breaking space leave blank room below the
                        // content, and a null content renders as just that padding; imageGetter is
                        // called for each img tag while parsing.
                        val spanned = Html.fromHtml(
                            "${it.content.orEmpty()}${"<br/>&nbsp;<br/>"}", imageGetter,
                            null
                        )
                        // The SpanCallBack below receives image and link taps from the spans that
                        // SpanUtil builds over the parsed HTML.
                        findViewById<TextView>(R.id.content)?.text = (SpanUtil
                            .createClickSpan(resources.getColor(R.color._ff702b), false, spanned, object : SpanCallBack {
                                override fun imageClick(imageUrl: String?) {
                                    // Only a non-null, valid URL opens the viewer, as a one-item
                                    // list that starts at index 0.
                                    if (imageUrl != null && URLUtil.isValidUrl(imageUrl)) {
                                        val list = ArrayList<String>()
                                        list.add(imageUrl)
                                        startActivity(PhotoActivity.newIntent(this@IntelligenceDetailsActivity, list, 0))
                                    }
                                }

                                override fun urlClick(url: String?) {
                                    if (url != null) {
                                        startActivity(
                                            WebActivity.newIntent(
                                                this@IntelligenceDetailsActivity,
                                                url
                                            )
                                        )
                                    }
                                }

                            }))
                        // Without LinkMovementMethod, clickable spans in a TextView do not receive
                        // touches.
                        findViewById<TextView>(R.id.content)?.movementMethod = LinkMovementMethod.getInstance()
                    }, ErrorConsumer.instance)
            )
        }
    }

    /**
     * Each image is loaded asynchronously into a URIDrawable that the TextView already holds, so
     * the HTML renders right away with placeholders.
     */
    private val imageGetter = object : Html.ImageGetter {
        override fun getDrawable(s: String?): Drawable {
            return fetchDrawable(s)
        }

        private fun fetchDrawable(remoteURL: String?): URIDrawable {
            val drawable = URIDrawable()
            // The placeholder is sized first, so the text lays out a screen-wide box before the
            // real image arrives.
            fitDrawableToScreen(drawable, resources.getDrawable(R.drawable.place_holder))
            Image.with(this@IntelligenceDetailsActivity as FragmentActivity).asDrawable()
                .load(remoteURL)
                .into(object : DrawableTarget(drawable) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        fitDrawableToScreen(drawable, resource)
                        // Re-setting the text makes the TextView redraw with the loaded image
                        findViewById<TextView>(R.id.content)?.text = findViewById<TextView>(R.id.content)?.text
                    }
                })
            // Returned before loading completes; onResourceReady later updates this same instance.
            return drawable
        }
    }

    private fun fitDrawableToScreen(target: URIDrawable, image: Drawable) {
        // The width is 90% of the screen, and the height keeps the image's aspect ratio. For
        // example, a 1080 px screen gives a width of 972, and a 400x300 image gives a height of
        // 972*300/400 = 729. A zero intrinsic width is treated as 1 so the division cannot fail.
        val width = (Adaptation.getInstance().screenWidth * 0.9).toInt()
        val height = width * image.intrinsicHeight / if (image.intrinsicWidth == 0) 1 else image.intrinsicWidth
        image.setBounds(0, 0, width, height)
        target.setBounds(0, 0, width, height)
        target.setDrawable(image)
    }

    /**
     * Null when the extra is missing or not a Long; newIntent stores it as a Long under
     * ARTICLE_ID.
     */
    private val articleId: Long?
        get() = intent?.getSerializableExtra(ARTICLE_ID) as? Long

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun layout() = R.layout.activity_intelligence_details

    override fun translucent(): Boolean {
        return false
    }

    companion object {
        private const val ARTICLE_ID = "articleId"

        /**
         * Starting the activity through this keeps the extra key and type matching what the
         * articleId getter reads.
         */
        fun newIntent(context: Context, articleId: Long): Intent {
            val intent = Intent(context, IntelligenceDetailsActivity::class.java)
            intent.putExtra(ARTICLE_ID, articleId)
            return intent
        }
    }

}
