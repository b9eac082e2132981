/*
 * Robolectric tests of the shop screen and its tabs: index, all products, category and customer
 * service, driven against the stub server's Store. openShop() optionally logs a buyer in, launches
 * the app, waits for home, and opens a shop from the index list by its name. Checks read the
 * screen through scrollTo(), titles() and the static text() helper, and the server through user()
 * and coupons(). Between UI actions host.run() advances the app, and its result is taken as the
 * activity on top.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.index.IndexCouponsActivity;
import com.draromex.ui.order.SearchActivity;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Store;

/** Area E: the shop screen and its four tabs, reached from the mall index's shop row. */
@RunWith(RobolectricTestRunner.class)
public class AreaEShopTest {
    /**
     * The buyer's phone number, created only while still null, so later logged-in tests reuse the
     * same account.
     */
    private static String buyer;

    private final Host host = new Host();

    /** Launcher -> home -> the index's recommended-shops row -> that shop (logged in first when asked). */
    private Activity openShop(String shopName, boolean logIn) {
        Host.server().setVersion(1, 1);
        if (logIn) {
            if (buyer == null) buyer = Host.server().newBuyer();
            // Here login happens before launch, so the home screen is reached already signed in.
            host.logIn(buyer, "abc12345");
        }
        host.launch();
        Activity home = host.run(3000);
        // After a first 3000 ms wait, this polls up to 20 more times, 500 ms each, until the home
        // screen is on top.
        for (int i = 0; i < 20 && !(home instanceof HomeActivity); i++) home = host.run(500);
        assertTrue(home instanceof HomeActivity);
        RecyclerView list = home.findViewById(R.id.list);
        View row = scrollTo(list, v -> text(v, shopName) != null);
        assertNotNull("the index shows the shop " + shopName, row);
        // The tap goes to the parent of the name's text view, which is the clickable shop entry.
        tap((View) text(row, shopName).getParent());
        Activity shop = host.run(2000);
        assertTrue(shop instanceof ShopActivity);
        return shop;
    }

    @Test
    public void shopHomeShowsTheShopsNameBannerCouponsSpecialsAndOtherTabs() {
        Activity shop = openShop("次元周边旗舰店", false);
        // The shop's expected values come from the server's seed, shop id 1.
        Store.Shop seed = Host.server().store().shops.get(1L);

        assertEquals(seed.shopName, ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.root_banner).getVisibility());
        assertNotNull(text(shop.findViewById(R.id.coupons_list), "满100减10"));
        // the navigation tab that leads back to this shop is left out, the other one opens its link
        ViewGroup tabs = shop.findViewById(R.id.tabs);
        // The tab for the shop's own home is left out of the tab strip.
        assertNull(text(tabs, "店铺首页"));
        // specials: the products of the shop's bars
        RecyclerView list = shop.findViewById(R.id.list);
        assertNotNull(scrollTo(list, v -> text(v, "机甲纪元 法兰绒毛毯") != null));
        assertNotNull(scrollTo(list, v -> text(v, "星之旅人 抱枕 45cm") != null));

