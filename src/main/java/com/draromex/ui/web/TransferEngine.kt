/*
 * Routes links to in-app screens. ownPath accepts only bare paths and http or https links on the
 * shop's hosts, route matches the path against the patterns and fixed paths below to build an
 * Intent, and start launches it. jumpOrWeb tries that first and otherwise opens the link in
 * WebActivity or hands other schemes to the system. getClickableHtml feeds tapped HTML links into
 * the same path, and WebActivity calls jump for links inside its pages. The object keeps no
 * mutable state.
 */
package com.draromex.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.widget.Toast
import com.zallelia.model.api.URL
import com.zallelia.widget.span.SpanCallBack
import com.zallelia.widget.span.SpanUtil
import com.draromex.ui.help.HelpActivity
import com.draromex.ui.home.HomeActivity
import com.draromex.ui.index.CouponsProductActivity
import com.draromex.ui.index.IndexCouponsActivity
import com.draromex.ui.intelligence.IntelligenceDetailsActivity
import com.draromex.ui.product.ProductDetailsActivity
import com.draromex.ui.product.productfilter.ProductFilterActivity
import com.draromex.ui.shop.ShopActivity

/**
 * 站内链接跳转：商城自己的网页链接（或站内相对路径）打开对应的原生界面，其它链接用内置浏览器打开。
 *
 * | 链接 | 界面 |
 * |---|---|
 * | /product/{code}.html | 商品详情 |
 * | /shop/{id}.html | 店铺首页 |
 * | /search.html?keyword&categoryId&shopId&shopCategoryId&brand_id&prop_{id}&sort&saleType&saleStatus | 商品筛选 |
 * | /coupons.html[?shopId] | 领券中心 |
 * | /coupon/{id}.html | 优惠券可用商品 |
 * | /article/{id}.html | 资讯详情 |
 * | /help.html | 帮助中心 |
 * | / 、/index.html、/category.html、/cart.html、/article.html | 首页的首页、分类、购物车、资讯标签 |
 */
object TransferEngine {

    /**
     * All four patterns are used with matchEntire, so the whole path must match. The .html or .htm
     * suffix and a trailing slash are optional: /product/AB12.html, /product/AB12 and
     * /product/AB12/ all give the code AB12. A product code may hold any characters but a slash,
     * and the lazy +? keeps the suffix out of the group.
     */
    private val PRODUCT = Regex("/product/([^/]+?)(\\.html?)?/?")
    /**
     * Shop, coupon and article ids must be digits, so /shop/12.html gives 12; route still applies
     * toLongOrNull, so a digit run too long for a Long produces no intent.
     */
    private val SHOP = Regex("/shop/(\\d+)(\\.html?)?/?")
    private val COUPON = Regex("/coupon/(\\d+)(\\.html?)?/?")
    private val ARTICLE = Regex("/article/(\\d+)(\\.html?)?/?")
    /**
     * Keys are paths and values are HomeActivity tab indexes; the empty key matches when the
     * parsed path is an empty string.
     */
    private val HOME_TABS = mapOf("" to 0, "/" to 0, "/index.html" to 0, "/category.html" to 1, "/cart.html" to 2, "/article.html" to 3)

