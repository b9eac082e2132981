/*
 * Robolectric tests that drive the app from its launcher against the stub server, through search,
 * the product list's sorting, filtering, paging and sharing, and the product page with its
 * dialogs. home() waits for the home screen and can log in a buyer account held in a static field.
 * product() and nextProduct() reach a product page through search(), which types a query and fires
 * the keyboard's search action. Each step follows a UI action with host.run(ms), whose result is
 * used as the activity now on top. Assertions read both the screen (titles, find, textOf) and the
 * server's Store (cartQuantity, favs, coupons). The Store checks locate the buyer by phone number
 * through user(), so they work only in tests that logged in.
 */
package com.draromex;

import static com.draromex.AreaCHomeTest.click;
import static com.draromex.AreaCHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.draromex.ui.PhotoActivity;
import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.order.BalanceActivity;
import com.draromex.ui.order.SearchActivity;
import com.draromex.ui.product.ProductCouponsDialog;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.product.ProductParamsDialog;
import com.draromex.ui.product.ProductSpecDialog;
import com.draromex.ui.product.TopSearchBlank;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.share.ShareWindow;
import com.draromex.ui.shop.ContactCSDialog;
import com.draromex.ui.shop.ShopActivity;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.umeng.socialize.ShareAction;
import com.zallelia.model.cookie.PersistentCookieJar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import stubserver.Store;