        // The new-arrivals tab opens the product filter limited to this shop.
        tap((View) text(tabs, "新品上架").getParent());
        Activity filter = host.run(1000);
        assertTrue(filter instanceof ProductFilterActivity);
        assertEquals(1L, filter.getIntent().getLongExtra("shopId", -1));
    }

    @Test
    public void receiveAShopCouponThenSeeAllTheShopsCoupons() {
        Activity shop = openShop("次元周边旗舰店", true);
        Store.User me = user();
        // Counting before and after keeps the check relative to whatever coupons this account
        // already holds.
        int before = coupons(me, 1);

        View coupon = scrollTo(shop.findViewById(R.id.coupons_list), v -> text(v, "满100减10") != null);
        tap(coupon.findViewById(R.id.can_layout));
        host.run(500);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, coupons(me, 1));
        // one per user: the server's refusal is shown
        tap(coupon.findViewById(R.id.can_layout));
        host.run(500);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, coupons(me, 1));

        // The more link opens the full coupon list, which reflects the coupon just received.
        host.click(R.id.to_more);
        Activity all = host.run(1000);
        assertTrue(all instanceof IndexCouponsActivity);
        RecyclerView list = all.findViewById(R.id.list);
        View taken = scrollTo(list, v -> text(v, "满100减10") != null);
        assertEquals("已领取", ((TextView) taken.findViewById(R.id.receive)).getText().toString());
        assertFalse(taken.findViewById(R.id.receive).isEnabled());
        // the mall-wide coupon applies to this shop too, another shop's does not
        View mall = scrollTo(list, v -> text(v, "全场满200减20") != null);
        assertNull(scrollTo(list, v -> text(v, "满500减50") != null));
        int mallBefore = coupons(me, 3);
        tap(mall.findViewById(R.id.receive));
        host.run(500);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mallBefore + 1, coupons(me, 3));
    }

    @Test
    public void allProductsSortAndSaleTypeFollowTheServersOrder() {
        Activity shop = openShop("模型手办专营店", false);
        host.click(R.id.navigation_shop_all_products);
        host.run(1000);

        // The titles are compared as exact ordered lists, so each step checks the order the server
        // returned.
        assertEquals(List.of("星之旅人 主角 1/7 比例手办", "机甲纪元 1/100 拼装模型【预售】", "星之旅人 配角 景品手办"), titles(shop));
        host.click(R.id.sort_price);
        host.run(500);
        assertEquals(List.of("星之旅人 配角 景品手办", "机甲纪元 1/100 拼装模型【预售】", "星之旅人 主角 1/7 比例手办"), titles(shop));
        // a second tap turns the price order round
        host.click(R.id.sort_price);
        host.run(500);
        assertEquals(List.of("星之旅人 主角 1/7 比例手办", "机甲纪元 1/100 拼装模型【预售】", "星之旅人 配角 景品手办"), titles(shop));
        host.click(R.id.sort_news);
        host.run(500);
        assertEquals(List.of("机甲纪元 1/100 拼装模型【预售】", "星之旅人 配角 景品手办", "星之旅人 主角 1/7 比例手办"), titles(shop));

        // Pre-sale and in-stock each narrow the three products, to one and to two.
        host.click(R.id.pre_sell);
        host.run(500);
        assertEquals(List.of("机甲纪元 1/100 拼装模型【预售】"), titles(shop));
        host.click(R.id.now_sell);
        host.run(500);
        assertEquals(List.of("星之旅人 配角 景品手办", "星之旅人 主角 1/7 比例手办"), titles(shop));
        // tapping the chosen sale type again drops the filter
        host.click(R.id.now_sell);
        host.run(500);
        assertEquals(3, titles(shop).size());
    }

    @Test
    public void shopCategoryOpensTheFilterOnThatCategoryOfTheShop() {
        Activity shop = openShop("次元周边旗舰店", false);
        host.click(R.id.navigation_shop_classify);
        host.run(1000);
        View classes = shop.findViewById(R.id.frmHomeContainer);
        assertNotNull(text(classes, "挂件徽章"));
        assertNotNull(text(classes, "家居服饰"));

        // Tapping a category opens the filter with both the shop id and the category id.
        tap(text(classes, "抱枕毛毯"));
        Activity filter = host.run(1500);
        assertTrue(filter instanceof ProductFilterActivity);
        assertEquals(1L, filter.getIntent().getLongExtra("shopId", -1));
        // The category id arrives as a serializable extra; assertEquals with 105L passes only when
        // it is stored as a Long equal to 105.
        assertEquals(105L, filter.getIntent().getSerializableExtra("selectCId"));
        RecyclerView list = filter.findViewById(R.id.product_list);
        assertNotNull(scrollTo(list, v -> text(v, "机甲纪元 法兰绒毛毯") != null));
        assertNull(scrollTo(list, v -> text(v, "魔法少女小队 印花T恤") != null));
    }

    @Test
    public void customerServiceOpensTheShopsQqOrWangwang() {
        Activity shop = openShop("次元周边旗舰店", false);
        host.click(R.id.navigation_shop_customer_service);
        host.run(1000);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tool_bar).getVisibility());

        host.click(R.id.qq_cs);
        // The contact buttons send view intents out of the app; the last one in host.outside is
        // the one just sent.
        Intent qq = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The intent's data must hold the shop's QQ value from the seed, and the failure message
        // shows the data string.
        assertTrue(qq.getDataString(), qq.getDataString().contains(Host.server().store().shops.get(1L).qq));
        host.click(R.id.wangwang_cs);
        Intent ww = host.outside.get(host.outside.size() - 1);
        assertTrue(ww.getDataString(), ww.getDataString().contains(Host.server().store().shops.get(1L).wangwang));
    }

    @Test
    public void shopWithoutWangwangHidesItsButton() {
        Activity shop = openShop("模型手办专营店", false);
        host.click(R.id.navigation_shop_customer_service);
        host.run(1000);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.qq_cs).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.wangwang_cs).getVisibility());
        // back goes to the shop's index tab first, then leaves the shop
        host.back();
        // The first back leaves the customer-service tab and shows the shop's index again, without
        // leaving the screen.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.root_shop_msg).getVisibility());
        assertTrue(host.back() instanceof HomeActivity);
    }

    @Test
    public void searchInsideTheShopAndShareTheShop() {
        // The property is set only after the shop is open, so only the search screen's spinner is
        // affected.
        Activity shop = openShop("次元周边旗舰店", false);
        // spinners notify a new selection once, from layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            searchInShop();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }

        // The share button is hidden on the shop's index tab and shown on the all-products tab.
        assertEquals(View.GONE, shop.findViewById(R.id.share).getVisibility());
        host.click(R.id.navigation_shop_all_products);
        host.run(1000);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.share).getVisibility());
        host.click(R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is the server's search page, limited to shop 1 through its last
        // parameter.
        assertTrue(link, link.startsWith(Host.server().baseUrl() + "/search.html?") && link.endsWith("shopId=1"));
    }

    // ---------------------------------------------------------------- helpers

    private void searchInShop() {
        host.click(R.id.search);
        Activity search = host.run(500);
        assertTrue(search instanceof SearchActivity);
        // The text is set directly on the box and the search key action fired, so the query is
        // submitted from the shop's search screen.
        EditText box = search.findViewById(R.id.search_blank);
        box.setText("星之旅人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity filter = host.run(1500);
        assertTrue(filter instanceof ProductFilterActivity);
        assertEquals(1L, filter.getIntent().getLongExtra("shopId", -1));
        RecyclerView list = filter.findViewById(R.id.product_list);
        // shop 1's 星之旅人 product only, not shop 2's figures
        assertNotNull(scrollTo(list, v -> text(v, "星之旅人 抱枕 45cm") != null));
        assertNull(scrollTo(list, v -> text(v, "星之旅人 主角 1/7 比例手办") != null));
        // Two backs leave the results and the search screen, back to the shop.
        host.back();
        host.back();
    }

    private Store.User user() {
        // The buyer is found by phone number, so this needs openShop to have been called with
        // logIn true first.
        for (Store.User u : Host.server().store().users.values()) if (buyer.equals(u.mobilePhone)) return u;
        throw new AssertionError(buyer);
    }

    /**
     * Counts the coupons of one promotion that this user holds on the server.
     */
    private static int coupons(Store.User u, long promotionId) {
        int n = 0;
        for (Store.Coupon c : Host.server().store().coupons) if (c.userId == u.id && c.promotionId == promotionId) n++;
        return n;
    }

    /** Product titles of the shop's all-products page, in order. */
    private List<String> titles(Activity shop) {
        // The page is reached as the grandparent of the price sort button, because the shop's
        // index tab also has a view with the list id; searching from this page reaches the
        // all-products list.
        View page = ((View) shop.findViewById(R.id.sort_price).getParent().getParent());
        RecyclerView list = page.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // A hidden list gives an empty result.
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(0);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.title);
            // Only bound rows whose title is visible count; unbound positions give a null holder
            // and are skipped.
            if (t != null && t.getVisibility() == View.VISIBLE) out.add(t.getText().toString());
        }
        return out;
    }

    private void tap(View v) {
        // The looper is run after the click, so work the click posted has happened before the next
        // check.
        v.performClick();
        host.run(0);
    }

    /** Scrolls the list item by item until an item matches; null when none does. */
    private View scrollTo(RecyclerView list, Predicate<View> match) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(0);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // Positions that are still not laid out after the scroll are skipped instead of
            // failing.
            if (h != null && match.test(h.itemView)) return h.itemView;
        }
        return null;
    }

    /** The shown text view under root with exactly this text. */
    static TextView text(View root, String s) {
        // A view that is not visible hides its whole subtree, so text inside gone or invisible
        // parents is never matched.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact full text; a text that only contains s does not count.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order: the first match found is returned.
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
