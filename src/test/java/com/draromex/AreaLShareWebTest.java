/*
 * Robolectric tests drive the app end to end through the Host helper against a stub server. They
 * cover the WeChat callback, the in-app browser, link routing, tapping images in product
 * descriptions, the removed-product error page, and screens that no other screen starts. Most
 * tests first reach the home screen, then either navigate there by clicks or start an activity
 * directly with an Intent. The stub server's Store is shared state. One test removes a product
 * from it and restores the whole catalogue in a finally block, so later tests still see it.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.draromex.ui.PhotoActivity;
import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.index.ErrorProductActivity;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.template.TemplateActivity;
import com.draromex.ui.valid.ValidActivity;
import com.draromex.ui.web.ImageJavascriptInterface;
import com.draromex.ui.web.WebActivity;
import com.draromex.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;
import unnamed.WebUtil;

/** Area L: share callback, web pages, HTML images, error page and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class AreaLShareWebTest {

    /**
     * Exact tile text of the product that several tests open from home and look for on its details
     * page.
     */
    private static final String FIGURE = "星之旅人 主角 1/7 比例手办";

    /**
     * JUnit builds a new test instance for every test method, so each test gets a fresh Host.
     */
    private final Host host = new Host();

    private HomeActivity home() {
        // The server version is set before launch. home() then keeps running the host, up to 30
        // extra rounds of 1000, until the foreground activity is HomeActivity.
        Host.server().setVersion(1, 1);
        host.launch();
        Activity a = host.run(4000);
        for (int i = 0; i < 30 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        assertTrue(a instanceof HomeActivity);
        return (HomeActivity) a;
    }

    /** Scrolls the home index to the figure and taps it. */
    private Activity openFigureFromHome(HomeActivity home) {
        // A RecyclerView only builds views for rows near the screen, so the loop scrolls one
        // position at a time until the tile exists.
        RecyclerView list = home.findViewById(R.id.list);
        TextView tile = find(list, FIGURE);
        for (int p = 0; tile == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // Running with 0 lets the scroll lay out the new rows before the tree is searched
            // again.
            host.run(0);
            tile = find(list, FIGURE);
        }
        // The TextView is usually not the clickable view, so this climbs the parents to the first
        // one with a click listener, as a real tap would reach it.
        View v = tile;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return host.run(1000);
    }

    /**
     * Depth-first search that skips any subtree whose root is not VISIBLE. It returns the first
     * TextView whose whole text equals the given string.
     */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search. The root itself is returned when it already has the requested
     * type.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Fetches the page straight from the stub server and decodes it as UTF-8. The shadow WebView
     * never loads real content.
     */
    private static String page(String url) throws IOException {
        try (InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Home, Me tab, login, register, and the agreement link: the in-app browser on the stub's page. */
    private WebActivity agreementPage() {
        home();
        host.click(R.id.navigation_me);
        assertTrue(host.run(500) instanceof AuthActivity);
        host.click(R.id.to_register);
        TextView protocol = host.run(300).findViewById(R.id.protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Activity web = host.run(300);
        assertTrue(web instanceof WebActivity);
        return (WebActivity) web;
    }

    @Test
    public void wechatShareCallbackReturnsToTheApp() {
        HomeActivity home = home();
        // The callback activity is started on top of home. Running then shows home in front again,
        // with the callback finishing.
        Activity callback = host.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        assertSame(home, host.run(300));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void webPageOpensInTheInAppBrowserWithItsTitle() throws IOException {
        WebActivity web = agreementPage();
        WebView view = first(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/app/regAgreement.html", url);
        // The regex's .* does not cross line breaks, so the title tag must sit on one line of the
        // fetched HTML.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page(url));
        assertTrue(title.find());
        // what the engine reports once the page is in
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        // The extracted page title is handed to the chrome client after full progress. The toolbar
        // must then show that same text.
        shadow.getWebChromeClient().onReceivedTitle(view, title.group(1));
        assertEquals("用户注册协议", ((TextView) web.findViewById(R.id.tv_action_bar_title)).getText().toString());
        // Back from the browser must land on the auth screen it was opened from.
        host.back();
        assertTrue(host.run(300) instanceof AuthActivity);
    }

    @Test
    public void linksInAWebPageOpenTheShopsScreensOrOtherApps() {
        WebActivity web = agreementPage();
        WebView view = first(web.getWindow().getDecorView(), WebView.class);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Returning false lets the WebView load an ordinary https page itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.example.org/about.html"));
        // A tel: link is handled by the app. Host.outside records intents that leave the app, and
        // the last one must carry this URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10000"));
        host.run(0);
        assertEquals("tel:10000", host.outside.get(host.outside.size() - 1).getDataString());
        // A product URL on the stub's base address is routed to the native details screen.
        // A85QUP8U90 is the figure's code, the same one the removal test deletes.
        assertTrue(client.shouldOverrideUrlLoading(view, Host.server().baseUrl() + "/product/A85QUP8U90.html"));
        Activity product = host.run(1000);
        assertTrue(product instanceof ProductDetailsActivity);
        assertNotNull(find(product.getWindow().getDecorView(), FIGURE));
    }

    @Test
    public void tappingAnImageInTheProductDescriptionShowsItLarge() {
        Activity product = openFigureFromHome(home());
        assertTrue(product instanceof ProductDetailsActivity);
        // the user scrolls past the pictures to the description
        ((AppBarLayout) product.findViewById(R.id.app_bar)).setExpanded(false, false);
        host.run(300);
        WebView description = first(product.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(description);
        List<String> images = new ArrayList<>();
        // Image addresses are parsed from the HTML that was passed to loadDataWithBaseURL. The
        // figure's description holds exactly one.
        for (String src : WebUtil.returnImageUrlsFromHtml(shadow.getLastLoadDataWithBaseURL().data)) images.add(src);
        assertEquals(1, images.size());
        // the page's script calls the interface with the tapped image's address
        ((ImageJavascriptInterface) shadow.getJavascriptInterface(WebUtil.JSCALLJAVA)).openImage(images.get(0));
        Activity photo = host.run(500);
        assertTrue(photo instanceof PhotoActivity);
        assertEquals(images, photo.getIntent().getStringArrayListExtra("list"));
        // With one image, the counter reads position 1 of 1.
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.photo_tv)).getText().toString());
    }

    @Test
    public void removedProductShowsTheErrorPage() {
        HomeActivity home = home();
        Store store = Host.server().store();
        List<Store.Product> catalogue;
        // The Store is read and changed under its own lock. The catalogue is copied before the
        // figure is removed so it can be put back.
        synchronized (store) {
            catalogue = new ArrayList<>(store.products.values());
            store.products.remove("A85QUP8U90");
        }
        try {
            Activity error = openFigureFromHome(home);
            assertTrue(error instanceof ErrorProductActivity);
            assertEquals("商品不存在或已下架", ((TextView) error.findViewById(R.id.reason)).getText().toString());
            host.back();
            assertSame(home, host.run(300));
        } finally {
            synchronized (store) {
                // Clearing and re-putting every copied product keyed by productCode returns the
                // catalogue to its earlier contents, even when an assertion failed.
                store.products.clear();
                for (Store.Product p : catalogue) store.products.put(p.productCode, p);
            }
        }
    }

    @Test
    public void validScreenSendsACodeVerifiesThePhoneAndLogsIn() {
        // A fresh buyer number from the stub with its first three digits replaced by 139.
        String phone = "139" + Host.server().newBuyer().substring(3);
        Activity valid = host.start(new Intent(RuntimeEnvironment.getApplication(), ValidActivity.class));
        host.run(500);
        assertEquals("手机验证", ((TextView) valid.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(((Toolbar) valid.findViewById(R.id.toolbar)).getNavigationIcon());
        host.click(R.id.get_code);
        // Asking for a code with no phone entered must only toast a prompt.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        host.type(R.id.phone, phone);
        host.click(R.id.get_code);
        host.run(500);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After a code is sent, the send button stays disabled.
        assertFalse(valid.findViewById(R.id.get_code).isEnabled());
        // The stub server keeps the last code it issued per phone, so the test can type the real
        // one.
        host.type(R.id.code, Host.server().lastCode(phone));
        host.click(R.id.register);
        host.run(500);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(valid.isFinishing());
        Store store = Host.server().store();
        synchronized (store) {
            boolean verified = false;
            // Verification passes if any stored session has this phone as its regPhone.
            for (Store.Session s : store.sessions.values()) verified |= phone.equals(s.regPhone);
            assertTrue(verified);
        }

        String buyer = Host.server().newBuyer();
        valid = host.start(new Intent(RuntimeEnvironment.getApplication(), ValidActivity.class));
        host.run(500);
        host.type(R.id.phone, buyer);
        host.type(R.id.pass, "abc12345");
        // The login form also needs the captcha the stub issued last.
        host.type(R.id.code, Host.server().lastCaptcha());
        host.click(R.id.login);
        host.run(500);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(valid.isFinishing());

        Activity template = host.start(new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class));
        host.run(300);
        // TemplateActivity is started directly and must stay open rather than finish right away.
        assertFalse(template.isFinishing());
    }
}
