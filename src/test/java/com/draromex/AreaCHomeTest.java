/*
 * Robolectric tests of the home screen: the index page's banners, tiles, ticker and special bars,
 * the category and news tabs, articles, the Me dashboard, and back-button handling. Each test
 * launches through home(), finds views by type or by shown text with the static helpers at the
 * end, taps or pulls them, and checks the next activity, its intent extras or figures against the
 * server's Store. A test that changes the shared server seed undoes the change in a finally block.
 * drawFrames turns on Robolectric's static ShadowView flags for native-graphics tests, and
 * simulatedFrames turns them off again after each such test.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draromex.ui.PhotoActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.index.IndexCouponsActivity;
import com.draromex.ui.index.ItemIndexBusinessView;
import com.draromex.ui.index.MallIndexBannerOption;
import com.draromex.ui.index.SpecialView;
import com.draromex.ui.intelligence.IntelligenceDetailsActivity;
import com.draromex.ui.order.OrderActivity;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.property.cash.CashActivity;
import com.draromex.ui.shop.ShopActivity;
import com.draromex.ui.web.WebActivity;
import com.zallelia.model.pojo.index.IndexBanner;
import com.zallelia.model.pojo.index.SpecialContent;
import com.zallelia.widget.recyclerview.RefreshLayout;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Area C: home tabs and discovery, driven from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AreaCHomeTest {

    private final Host host = new Host();

    private HomeActivity home() {
        Host.server().setVersion(1, 1);
        Activity a = host.launch();
        // Calls run(1000) at most 20 more times until the launcher has reached HomeActivity.
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        assertTrue(a instanceof HomeActivity);
        return (HomeActivity) a;
    }

    private boolean framesDrawn;

    /** Views drawn and view animations run as on a device, from here to the end of the test (native graphics only). */
    private void drawFrames() {
        framesDrawn = true;
        // These flags are static, so without the reset in simulatedFrames they would stay on for
        // later tests in the same process.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void simulatedFrames() {
        if (!framesDrawn) return;
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void indexShowsBannersCategoriesTickerAndSpecialsAndRefreshes() {
        drawFrames();
        HomeActivity home = home();
        MallIndexBannerOption top = first(home.getWindow().getDecorView(), MallIndexBannerOption.class);
        PagerAdapter banners = ((ViewPager) top.findViewById(R.id.banner)).getAdapter();
        // Page titles hold the banner image URL. With the seeded banners, page 2 repeats page 0,
        // so the pager wraps around; once a third banner is added below, page 2 becomes that one.
        assertTrue(banners.getPageTitle(0).toString().endsWith("/img/banner1.png"));
        assertEquals(banners.getPageTitle(0), banners.getPageTitle(2));
        // the server's three categories and the app's own two tiles, once each
        for (String tile : new String[]{"手办模型", "动漫周边", "书籍画集", "领券中心", "客服"}) {
            // Each tile text must be visible exactly once in the header; the assertion message
            // names the failing tile.
            assertEquals(tile, 1, texts(top, tile).size());
        }
        assertNotNull(text(top, "魔法少女小队官方画集情报"));
        RecyclerView list = home.findViewById(R.id.list);
        // seek scrolls until the text is bound, since items further down are not created until the
        // list reaches them.
        assertNotNull(seek(host, list, "人气推荐"));
        assertNotNull(seek(host, list, "星之旅人 主角 1/7 比例手办"));
        // Back to the top, so the header is in place when the pull refreshes it.
        list.scrollToPosition(0);

        Store store = Host.server().store();
        ArrayNode seed = (ArrayNode) store.seed.get("banners");
        // A deep copy of the first seeded banner that differs only in its image URL, so the
        // original entry stays untouched.
        ObjectNode extra = ((ObjectNode) seed.get(0).deepCopy()).put("phoneImageUrl", "$BASE/img/banner3.png");
        synchronized (store) {
            // Appended under the store's lock. The seed belongs to the shared server, so the
            // finally block removes it even when an assertion fails.
            seed.add(extra);
        }
        try {
            pull(home.findViewById(R.id.refresh));
            host.run(500);
            // The adapter is read again after the refresh rather than reusing the earlier
            // reference.
            banners = ((ViewPager) top.findViewById(R.id.banner)).getAdapter();
            assertTrue(banners.getPageTitle(2).toString().endsWith("/img/banner3.png"));
        } finally {
            synchronized (store) {
                seed.remove(seed.size() - 1);
            }
        }
    }

    @Test
    public void bannerSpecialAndMoreLinksOpenTheirScreens() {
        HomeActivity home = home();
        MallIndexBannerOption top = first(home.getWindow().getDecorView(), MallIndexBannerOption.class);
        ViewPager banner = top.findViewById(R.id.banner);
        View page = null;
        // Only pages the ViewPager has created as children are searched; each carries its
        // IndexBanner under banner_tag, and the page whose URL ends with the product path is kept.
        for (int i = 0; i < banner.getChildCount(); i++) {
            IndexBanner b = (IndexBanner) banner.getChildAt(i).getTag(R.id.banner_tag);
            if (b != null && b.getUrl().endsWith("/product/A85QUP8U90.html")) page = banner.getChildAt(i);
        }
        page.performClick();
        Activity product = host.run(500);
        assertTrue(String.valueOf(product), product instanceof ProductDetailsActivity);
        assertEquals("星之旅人 主角 1/7 比例手办", ((TextView) product.findViewById(R.id.product_title)).getText().toString());
        host.back();
        host.run(300);

        // a product of a special bar, the 预售专区 banner bar, and a bar's "more" link
        RecyclerView list = home.findViewById(R.id.list);
        click(seek(host, list, "星之旅人 配角 景品手办"));
        Activity special = host.run(500);
        // The special bar's product opens a screen that gets the product code as the code extra.
        assertEquals("D60PRIZE06", special.getIntent().getStringExtra("code"));
        host.back();
        host.run(300);
        // Scrolls to the last item and runs the host, so the bottom special bars are bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(0);
        View bar = null;
        for (SpecialView v : all(list, SpecialView.class)) {
            // Keeps the last SpecialView whose root is tagged with a SpecialContent; tapping that
            // root opens the bar's own screen.
            if (v.findViewById(R.id.root).getTag() instanceof SpecialContent) bar = v.findViewById(R.id.root);
        }
        bar.performClick();
        special = host.run(500);
        assertEquals("D50PRESALE", special.getIntent().getStringExtra("code"));
        host.back();
        host.run(300);
        list.scrollToPosition(0);
        host.run(0);
        // seek finds the section title, and its parent holds the more link.
        TextView hot = seek(host, list, "人气推荐");
        ((View) hot.getParent()).findViewById(R.id.to_more).performClick();
        Activity filter = host.run(1000);
        assertTrue(filter instanceof ProductFilterActivity);
        assertEquals("sales,desc", filter.getIntent().getStringExtra("sortString"));
        // The hot-sort label shows the highlight colour when the filter opens sorted by sales,
        // descending.
        assertEquals(filter.getResources().getColor(R.color._ff702b), ((TextView) filter.findViewById(R.id.sort_hot)).getCurrentTextColor());
        // other tests' orders change the sales ranking: the server's best seller comes first
        String best;
        synchronized (Host.server().store()) {
            // Reads the best seller's title under the store's lock at the time of the check, since
            // sales counts move with the orders of other tests.
            best = Collections.max(Host.server().store().products.values(), Comparator.comparingInt(p -> p.sales)).title;
        }
        assertNotNull(text(filter.findViewById(R.id.product_list), best));
    }

    @Test
    public void couponTileOpensTheCouponCentreWithTheServersPromotions() {
        HomeActivity home = home();
        click(text(first(home.getWindow().getDecorView(), MallIndexBannerOption.class), "领券中心"));
        Activity coupons = host.run(500);
        assertTrue(coupons instanceof IndexCouponsActivity);
        assertNotNull(text(coupons.getWindow().getDecorView(), "全场满200减20"));
        // Only some of the server's promotions belong in the coupon centre; this title must be
        // absent.
        assertNull(text(coupons.getWindow().getDecorView(), "周年庆满60减6"));
    }

    @Test
    public void customerServiceTileOpensQqChat() {
        HomeActivity home = home();
        click(text(first(home.getWindow().getDecorView(), MallIndexBannerOption.class), "客服"));
        host.run(0);
        // host.outside holds intents that went outside the app. The last one must be a VIEW intent
        // with this chat URI, and the app must stay on the same home activity.
        Intent qq = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=10000&version=1", qq.getDataString());
        assertSame(home, host.top());
    }

    @Test
    public void shopTileOpensTheShop() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.list);
        // The shop tiles sit near the end of the index list, so the list is scrolled there first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(0);
        ItemIndexBusinessView shops = first(home.getWindow().getDecorView(), ItemIndexBusinessView.class);
        click(text(shops, "模型手办专营店"));
        Activity shop = host.run(1000);
        assertTrue(shop instanceof ShopActivity);
        // The shop screen gets the shop's id as a long extra; -1 is only the default when the
        // extra is missing.
        assertEquals(2L, shop.getIntent().getLongExtra("shopId", -1));
    }

    @Test
    public void categoryTabListsTheTreeAndOpensACategorysProducts() {
        HomeActivity home = home();
        host.click(R.id.navigation_classify);
        host.run(500);
        View second = home.findViewById(R.id.list_section_one);
        assertNotNull(text(second, "动漫周边"));
        // The first column lists top-level categories, and the second lists the children of the
        // chosen one.
        assertNotNull(text(home.findViewById(R.id.list_section_two), "比例手办"));
        click(text(home.findViewById(R.id.list_section_two), "比例手办"));
        Activity filter = host.run(1000);
        assertTrue(filter instanceof ProductFilterActivity);
        View products = filter.findViewById(R.id.product_list);
        assertNotNull(text(products, "星之旅人 主角 1/7 比例手办"));
        // Products outside the chosen category must not be listed, while its sibling categories
        // are.
        assertNull(text(products, "机甲纪元 1/100 拼装模型【预售】"));
        assertNotNull(text(filter.findViewById(R.id.category_list), "景品手办"));
    }

    @Test
    public void newsTabShowsChannelsAndTheirArticles() {
        HomeActivity home = home();
        host.click(R.id.navigation_intelligence);
        host.run(500);
        View tabs = home.findViewById(R.id.tabs);
        assertNotNull(text(tabs, "新品资讯"));
        ViewPager pager = home.findViewById(R.id.pager);
        assertNotNull(text(pager, "星之旅人 1/7 手办正式开订"));
        click(text(tabs, "活动公告"));
        host.run(500);
        // Tapping the second channel tab moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(text(pager, "春节物流安排公告"));
    }

    @Test
    public void tickerMoreBringsBackTheSameHomeOnItsNewsTab() {
        HomeActivity home = home();
        first(home.getWindow().getDecorView(), MallIndexBannerOption.class).findViewById(R.id.intelligence_more).performClick();
        // The ticker's more link reuses the running HomeActivity rather than starting a new one,
        // and switches it to the news tab.
        assertSame(home, host.run(500));
        assertEquals(R.id.navigation_intelligence, ((BottomNavigationView) home.findViewById(R.id.bottomMenu)).getSelectedItemId());
        assertNotNull(text(home.findViewById(R.id.tabs), "活动公告"));
    }

    @Test
    public void articleShowsContentAndOpensItsImageAndLink() {
        HomeActivity home = home();
        host.click(R.id.navigation_intelligence);
        host.run(500);
        click(text(home.findViewById(R.id.pager), "机甲纪元拼装模型预售开启"));
        Activity article = host.run(500);
        assertTrue(article instanceof IntelligenceDetailsActivity);
        assertEquals("机甲纪元拼装模型预售开启", ((TextView) article.findViewById(R.id.title_article)).getText().toString());
        TextView content = article.findViewById(R.id.content);
        assertTrue(content.getText().toString().contains("预售期间支付定金即可锁定。"));
        // The inline link opens the in-app browser at the product page.
        span(content, "立即查看").onClick(content);
        Activity web = host.run(300);
        assertTrue(web instanceof WebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/product/D50PRESALE.html"));
        // Two backs close the browser and then the article.
        host.back();
        host.back();
        host.run(300);
        click(text(home.findViewById(R.id.pager), "星之旅人 1/7 手办正式开订"));
        article = host.run(500);
        // In this article the first clickable span is the image, which opens the photo viewer with
        // the image URL as the first entry of its list.
        content = article.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity photo = host.run(300);
        assertTrue(photo instanceof PhotoActivity);
        assertTrue(photo.getIntent().getStringArrayListExtra("list").get(0).endsWith("/img/article1.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardShowsTheServersFiguresAndOpensPersonalPages() {
        drawFrames();
        String phone = Host.server().newBuyer();
        Store store = Host.server().store();
        // Finds the new buyer by phone, so that a message and one order can be created for it
        // before login.
        Store.User user = store.users.values().stream().filter(u -> phone.equals(u.mobilePhone)).findFirst().get();
        Host.server().sendMessage(user.id, "测试", "未读消息");
        Host.server().placeOrder(phone, "B20BADGE02-01", 1);
        HomeActivity home = home();
        // host.logIn is expected to bring the same home activity back to the front.
        assertSame(home, host.logIn(phone, "abc12345"));
        host.click(R.id.navigation_me);
        host.run(500);
        assertEquals(phone, ((TextView) home.findViewById(R.id.username)).getText().toString());
        assertEquals("1000", ((TextView) home.findViewById(R.id.pre_save_value)).getText().toString());
        assertEquals("500", ((TextView) home.findViewById(R.id.point_value)).getText().toString());
        // The expected count comes from the store: this user's unused coupons whose promotion ends
        // after the current time.
        assertEquals(String.valueOf(store.coupons.stream().filter(c -> c.userId == user.id && !c.used
                        && store.promotions.get(c.promotionId).validEndTime > System.currentTimeMillis()).count()),
                ((TextView) home.findViewById(R.id.coupon_value)).getText().toString());
        // The one unpaid order shows 1, an empty count is hidden (0), and the unread message shows
        // as a dot (-1).
        assertEquals(1, badge(home.findViewById(R.id.wait_pay)));
        assertEquals(0, badge(home.findViewById(R.id.wait_send)));
        assertEquals(-1, badge(home.findViewById(R.id.me_msg_reminder)));
        assertEquals("0", ((TextView) home.findViewById(R.id.value_my_collect)).getText().toString());

        // pull to refresh reads the server again
        Host.server().placeOrder(phone, "B20BADGE02-01", 1);
        // A second unpaid order is placed, and the badge shows 2 only once the pull makes the app
        // read the server again. The loop walks up from the user name to the nearest
        // RefreshLayout, which takes the pull.
        View me = home.findViewById(R.id.username);
        while (!(me instanceof RefreshLayout)) me = (View) me.getParent();
        pull(me);
        host.run(500);
        assertEquals(2, badge(home.findViewById(R.id.wait_pay)));

        host.click(R.id.pre_save);
        assertTrue(host.run(300) instanceof CashActivity);
        host.back();
        host.run(300);
        host.click(R.id.wait_pay_root);
        Activity orders = host.run(300);
        assertTrue(orders instanceof OrderActivity);
        // The unpaid tile opens the order screen on its second page.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
        host.back();
        host.run(300);
        host.click(R.id.order_complete_root);
        orders = host.run(300);
        PagerAdapter pages = ((ViewPager) orders.findViewById(R.id.pager)).getAdapter();
        // The completed tile opens an order screen with a single page for completed orders.
        assertEquals(1, pages.getCount());
        assertEquals("已完成", pages.getPageTitle(0).toString());
    }

    @Test
    public void doubleTappingTheHomeTabScrollsTheIndexToTheTop() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.list);
        // Scrolling 2000 pixels takes the header off screen, so it is no longer a child of the
        // list.
        list.scrollBy(0, 2000);
        host.run(0);
        assertNull(first(list, MallIndexBannerOption.class));
        // The first item view in the bottom navigation's menu view, which is the home tab.
        View tab = ((ViewGroup) ((BottomNavigationView) home.findViewById(R.id.bottomMenu)).getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at point 10,10, each a down and then an up 50 ms later.
        for (long at : new long[]{t, t + 100}) {
            tab.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            tab.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        host.run(1000);
        // After the double tap and a run, the header is back at the top of the list.
        assertEquals(0, first(list, MallIndexBannerOption.class).getTop());
    }

    @Test
    public void backTwiceLeavesOnlyFromTheHomeTab() throws InterruptedException {
        HomeActivity home = home();
        host.click(R.id.navigation_classify);
        // Back on another tab only switches to the home tab.
        host.back();
        assertEquals(R.id.navigation_home, ((BottomNavigationView) home.findViewById(R.id.bottomMenu)).getSelectedItemId());
        assertFalse(home.isFinishing());
        host.back();
        // The first back on the home tab shows a toast and keeps the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100); // the app's 2 s window runs on an Rx timer, in real time
        host.run(0);
        // Once the window has passed, back only repeats the toast; onBackPressed right after,
        // within the new window, finishes the activity.
        host.back();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // ------------------------------------------------------------------ view helpers

    static <T extends View> T first(View root, Class<T> type) {
        // Pre-order depth-first search that includes the root; returns the first view of the type
        // or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Collects every view of the type in pre-order, the root and nested matches included.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // never match.
        if (v.getVisibility() != View.VISIBLE) return;
        // Matches the whole shown text exactly, not a part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    static TextView text(View root, String text) {
        List<TextView> all = texts(root, text);
        // The first match in tree order, or null, which tests use to assert absence.
        return all.isEmpty() ? null : all.get(0);
    }

    /** Taps a view where a user would: on the view itself or the nearest parent that listens for taps. */
    static void click(View v) {
        // Walks up while the view has no click listener; if no view has one, the walk stops at the
        // top view, which is clicked.
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Scrolls the list down until a view showing the text is on screen. */
    static TextView seek(Host host, RecyclerView list, String text) {
        TextView found = text(list, text);
        // Tries each adapter position in turn from 0, running the host after each scroll so the
        // item gets bound, and returns null if no position shows the text.
        for (int p = 0; found == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            host.run(0);
            found = text(list, text);
        }
        return found;
    }

    /** The number on the count badge the app put on a view (0 hidden, -1 a dot). */
    static int badge(View target) {
        try {
            // Reads a private field named number from the object the app set as the parent's tag;
            // a missing field becomes an AssertionError, and a null tag throws
            // NullPointerException at getClass.
            Object badge = ((View) target.getParent()).getTag();
            java.lang.reflect.Field number = badge.getClass().getDeclaredField("number");
            number.setAccessible(true);
            return (Integer) number.get(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drawn down the pull-to-refresh area from its top. */
    static void pull(View refresh) {
        long at = SystemClock.uptimeMillis();
        // Presses at the horizontal centre, 10 px from the top.
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y 40 to 400 in 30 px steps, thirteen moves, each stamped y ms after the
        // press, then lifts at y 400 after 450 ms.
        for (int y = 40; y <= 400; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(at, at + 450, MotionEvent.ACTION_UP, x, 400, 0));
    }

    static ClickableSpan span(TextView view, String text) {
        Spanned s = (Spanned) view.getText();
        // Returns the first ClickableSpan over the range where the text first occurs in the view's
        // text.
        int at = s.toString().indexOf(text);
        return s.getSpans(at, at + text.length(), ClickableSpan.class)[0];
    }
}
