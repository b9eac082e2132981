/*
 * In-app browser built without a layout file. buildContent creates a toolbar, a thin progress bar
 * and a WebView, then onCreate configures the WebView and loads the url extra. Taps on links in
 * the page go first to TransferEngine.jump, so the shop's own pages open native screens. Non-web
 * schemes go to TransferEngine.jumpOrWeb, and other web links load in this WebView. Back steps
 * through the page history before closing, and onDestroy detaches and destroys the WebView.
 */
package com.draromex.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

/**
 * 内置浏览器：打开 extra "url" 的网页，标题取网页标题。网页里点到商城自己的链接时改开对应的原生界面。
 */
class WebActivity : SwipeBackBaseActivity() {

    private var webView: WebView? = null
    private var progress: ProgressBar? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // buildContent also fills the webView and progress fields, so it has to run before the
        // settings below use them.
        setContentView(buildContent())
        applyCommonToolbar()

        // JavaScript and DOM storage are enabled for page scripts; wide viewport with overview
        // mode fits wide pages to the screen width.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the link itself, and false lets it
            // load in place; a null url is left to the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val scheme = Uri.parse(url ?: return false).scheme
                if (TransferEngine.jump(this@WebActivity, url)) {
                    return true
                }
                // Other schemes (tel:, mqqwpa: ...) belong to other apps.
                if (!scheme.equals("http", true) && !scheme.equals("https", true)) {
                    // jump has already failed for this link, so for a scheme such as tel:
                    // jumpOrWeb passes it to another app.
                    TransferEngine.jumpOrWeb(this@WebActivity, url)
                    return true
                }
                return false
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress?.progress = newProgress
                // The bar hides at 100 and shows again whenever a new load reports less.
                progress?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The toolbar title follows the title of the current page.
                setTitle(title)
            }
        }
        // With no url extra, the WebView stays blank.
        intent?.getStringExtra("url")?.let { webView?.loadUrl(it) }
    }

    /**
     * Toolbar (the ids applyCommonToolbar and setTitle look for), a thin progress bar, the page.
     */
    private fun buildContent(): View {
        // Sizes are in dp scaled by density: at density 3 the toolbar is 168 px tall and the
        // progress bar 6 px.
        val density = resources.displayMetrics.density
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        // The status bar is transparent here; the page starts below it.
        root.fitsSystemWindows = true

        val toolbar = Toolbar(this)
        toolbar.id = R.id.action_bar
        toolbar.setBackgroundColor(0xFFFFFFFF.toInt())
        val title = TextView(this)
        title.id = R.id.tv_action_bar_title
        title.textSize = 17f
        title.setTextColor(0xFF2A2637.toInt())
        title.setSingleLine()
        title.ellipsize = android.text.TextUtils.TruncateAt.END
        toolbar.addView(title, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * density).toInt()))

        progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        root.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (2 * density).toInt()))

        webView = WebView(this)
        // Height 0 with weight 1 gives the WebView all the height left after the toolbar and the
        // progress bar.
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history and closes the activity only when there is
        // none left.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is taken out of its parent before destroy is called.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        // Clearing the field makes any later webView?. call do nothing.
        webView = null
        super.onDestroy()
    }

    companion object {
        /**
         * The "url" extra set here is the only place this activity reads its page address from.
         */
        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, WebActivity::class.java).putExtra("url", url)
        }
    }
}
