/*
 * Shows one system message in a WebView. onCreate reads the message id, and each onResume asks the
 * presenter for its details. loadMsgDetailsSuccess fills in the title and send time and passes the
 * HTML to loadRichText. That method builds the WebView on first use, rewrites the img tags, and
 * registers a JavaScript bridge that opens tapped images in PhotoActivity. It loads the page only
 * once, guarded by loadWeb. onResume and onPause are forwarded to the WebView, and onDestroy
 * detaches and destroys it.
 */
package com.draromex.ui.message

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.model.pojo.user.SystemMsg
import com.zallelia.widget.util.DisPlayUtils
import com.draromex.R
import com.draromex.ui.PhotoActivity
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.web.ImageJavascriptInterface
import com.draromex.ui.web.WebCall
import unnamed.WebUtil

class MessageDetailActivity : SwipeBackBaseInjectActivity<MessageContract.Presenter>(), MessageContract.View {

    /**
     * Created in code by initWebView and added to web_container; null until the first details
     * arrive.
     */
    var richText: WebView? = null
    /**
     * Set by the first loadRichText call, so later reloads from onResume update the title and date
     * but leave the page as it is.
     */
    var loadWeb = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusCharsColorNormal(true)
        applyCommonToolbar()
        setTitle(R.string.site_inside_message_details)
        // Read before the first onResume, which passes it to the presenter; null if the extra is
        // absent.
        msgId = intent.getStringExtra("msgId")
    }

    override fun onResume() {
        super.onResume()
        richText?.onResume()
        // Runs on every resume, so returning to the screen fetches the details again.
        mPresenter?.loadSystemMsgDetails(msgId)
    }

    override fun onPause() {
        super.onPause()
        richText?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached from the layout and its JS interface and children are removed
        // before destroy is called.
        findViewById<LinearLayout>(R.id.web_container)?.removeView(richText)
        richText?.removeJavascriptInterface(WebUtil.JSCALLJAVA)
        richText?.removeAllViews()
        richText?.destroy()
    }

    var msgId: String? = null

    override fun layout(): Int {
        return R.layout.activity_message_details
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun loadMsgDetailsSuccess(data: SystemMsg) {
        findViewById<TextView>(R.id.title_details).text = data.info?.title
        // A null sendTime falls back to 0 before formatting.
        findViewById<TextView>(R.id.date_time).text = String.format(
            "%s%s", "发布时间: ", ABTimeUtil.millisToSimpleStringDate(data.info?.sendTime?.toLong() ?: 0)
        )
        // The appended break and non-breaking space leave blank room below the content; null
        // content loads only that padding.
        loadRichText(data.info?.content.orEmpty() + "${"<br/>&nbsp;<br/>"}")
    }

    override fun loadMsgError() {
    }


    override fun deleteNotifiesSuccess() {
    }

    override fun deleteNotifiesFailed() {
    }

    override fun onLoadMsgSuccess(isAppend: Boolean, msgs: MutableList<SystemMsg>?) {

    }

    private fun initWebView() {
        // Without a web_container in the layout, no WebView is created and richText stays null.
        if (findViewById<LinearLayout>(R.id.web_container) != null) {
            // Built with the application context, then added with 15dp side margins.
            richText = WebView(applicationContext)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = DisPlayUtils.dip2px(15f)
            layoutParams.rightMargin = DisPlayUtils.dip2px(15f)
            findViewById<LinearLayout>(R.id.web_container).addView(richText, layoutParams)
            richText?.settings?.useWideViewPort = true
            richText?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            richText?.settings?.loadWithOverviewMode = true
            richText?.settings?.javaScriptEnabled = true
            richText?.settings?.displayZoomControls = false
            richText?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            richText?.settings?.defaultTextEncodingName = "utf-8"
            richText?.settings?.blockNetworkImage = false
            richText?.settings?.defaultFontSize = 42
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode and transition groups exist only from API 21 on, so older
                // devices skip them.
                richText?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                richText?.isTransitionGroup = true
            }

            richText?.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after every page load, using the same interface name that loadRichText
                    // registers.
                    WebUtil.setWebImageClick(view, WebUtil.JSCALLJAVA)
                }
            }
        }
    }

    private fun loadRichText(data: String) {
        // indexOfChild gives -1 when richText is null or not yet in the container, so the view is
        // built only once.
        if (-1 == findViewById<LinearLayout>(R.id.web_container).indexOfChild(richText)) {
            initWebView()
        }
        // The content is loaded into the web view only once
        if (!loadWeb) {
            loadWeb = true
            val builder = StringBuilder(data)
            // Every img tag gets auto height and full width, and every closing '" />' gets a
            // suffix inside the quoted value before it. For example, '<img src="a.jpg" />' becomes
            // '<img height="auto"; width="100%" src="a.jpg!w720t/format/webp" />'. Non-img tags
            // ending the same way are changed too.
            val html = builder.toString().replace(
                "<img", "<img height=\"auto\"; width=\"100%\""
            ).replace("\" />", "!w720t/format/webp\" />")
            // The list is captured by the bridge callback, so taps index into the URLs as they
            // were at load time.
            val images = WebUtil.returnImageUrlsFromHtml(html)
            val iji = ImageJavascriptInterface(
                object : WebCall {
                    override fun stringCall(data: String) {
                        // JavaScript interface calls arrive off the UI thread, so the activity
                        // start is posted to it.
                        runOnUiThread {
                            (images?.toMutableList() as? ArrayList<String>)?.let {
                                startActivity(PhotoActivity.newIntent(this@MessageDetailActivity, it, it.indexOf(data)))
                            }
                        }
                    }
                })
            richText?.addJavascriptInterface(iji, WebUtil.JSCALLJAVA)
            // There is no base or history URL, so the page has no origin of its own.
            richText?.loadDataWithBaseURL(null, html, "text/html; utf-8", "utf-8", null)
        }
    }

}