/** Area D: search and product, driven from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AreaDSearchProductTest {

    /**
     * Phone number of the buyer account; it is created once while null and then reused by every
     * later test here that logs in.
     */
    private static String buyer;
    private final Host host = new Host();

    private HomeActivity home(boolean logIn) {
        // Sets the version the stub server reports before launching, so the launch path does not
        // depend on an earlier test's setting.
        Host.server().setVersion(1, 1);
        Activity a = host.launch();
        // The launcher may show other screens first: this polls up to 20 times, 1000 ms each,
        // until the home screen is on top.
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        assertTrue(a instanceof HomeActivity);
        if (logIn) {
            if (buyer == null) buyer = Host.server().newBuyer();
            // Logging in must leave the same home instance on top, which is what later clicks on
            // home views rely on.
            assertSame(a, host.logIn(buyer, "abc12345"));
        }
        return (HomeActivity) a;
    }

    /** From home: the search bar, a query, then the product with this title in the results. */
    private ProductDetailsActivity product(boolean logIn, String query, String title) {
        home(logIn);
        host.click(R.id.root_search);
        host.run(300);
        // The results screen is found by walking to the matching title with find(), which scrolls,
        // because the product may be off screen.
        Activity list = search(query);
        click(find((RecyclerView) list.findViewById(R.id.product_list), title));
        Activity product = host.run(800);
        assertTrue(product instanceof ProductDetailsActivity);
        return (ProductDetailsActivity) product;
    }

    /** From a product page: back, its search icon, a query, then the product with this title. */
    private ProductDetailsActivity nextProduct(String query, String title) {
        // Back from the product page returns to its results list, whose search icon opens a new
        // search screen.
        host.back();
        host.run(300);
        host.click(R.id.search_icon);
        host.run(300);
        click(find((RecyclerView) search(query).findViewById(R.id.product_list), title));
        // Unlike product(), the cast is not checked first, so a wrong screen shows up as a
        // ClassCastException.
        return (ProductDetailsActivity) host.run(800);
    }

    /** Types a query on the search screen and presses the keyboard's search key. */
    private Activity search(String query) {
        // search() only works from the search screen; typing into another activity's search_blank
        // would hit a different view.
        assertTrue(host.top() instanceof SearchActivity);
        host.type(R.id.search_blank, query);
        ((EditText) host.top().findViewById(R.id.search_blank)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return host.run(800);
    }

    /**
     * Opens the product filter with a bare intent, with no keyword and no shop, so the whole
     * catalogue is listed.
     */
    private Activity wholeMall() {
        host.start(new Intent(host.top(), ProductFilterActivity.class));
        return host.run(800);
    }

    @Test
    public void searchByKeywordHistoryAndHotWords() {
        home(false);
        host.click(R.id.root_search);
        Activity search = host.run(500);
        assertNotNull(text(search.findViewById(R.id.list_hot), "手办"));
        // getOrDefault gives 0 when the word was never searched, so the +1 check holds on a fresh
        // store as well.
        int before = Host.server().store().hotWords.getOrDefault("云端物语", 0);

        Activity list = search("云端物语");
        assertTrue(list instanceof ProductFilterActivity);
        assertEquals(List.of("云端物语 漫画 第1卷", "云端物语 漫画 第2卷"), titles(list));
        // Each submitted search raises the server's hot-word count for that exact keyword by one.
        assertEquals(before + 1, (int) Host.server().store().hotWords.get("云端物语"));

        host.back();
        host.run(500);
        // Back lands on the same search activity instance as before, so its history list, which
        // now holds the query, is read through the saved reference.
        click(text(search.findViewById(R.id.list_history), "云端物语"));
        list = host.run(800);
        // A search from history reopens the results with the keyword shown in the results screen's
        // own search bar.
        assertEquals("云端物语", ((TopSearchBlank) list.findViewById(R.id.search_blank)).getText());
        assertEquals(2, titles(list).size());

        host.back();
        host.run(300);
        click(text(search.findViewById(R.id.list_hot), "钥匙扣"));
        list = host.run(800);
        assertEquals(List.of("魔法少女小队 亚克力钥匙扣"), titles(list));
    }

    @Test
    public void searchFromAShopIsLimitedToItUnlessTheWholeMallIsChosen() {
        // Robolectric's own spinner stand-in calls the listener on every setSelection, which the
        // screen's listener (it selects again) would loop on; Android's selection does not
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            HomeActivity home = home(false);
            // The shop is found by its name on the home list and opened from there; its search
            // then offers the shop-or-mall selector.
            click(AreaCHomeTest.seek(host, home.findViewById(R.id.list), "模型手办专营店"));
            Activity shop = host.run(1000);
            assertTrue(shop instanceof ShopActivity);
            click(shop.findViewById(R.id.root_search).findViewById(R.id.search));
            Activity search = host.run(500);
            assertEquals(View.VISIBLE, search.findViewById(R.id.select_shop).getVisibility());

            Activity list = search("星之旅人");
            // The shop's id (2 here) travels to the results screen as the shopId extra, which
            // limits the results to that shop.
            assertEquals(2L, list.getIntent().getLongExtra("shopId", -1));
            assertEquals(Set.of("星之旅人 主角 1/7 比例手办", "星之旅人 配角 景品手办"), new HashSet<>(titles(list)));
            // the shop's list searches the shop again from its own search bar
            click(list.findViewById(R.id.search_blank).findViewById(R.id.search));
            // The results screen's own search bar keeps the same shopId, so searching again stays
            // inside the shop.
            assertEquals(2L, host.run(300).getIntent().getLongExtra("shopId", -1));
            host.back();
            host.run(300);

            host.back();
            host.run(300);
            ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
            host.run(300);
            list = search("星之旅人");
            // With a default of 0, reading -1 proves the extra is present and set to -1, rather
            // than absent.
            assertEquals(-1L, list.getIntent().getLongExtra("shopId", 0));
            // A product from outside the shop now appears, unlike in the shop-limited search
            // above.
            assertTrue(titles(list).contains("星之旅人 抱枕 45cm"));
        } finally {
            // The property is cleared in finally so that later tests get Robolectric's default
            // spinner behaviour even when an assertion fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void productListFollowsCategoryTabsAndLoadsTheNextPage() {
        HomeActivity home = home(false);
        host.click(R.id.navigation_classify);
        host.run(500);
        // The classify tab's second section lists categories; tapping one opens the product list
        // filtered to it, with its sub-category tabs above.
        click(AreaCHomeTest.seek(host, home.findViewById(R.id.list_section_two), "漫画"));
        Activity list = host.run(1000);
        assertEquals(List.of("星之旅人 漫画 第1卷", "云端物语 漫画 第1卷", "云端物语 漫画 第2卷"), titles(list));
        click(text(list.findViewById(R.id.category_list), "画集设定集"));
        host.run(800);
        assertEquals(List.of("魔法少女小队 官方画集【预售】"), titles(list));
        // The all tab drops the sub-category, giving back every product of the category: 4 here,
        // against 3 and 1 on the narrower tabs.
        click(text(list.findViewById(R.id.category_list), "全部"));
        host.run(800);
        assertEquals(4, titles(list).size());

        // an empty search is refused; the whole mall (no keyword) has more than one page of 10
        host.click(R.id.search_icon);
        host.run(300);
        // An empty query is refused on the spot: the search screen stays on top and a toast asks
        // for input.
        assertTrue(search("") instanceof SearchActivity);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        list = wholeMall();
        RecyclerView products = list.findViewById(R.id.product_list);
        // The first page holds 10 products even though the store has more.
        assertEquals(10, titles(list).size());
        // titles() leaves the list scrolled to its end, so it is reset to the top first; the
        // smooth scroll to the last row is what loads the next page.
        products.scrollToPosition(0);
        host.run(0);
        products.smoothScrollToPosition(products.getAdapter().getItemCount() - 1);
        host.run(1000);
        // After the extra loading the list holds every product in the store.
        assertEquals(Host.server().store().products.size(), titles(list).size());
    }

    @Test
    public void sortsByNewPriceBothWaysAndSales() {
        home(false);
        Activity list = wholeMall();
        // Sorting by newest puts the latest product first.
        host.click(R.id.sort_news);
        host.run(800);
        assertEquals("魔法少女小队 官方画集【预售】", titles(list).get(0));
        host.click(R.id.sort_price);
        host.run(800);
        // a new order starts the list again at its top
        RecyclerView products = list.findViewById(R.id.product_list);
        // A new order resets the list to position 0, even after titles() had scrolled it to the
        // end.
        assertEquals(0, ((LinearLayoutManager) products.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("魔法少女小队 亚克力钥匙扣", titles(list).get(0));
        // A second tap on price reverses the order, so the 899 figure, the dearest here, comes
        // first.
        host.click(R.id.sort_price);
        host.run(800);
        assertEquals("星之旅人 主角 1/7 比例手办", titles(list).get(0));
        host.click(R.id.sort_hot);
        host.run(800);
        assertEquals(List.of("魔法少女小队 亚克力钥匙扣", "星之旅人 漫画 第1卷", "魔法少女小队 印花T恤"), titles(list).subList(0, 3));
    }

    @Test
    public void filtersBySaleTypePresaleBrandAndPropertyAndResets() {
        home(false);
        Activity list = wholeMall();
        // The filter panel is opened first; its controls below then each reload the list from the
        // server.
        host.click(R.id.filter_icon);
        host.click(R.id.pre_sale);
        host.run(800);
        assertEquals(List.of("机甲纪元 1/100 拼装模型【预售】", "魔法少女小队 官方画集【预售】"), titles(list));
        // The pre-sale switch narrows the sale-type filter further, from two products to one.
        host.click(R.id.switch_pre_sell);
        host.run(800);
        assertEquals(List.of("机甲纪元 1/100 拼装模型【预售】"), titles(list));
        // Reset clears every filter and brings back the first page of 10.
        host.click(R.id.reset);
        host.run(800);
        assertEquals(10, titles(list).size());

        click(text(list.findViewById(R.id.brand), "星光模型"));
        host.run(800);
        assertEquals(Set.of("星之旅人 主角 1/7 比例手办", "机甲纪元 1/100 拼装模型【预售】", "星之旅人 配角 景品手办"), new HashSet<>(titles(list)));
        // A property value narrows the brand's three products down to the one that has it.
        click(text(list.findViewById(R.id.nature_container), "机甲纪元"));
        host.run(800);
        assertEquals(List.of("机甲纪元 1/100 拼装模型【预售】"), titles(list));
        host.click(R.id.reset);
        host.run(800);
        assertEquals(10, titles(list).size());
    }

    @Test
    public void productListIsSharedWithItsSearchLink() throws Exception {
        home(false);
        host.click(R.id.root_search);
        host.run(300);
        Activity list = search("云端物语");
        // the keyword list's bar is white: the share icon must not be
        int bar = ((ColorDrawable) list.findViewById(R.id.root_search_blank).getBackground()).getColor();
        ImageView icon = list.findViewById(R.id.search_blank).findViewById(R.id.share);
        // The icon is a GradientDrawable, and its colour is checked against the bar's plain
        // ColorDrawable colour.
        assertNotEquals(bar, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
        icon.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareWindow);
        share.findViewById(R.id.wechat).performClick();
        // ShareAction.getLast() returns the last share action built, so the check sees what the
        // dialog actually sent.
        ShareAction shared = ShareAction.getLast();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("云端物语", shared.getMedia().getWebTitle());
        // The link carries the keyword URL-encoded, so it is decoded before searching for it.
        assertTrue(URLDecoder.decode(shared.getMedia().getUrl(), "UTF-8").contains("/search.html?keyword=云端物语"));
    }

    @Test
    public void productDetailsShowTheServersProductAndDescription() {
        ProductDetailsActivity product = product(false, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        assertEquals("星之旅人 主角 1/7 比例手办", textOf(product, R.id.product_title));
        // The detail fields are filled from the server's product: price, stock status, the default
        // spec and the parameter summary.
        assertEquals("899", textOf(product, R.id.price));
        assertEquals("现货", textOf(product, R.id.status));
        assertEquals("已选：普通版", textOf(product, R.id.spec_value));
        assertEquals("比例高度...", textOf(product, R.id.params_value));
        assertEquals("模型手办专营店", textOf(product, R.id.shop_name));
        // the details tab folds the header away and loads the description
        host.click(R.id.details_check);
        host.run(500);
        WebView description = AreaCHomeTest.first(product.findViewById(R.id.scroll_container), WebView.class);
        // The description is HTML loaded with loadDataWithBaseURL; the shadow keeps that data, so
        // its text can be checked without rendering.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("精致还原角色造型。"));
    }

    @Test
    public void productImageOpensFullScreenAndIsSaved() {
        ProductDetailsActivity product = product(false, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        ViewPager pager = product.findViewById(R.id.pager_banner);
        // Tapping the first banner image opens the full-screen viewer, whose counter reads "1/2":
        // image one of two.
        pager.getChildAt(0).performClick();
        Activity photo = host.run(500);
        assertTrue(photo instanceof PhotoActivity);
        assertEquals("1/2", textOf(photo, R.id.photo_tv));
        // The write permission is granted beforehand, so saving goes straight to storage with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.photo_save_tv);
        host.run(1500);
        // The saved file is looked for in the public pictures directory of Robolectric's emulated
        // external storage.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertTrue(saved.length > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    @Test
    public void specAndQuantityAreChosenAndReachTheCart() {
        // This test logs in so the server can add to this buyer's cart.
        ProductDetailsActivity product = product(true, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        host.click(R.id.choice_spec);
        Dialog spec = ShadowDialog.getLatestDialog();
        assertTrue(spec instanceof ProductSpecDialog);
        click(text(spec.findViewById(R.id.list), "限定版"));
        host.run(0);
        assertEquals("已选：限定版", textOf(product, R.id.spec_value));
        // On the limited spec a tap on increase leaves the count at 1 and shows the purchase-limit
        // notice, so that spec allows one per buyer.
        spec.findViewById(R.id.virtual_increase).performClick();
        assertEquals("1", ((TextView) spec.findViewById(R.id.value_switch)).getText().toString());
        assertEquals(View.VISIBLE, spec.findViewById(R.id.limit_can_buy).getVisibility());

        click(text(spec.findViewById(R.id.list), "普通版"));
        spec.findViewById(R.id.virtual_increase).performClick();
        spec.findViewById(R.id.virtual_increase).performClick();
        // After switching back to the regular spec the count starts at 1, and the two increases
        // make 3.
        assertEquals("3", ((TextView) spec.findViewById(R.id.value_switch)).getText().toString());
        spec.findViewById(R.id.left_btn).performClick();
        host.run(500);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // cartQuantity sums only this buyer's ordinary cart lines for the SKU, so it sees the 3
        // just added.
        assertEquals(3, cartQuantity("A85QUP8U90-01"));
    }

    @Test
    public void parametersAreListed() {
        ProductDetailsActivity product = product(false, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        host.click(R.id.choice_params);
        Dialog params = ShadowDialog.getLatestDialog();
        assertTrue(params instanceof ProductParamsDialog);
        // The parameters dialog fills its list from a later step, so the looper is run before the
        // texts are looked up.
        host.run(0);
        assertNotNull(text(params.findViewById(R.id.list), "约240mm"));
        assertNotNull(text(params.findViewById(R.id.list), "PVC、ABS"));
    }

    @Test
    public void productCouponIsReceived() {
        ProductDetailsActivity product = product(true, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        host.click(R.id.get_promotion);
        host.run(500);
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons instanceof ProductCouponsDialog);
        RecyclerView list = coupons.findViewById(R.id.list);
        // The coupon title sits deep inside a row; this climbs parents until it reaches the
        // RecyclerView's direct child, which is the whole row holding the receive button.
        View row = (View) text(list, "满500减50").getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.receive).performClick();
        host.run(800);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The received coupon is promotion 2 on the server, and this buyer now holds exactly one
        // of it.
        assertEquals(1, coupons(2));
        // The row is looked up again after the reload, since the adapter may have rebound or
        // replaced the earlier row view.
        row = (View) text(list, "满500减50").getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        assertEquals("已领取", textOf(row, R.id.receive));
        assertFalse(row.findViewById(R.id.receive).isEnabled());
    }

    @Test
    public void productIsFavouredAndUnfavoured() {
        ProductDetailsActivity product = product(true, "星之旅人 配角", "星之旅人 配角 景品手办");
        host.click(R.id.collect);
        host.run(500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collect button is a ShineButton, whose checked state mirrors the favourite.
        assertTrue(((ShineButton) product.findViewById(R.id.collect)).isChecked());
        // The server's favourites for this buyer and SKU go from 1 back to 0 on the second tap.
        assertEquals(1, favs("D60PRIZE06-01"));
        host.click(R.id.collect);
        host.run(500);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(((ShineButton) product.findViewById(R.id.collect)).isChecked());
        assertEquals(0, favs("D60PRIZE06-01"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addToCartUpdatesTheCartBadge() {
        ProductDetailsActivity product = product(true, "毛毯", "机甲纪元 法兰绒毛毯");
        // text measured as on a device: the label fits its button on one line
        assertEquals(1, ((TextView) product.findViewById(R.id.add_bucket)).getLineCount());
        // The cart badge is read before and after, so the check is +1 whatever earlier tests left
        // in this buyer's cart.
        int before = AreaCHomeTest.badge(product.findViewById(R.id.cart));
        host.click(R.id.add_bucket);
        Dialog spec = ShadowDialog.getLatestDialog();
        // Reached through add to cart, the spec dialog's confirm button reads as a plain confirm.
        assertEquals("确定", ((TextView) spec.findViewById(R.id.left_btn)).getText().toString());
        spec.findViewById(R.id.left_btn).performClick();
        host.run(800);
        assertEquals(1, cartQuantity("F90BLANKT9-01"));
        assertEquals(before + 1, AreaCHomeTest.badge(product.findViewById(R.id.cart)));
    }

    @Test
    public void buyNowSettlesTheProductIntoTheBalanceScreen() {
        ProductDetailsActivity product = product(true, "徽章", "机甲纪元 吧唧徽章套装");
        host.click(R.id.buy_now);
        Dialog spec = ShadowDialog.getLatestDialog();
        // One increase makes the quantity 2 before confirming the purchase.
        spec.findViewById(R.id.virtual_increase).performClick();
        spec.findViewById(R.id.left_btn).performClick();
        Activity balance = host.run(1000);
        assertTrue(String.valueOf(balance), balance instanceof BalanceActivity);
        Store store = Host.server().store();
        // Buy now stores a cart line flagged buyNow with quantity 2, and then opens the balance
        // screen.
        assertTrue(store.carts.stream().anyMatch(l -> l.buyNow && l.skuCode.equals("B20BADGE02-01") && l.quantity == 2));
        // cartQuantity leaves out buyNow lines, so the ordinary cart for this SKU stays at 0.
        assertEquals(0, cartQuantity("B20BADGE02-01"));
    }

    @Test
    public void productIsSharedToEachPlatformAndItsLinkCopied() {
        ProductDetailsActivity product = product(false, "星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        // The two arrays are paired by index: each share button and the platform it must produce.
        int[] buttons = {R.id.wechat, R.id.weixin_circle, R.id.qq, R.id.qzone, R.id.weibo};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < buttons.length; i++) {
            // The share dialog is opened again on each pass, and every pass checks the title,
            // product link and thumbnail that were sent.
            host.click(R.id.share_btn);
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            ShareAction shared = ShareAction.getLast();
            assertEquals(platforms[i], shared.getPlatform());
            assertEquals("星之旅人 主角 1/7 比例手办", shared.getMedia().getWebTitle());
            assertTrue(shared.getMedia().getUrl().endsWith("/product/A85QUP8U90.html"));
            assertTrue(shared.getMedia().getThumbImage().getUrl().endsWith("/img/A85QUP8U90_1.png"));
        }
        host.click(R.id.share_btn);
        Dialog share = ShadowDialog.getLatestDialog();
        // Copy link puts the product URL on the clipboard and closes the dialog.
        share.findViewById(R.id.copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/product/A85QUP8U90.html"));
        assertFalse(share.isShowing());
    }

    @Test
    public void shopIsContactedByQqOrWangwang() {
        ProductDetailsActivity product = product(false, "钥匙扣", "魔法少女小队 亚克力钥匙扣");
        host.click(R.id.contact);
        Dialog cs = ShadowDialog.getLatestDialog();
        assertTrue(cs instanceof ContactCSDialog);
        cs.findViewById(R.id.qq_cs).performClick();
        host.run(0);
        // Each contact button sends an intent out of the app, recorded in host.outside, and the
        // last one is checked.
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=10001&version=1", last().getDataString());
        cs.findViewById(R.id.wangwang_cs).performClick();
        host.run(0);
        assertTrue(last().getDataString().contains("uid=ciyuan_shop"));
    }

    @Test
    public void soldOutLimitedAndPresaleProductsFollowTheirRules() {
        // sold out: the buttons are off and the spec sheet says so
        ProductDetailsActivity pillow = product(true, "抱枕", "星之旅人 抱枕 45cm");
        assertFalse(pillow.findViewById(R.id.buy_now).isEnabled());
        assertFalse(pillow.findViewById(R.id.add_bucket).isEnabled());
        host.click(R.id.choice_spec);
        Dialog spec = ShadowDialog.getLatestDialog();
        // Sold out: the spec sheet shows its disabled button and hides the enabled controls.
        assertEquals(View.VISIBLE, spec.findViewById(R.id.disabled_btn).getVisibility());
        assertEquals(View.GONE, spec.findViewById(R.id.enable_root).getVisibility());
        // The dialog is dismissed by hand, since the next search starts from this product page.
        spec.dismiss();

        // a limit of one: the second one is refused by the server, with the app's message
        ProductDetailsActivity figure = nextProduct("星之旅人 主角", "星之旅人 主角 1/7 比例手办");
        // The limited spec is added twice: the first add shows the success toast, the second the
        // failure toast after the server refuses it.
        for (String toast : new String[]{"已加入购物车", "加入购物车失败"}) {
            host.click(R.id.choice_spec);
            spec = ShadowDialog.getLatestDialog();
            click(text(spec.findViewById(R.id.list), "限定版"));
            spec.findViewById(R.id.left_btn).performClick();
            host.run(500);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // The refused add leaves exactly one of the limited spec in the cart.
        assertEquals(1, cartQuantity("A85QUP8U90-02"));

        // pre-sale: the deposit is shown beside the full price
        ProductDetailsActivity presale = nextProduct("拼装模型", "机甲纪元 1/100 拼装模型【预售】");
        assertEquals("预售", textOf(presale, R.id.label_product));
        assertEquals(View.VISIBLE, presale.findViewById(R.id.root_pre_price).getVisibility());
        // A pre-sale product shows its deposit, 50, in a separate row beside the full price of
        // 399.
        assertEquals("50", textOf(presale, R.id.pre_price));
        assertEquals("399", textOf(presale, R.id.price));
    }

    @Test
    public void favouringWithoutAnAccountLeadsToLogin() {
        // a new install has no session; the app's cookie jar is one for the JVM and outlives other tests' apps
        PersistentCookieJar.Companion.getInstance().clear();
        // Only favourites created after this moment count, so seeded or earlier favourites for the
        // same SKU do not matter.
        long started = System.currentTimeMillis();
        product(false, "星之旅人 配角", "星之旅人 配角 景品手办");
        host.click(R.id.collect);
        // With no session, favouring opens the login screen instead of calling the server.
        assertTrue(host.run(500) instanceof AuthActivity);
        assertEquals(0, Host.server().store().favs.stream().filter(f -> f.skuCode.equals("D60PRIZE06-01") && f.createTime > started).count());
    }

    // ------------------------------------------------------------------ helpers

    private Intent last() {
        // The most recent intent the app sent out of itself, as kept by host.outside.
        return host.outside.get(host.outside.size() - 1);
    }

    /**
     * Full text of a TextView under an activity, by id.
     */
    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The same as above, but searches under a single view such as a list row.
     */
    private static String textOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Titles of the product list of a filter screen, scrolled through in order. */
    private List<String> titles(Activity list) {
        RecyclerView products = list.findViewById(R.id.product_list);
        List<String> out = new ArrayList<>();
        // A hidden list, or one with no adapter yet, gives an empty list instead of an error.
        if (products.getVisibility() != View.VISIBLE || products.getAdapter() == null) return out;
        for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and running the looper makes the row bound, so its view
            // holder can be found.
            products.scrollToPosition(i);
            host.run(0);
            // This is null when the position is not laid out; such a row is then skipped.
            RecyclerView.ViewHolder h = products.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Scrolls item by item, searching the visible rows each time, and returns the first text view
     * with exactly this title.
     */
    private View find(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(0);
            TextView t = text(list, title);
            if (t != null) return t;
        }
        // Fails naming the title when no row ever shows it.
        throw new AssertionError(title);
    }

    private Store.User user() {
        // The buyer is looked up by phone number, so this needs a test that has created the
        // account first.
        for (Store.User u : Host.server().store().users.values()) if (buyer.equals(u.mobilePhone)) return u;
        throw new AssertionError(buyer);
    }

    private int cartQuantity(String sku) {
        long id = user().id;
        // Lines flagged buyNow are left out, so only the ordinary cart is summed.
        return Host.server().store().carts.stream().filter(l -> l.userId == id && !l.buyNow && l.skuCode.equals(sku))
                .mapToInt(l -> l.quantity).sum();
    }

    private int favs(String sku) {
        long id = user().id;
        return (int) Host.server().store().favs.stream().filter(f -> f.userId == id && f.skuCode.equals(sku)).count();
    }

    private int coupons(long promotionId) {
        long id = user().id;
        // Counts the coupons of one promotion held by the buyer.
        return (int) Host.server().store().coupons.stream().filter(c -> c.userId == id && c.promotionId == promotionId).count();
    }
}