    /**
     * Opens the in-app screen for the link, else the link in WebActivity; other schemes go to
     * whatever app handles them. Null or blank does nothing.
     */
    fun jumpOrWeb(context: Context, url: String?) {
        // A blank url stops here, as does any link that jump has already opened.
        if (url.isNullOrBlank() || jump(context, url)) {
            return
        }
        val uri = Uri.parse(url.trim())
        when {
            // A scheme-less link is made absolute against URL.ANITOY_URL, with one slash added
            // when missing: "help/faq" becomes URL.ANITOY_URL + "/help/faq".
            uri.scheme == null -> start(context, WebActivity.newIntent(context, URL.ANITOY_URL + (if (url.trim().startsWith("/")) "" else "/") + url.trim()))
            uri.scheme.equals("http", true) || uri.scheme.equals("https", true) -> start(context, WebActivity.newIntent(context, url.trim()))
            else -> try {
                // If no app handles the scheme, startActivity throws and the empty catch drops it
                // with nothing shown.
                start(context, Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the in-app screen for the link; false when the link is not one of the shop's own
     * pages the app has a screen for.
     */
    fun jump(context: Context, url: String?): Boolean {
        // route returns null for foreign hosts, unknown paths and ids that do not parse.
        val intent = route(context, url) ?: return false
        start(context, intent)
        return true
    }

    /**
     * The shop id of a shop home link, else null.
     */
    fun isShop(url: String): Long? {
        // Uses the same host check as route, so a shop link on a foreign host returns null.
        val path = ownPath(url)?.path ?: return null
        return SHOP.matchEntire(path)?.groupValues?.get(1)?.toLongOrNull()
    }

    /**
     * Opens the shop's QQ chat, or else its Wangwang chat. A missing app shows a toast.
     */
    fun jumpOutCS(context: Context, qq: String? = null, wangwang: String? = null) {
        if (!qq.isNullOrEmpty()) {
            // QQ wins when both ids are given; the id is formatted into a URL template and opened
            // outside the app.
            openOutside(context, URL.CUSTOMER_SERVICE_QQ_TEMPLATE.format(qq), "请安装最新版QQ!")
        } else if (!wangwang.isNullOrEmpty()) {
            openOutside(context, URL.CUSTOMER_SERVICE_WANG_WANG_TEMPLATE.format(wangwang), "请安装最新版旺旺!")
        }
    }

    /**
     * The html with its links drawn in linkColor; tapping one goes through jumpOrWeb. The
     * TextView needs a LinkMovementMethod.
     */
    fun getClickableHtml(activity: Activity, linkColor: Int, html: String, underline: Boolean): CharSequence {
        // The one-argument Html.fromHtml is deprecated, hence the suppression; image taps are
        // ignored.
        @Suppress("DEPRECATION")
        return SpanUtil.createClickSpan(linkColor, underline, Html.fromHtml(html), object : SpanCallBack {
            override fun imageClick(imageUrl: String?) {
            }

            override fun urlClick(url: String?) {
                jumpOrWeb(activity, url)
            }
        })
    }

    private fun route(context: Context, url: String?): Intent? {
        val uri = ownPath(url) ?: return null
        val path = uri.path ?: return null
        // The first match wins. The product, shop, coupon and article patterns are tried before
        // the fixed paths.
        PRODUCT.matchEntire(path)?.let {
            return ProductDetailsActivity.newIntent(context, it.groupValues[1])
        }
        // A shop id that does not fit in a Long makes route return null rather than fall through
        // to the fixed paths.
        SHOP.matchEntire(path)?.let { match ->
            return match.groupValues[1].toLongOrNull()?.let { ShopActivity.newIntent(context, it) }
        }
        COUPON.matchEntire(path)?.let { match ->
            return match.groupValues[1].toLongOrNull()?.let { CouponsProductActivity.newIntent(context, it) }
        }
        ARTICLE.matchEntire(path)?.let { match ->
            return match.groupValues[1].toLongOrNull()?.let { IntelligenceDetailsActivity.newIntent(context, it) }
        }
        // Exact path comparison, so the query string is ignored but variants such as /help.htm do
        // not match. For home tabs, CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to
        // the top with the index extra instead of stacking a new one.
        return when (path) {
            "/search.html", "/search" -> search(context, uri)
            "/coupons.html" -> IndexCouponsActivity.newIntent(context, uri.getQueryParameter("shopId")?.toLongOrNull())
            "/help.html" -> Intent(context, HelpActivity::class.java)
            in HOME_TABS -> Intent(context, HomeActivity::class.java)
                    .putExtra("index", HOME_TABS.getValue(path))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            else -> null
        }
    }

    private fun search(context: Context, uri: Uri): Intent {
        // shopId becomes -1L when it is missing or not numeric. With a shop, shopCategoryId is
        // preferred and categoryId is the fallback; without one, only categoryId is read.
        val shopId = uri.getQueryParameter("shopId")?.toLongOrNull() ?: -1L
        val categoryId = (if (shopId != -1L) uri.getQueryParameter("shopCategoryId") else null)
                ?: uri.getQueryParameter("categoryId")
        val natures = HashMap<Long, Long>()
        // Each prop_{parent}={value} with a numeric parent and value becomes a selected nature, so
        // prop_3=17 gives natures[3] = 17. Non-numeric pairs are skipped, and a repeated name
        // keeps only its first value, because getQueryParameter returns the first.
        for (name in uri.queryParameterNames) {
            if (name.startsWith("prop_")) {
                val parent = name.removePrefix("prop_").toLongOrNull()
                val value = uri.getQueryParameter(name)?.toLongOrNull()
                if (parent != null && value != null) {
                    natures[parent] = value
                }
            }
        }
        // An empty keyword or sort becomes null, and an empty natures map is passed as null.
        return ProductFilterActivity.newIntent(context,
                key = uri.getQueryParameter("keyword")?.takeIf { it.isNotEmpty() },
                shopId = shopId,
                selectCId = categoryId?.toLongOrNull(),
                brandSelectId = uri.getQueryParameter("brand_id")?.toLongOrNull(),
                selectNatures = if (natures.isEmpty()) null else natures,
                sortString = uri.getQueryParameter("sort")?.takeIf { it.isNotEmpty() },
                saleType = uri.getQueryParameter("saleType")?.toIntOrNull(),
                saleStatus = uri.getQueryParameter("saleStatus")?.toIntOrNull())
    }

    /**
     * The link as a Uri when it points into the shop's own site (its host, the release or the
     * debug host, or a bare path), else null.
     */
    private fun ownPath(url: String?): Uri? {
        // A bare path must start with a slash, so "product/1.html" is rejected here and jumpOrWeb
        // later opens it as a web page under URL.ANITOY_URL.
        if (url.isNullOrBlank()) {
            return null
        }
        val uri = Uri.parse(url.trim())
        if (uri.scheme == null) {
            return if (uri.path?.startsWith("/") == true) uri else null
        }
        if (!uri.scheme.equals("http", true) && !uri.scheme.equals("https", true)) {
            return null
        }
        val host = uri.host ?: return null
        // Host comparison ignores case; a link on any other host is not routed.
        val own = listOf(Uri.parse(URL.ANITOY_URL).host, URL.ANITOY_RELEASE_HOST, URL.ANITOY_DEBUG_HOST)
        return if (own.any { host.equals(it, true) }) uri else null
    }

    private fun openOutside(context: Context, link: String, missingApp: String) {
        try {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
            Toast.makeText(context, missingApp, Toast.LENGTH_LONG).show()
        }
    }

    private fun start(context: Context, intent: Intent) {
        // A non-Activity context, such as the application, needs NEW_TASK to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
