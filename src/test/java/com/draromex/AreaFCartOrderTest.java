/*
 * Drives the app's cart, checkout and order screens under Robolectric against an in-process stub
 * server, checking both what the screens show and what the server's Store holds afterwards. Each
 * test starts from a fresh buyer made in setup, seeds that buyer's cart straight on the server,
 * then works the screens through Host (clicks, looper runs, the activity stack) and the helper
 * chain cart, checkout, order. The first cart call logs in and launches; later calls walk back to
 * the home screen instead. Server-state helpers filter Store collections by the buyer's user id,
 * so assertions see only this buyer's lines, orders, favourites and coupons. The two tests that
 * change store-wide data, a SKU's stock and a product's sale windows, put it back in finally
 * blocks.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.order.BalanceActivity;
import com.draromex.ui.order.OrderActivity;
import com.draromex.ui.order.OrderDetailsActivity;
import com.draromex.ui.order.SearchActivity;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.setting.address.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Store;

/** Area F: the cart tab, checkout, and the order list and details, from the launcher with a buyer of its own per test. */
@RunWith(RobolectricTestRunner.class)
public class AreaFCartOrderTest {
    /**
     * Product titles as the cart rows and order details print them; rows are found by these texts,
     * so they must match what the server's catalogue makes the rows show.
     */
    private static final String KEYCHAIN = "魔法少女小队 亚克力钥匙扣", TSHIRT = "魔法少女小队 印花T恤", FIGURE = "星之旅人 主角 1/7 比例手办";

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and starts
     * with home unset.
     */
    private final Host host = new Host();
    private String buyer;
    /**
     * Set by the first cart() call in a test; later calls in the same test return to it with
     * backTo instead of launching again.
     */
    private Activity home;

    @Before
    public void buyer() {
        // Runs before each test; the new buyer's value is what me() matches against users'
        // mobilePhone, and cart() logs in with it and a fixed password.
        Host.server().setVersion(1, 1);
        buyer = Host.server().newBuyer();
    }

    // ---------------------------------------------------------------- cart

    @Test
    public void cartGroupsItemsByShopAndSelectsItemsShopsOrAll() {
        cart("B10KEYCH01-R", 2, "C40TSHIRT4-M", 1, "A85QUP8U90-01", 1);
        // The title counts pieces, not lines: 2 + 1 + 1 = 4.
        assertEquals("购物车(4)", shown(R.id.toolbar_title));
        RecyclerView list = cartList();
        // the server's order: the newest line's shop first, each shop's lines under its header
        assertEquals(List.of("模型手办专营店", FIGURE, "次元周边旗舰店", TSHIRT, KEYCHAIN), rows(list));

        // Price trace: the keychain line alone is ¥50 for 2 pieces; checking its shop adds the
        // T-shirt for ¥149, so the T-shirt is ¥99; all boxes give ¥1048, so the figure is ¥899;
        // unchecking the T-shirt later leaves 1048 − 99 = 949.
        check(row(list, KEYCHAIN).findViewById(R.id.cart_check));
        assertEquals("结算(2)", shown(R.id.balance_btn));
        assertEquals("合计：¥50", shown(R.id.total_price));
        // Checking a shop header selects every line of that shop, so the settle count rises from 2
        // pieces to 2 + 1 = 3.
        check(row(list, "次元周边旗舰店").findViewById(R.id.shop_check));
        assertEquals("结算(3)", shown(R.id.balance_btn));
        assertEquals("合计：¥149", shown(R.id.total_price));
        // Clicking the area around the all box checks every shop and line, which the assertion on
        // all_check below confirms.
        host.click(R.id.all_check_content);
        assertEquals("结算(4)", shown(R.id.balance_btn));
        assertEquals("合计：¥1048", shown(R.id.total_price));
        assertTrue(((CompoundButton) home.findViewById(R.id.all_check)).isChecked());
        // one item off: the shop and the all box go off too
        check(row(list, TSHIRT).findViewById(R.id.cart_check));
        assertFalse(((CompoundButton) home.findViewById(R.id.all_check)).isChecked());
        assertFalse(((CompoundButton) row(list, "次元周边旗舰店").findViewById(R.id.shop_check)).isChecked());
        assertEquals("合计：¥949", shown(R.id.total_price));
    }

    @Test
    public void quantityStepperChangesTheLineOnTheServer() {
        // The keychain line is added directly so its server id is known; the quantity checks read
        // that line from Store by id, proving each tap reaches the server and is not only shown.
        long line = Host.server().addToCart(buyer, "B10KEYCH01-R", 2);
        cart("C40TSHIRT4-M", 1);
        View row = row(cartList(), KEYCHAIN);
        tap(row.findViewById(R.id.virtual_increase));
        assertEquals("3", ((TextView) row.findViewById(R.id.value_switch)).getText().toString());
        assertEquals(3, line(line).quantity);
        // The title follows the new quantity: 3 keychains + 1 T-shirt = 4.
        assertEquals("购物车(4)", shown(R.id.toolbar_title));
        // Back to 2; the T-shirt line holds one piece, the lower bound, so its minus is disabled
        // rather than going to zero.
        tap(row.findViewById(R.id.virtual_decrease));
        assertEquals("2", ((TextView) row.findViewById(R.id.value_switch)).getText().toString());
        assertEquals(2, line(line).quantity);
        // at one piece the minus is off
        assertFalse(row(cartList(), TSHIRT).findViewById(R.id.virtual_decrease).isEnabled());
    }

    @Test
    public void deleteOneItemThenTheSelection() {
        cart("B10KEYCH01-R", 2, "C40TSHIRT4-M", 1, "A85QUP8U90-01", 1);
        // A per-row delete asks for confirmation first; only after 确定 does the server line go,
        // leaving 2 of 3 lines.
        tap(row(cartList(), FIGURE).findViewById(R.id.delete));
        assertEquals("确定要删除吗？", dialogText(1));
        button("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, lines().size());
        assertNull(row(cartList(), FIGURE));

        // Edit mode shows add_root, the bar holding the batch delete and favourite actions used
        // below.
        tap(home.findViewById(R.id.menu_cart_edit));
        assertEquals(View.VISIBLE, home.findViewById(R.id.add_root).getVisibility());
        // nothing chosen: the code asks first, then says so
        host.click(R.id.delete_cart);
        // With nothing selected the confirmation still comes first; the "choose goods first"
        // message only follows its 确定, so two dialogs are dismissed in turn.
        button("确定");
        assertEquals("请先选择商品", dialogText(1));
        button("确定");
        // Selecting all then deleting removes every line; with the cart empty the empty view shows
        // and the title drops its count.
        host.click(R.id.all_check_content);
        host.click(R.id.delete_cart);
        button("确定");
        assertTrue(lines().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
        assertEquals("购物车", shown(R.id.toolbar_title));
    }

    @Test
    public void moveOneItemThenTheSelectionToFavourites() {
        cart("B10KEYCH01-R", 2, "C40TSHIRT4-M", 1, "A85QUP8U90-01", 1);
        // Moving to favourites keeps the cart line: favourites gain the SKU code while lines()
        // still holds all three entries at the end of the test.
        tap(row(cartList(), KEYCHAIN).findViewById(R.id.add_collection));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("B10KEYCH01-R"), favourites());

        tap(home.findViewById(R.id.menu_cart_edit));
        // The figure's shop header and the T-shirt row are checked; the keychain is not, but it is
        // already a favourite, so containsAll holds for all three SKU codes.
        check(row(cartList(), "模型手办专营店").findViewById(R.id.shop_check));
        check(row(cartList(), TSHIRT).findViewById(R.id.cart_check));
        host.click(R.id.add_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites().containsAll(List.of("B10KEYCH01-R", "C40TSHIRT4-M", "A85QUP8U90-01")));
        assertEquals(3, lines().size());
    }

    @Test
    public void receiveAShopsCouponFromTheCart() {
        cart("B10KEYCH01-R", 2);
        // The shop header's coupon link opens a dialog listing coupons for that shop.
        tap(row(cartList(), "次元周边旗舰店").findViewById(R.id.get_coupons));
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertEquals("次元周边旗舰店", ((TextView) coupons.findViewById(R.id.shop_name)).getText().toString());
        RecyclerView list = coupons.findViewById(R.id.list);
        // the shop's running coupons and the mall-wide one; the expired one is not offered
        assertNull(row(list, "周年庆满60减6"));
        // The absence check above works because row() returns null when no row shows the text.
        View take = row(list, "满100减10").findViewById(R.id.receive);
        tap(take);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Taken coupons are counted on the server by promotion id; the test expects exactly one
        // coupon of promotion 1 for this buyer, and counting rather than testing presence would
        // also show a duplicate.
        assertEquals(1, coupons(1));
        // The row is looked up again after the tap, so the check reads whatever view the list now
        // binds to that coupon.
        assertEquals("已领取", ((TextView) row(list, "满100减10").findViewById(R.id.receive)).getText().toString());
        assertFalse(row(list, "满100减10").findViewById(R.id.receive).isEnabled());
    }

    @Test
    public void settleNeedsAnAddressAndShowsWhatCannotBeBought() {
        cart("B10KEYCH01-R", 2, "C40TSHIRT4-L", 1);
        // With nothing selected, settling is refused with a dialog.
        host.click(R.id.balance_btn);
        assertEquals("请先选择商品", dialogText(1));
        button("确定");

        host.click(R.id.all_check_content);
        // Stock is a field of the Store SKU shared by all tests; it is saved and restored in
        // finally so others see the original value even if an assertion fails.
        Store.Sku sold = Host.server().store().skus.get("C40TSHIRT4-L");
        int stock = sold.stock;
        try {
            sold.stock = 0;
            host.click(R.id.balance_btn);
            // Zero stock makes settling fail; the dialog names the product and the stock shortage,
            // and complete closes it.
            Dialog failed = ShadowDialog.getLatestDialog();
            assertNotNull(text(failed.getWindow().getDecorView(), TSHIRT));
            assertNotNull(text(failed.getWindow().getDecorView(), "库存不足"));
            failed.findViewById(R.id.complete).performClick();
        } finally {
            sold.stock = stock;
        }
        // lines removed meanwhile (another device): the server's refusal is shown
        synchronized (Host.server().store()) {
            // Cart lines are deleted straight from Store under its lock; the screen still holds
            // them selected, so the next settle gets the server's refusal and shows its text.
            Host.server().store().carts.removeIf(l -> l.userId == me().id);
        }
        host.click(R.id.balance_btn);
        assertEquals("购物车中没有该商品", dialogText(1));
        button("确定");
        // Same for addresses: with none left, settling offers to add one, and its 去设置 button opens
        // the address list.
        synchronized (Host.server().store()) {
            Host.server().store().addresses.removeIf(a -> a.userId == me().id);
        }
        host.click(R.id.balance_btn);
        assertEquals("您还没有收货地址，现在去添加吗？", dialogText(1));
        button("去设置");
        assertTrue(host.run(500) instanceof AddressListActivity);
    }

    // ---------------------------------------------------------------- checkout

    @Test
    public void settleOpensCheckoutWithTheServersFeePerShop() {
        // One keychain order for shop 1 and one figure order for shop 2, settled together from the
        // cart.
        Activity balance = checkout("B10KEYCH01-R", 2, "A85QUP8U90-01", 1);
        ViewGroup shops = balance.findViewById(R.id.container_product);
        // One child view per shop in container_product, in the cart's shop order, the figure's
        // shop first.
        assertEquals(2, shops.getChildCount());
        // shop 2: 899 - 20 (mall coupon), free carriage; shop 1: 50 + carriage 12 (under 299)
        assertEquals("模型手办专营店", ((TextView) shops.getChildAt(0).findViewById(R.id.shop_name)).getText().toString());
        assertEquals("小计：¥879", ((TextView) shops.getChildAt(0).findViewById(R.id.full_price)).getText().toString());
        assertEquals("次元周边旗舰店", ((TextView) shops.getChildAt(1).findViewById(R.id.shop_name)).getText().toString());
        assertEquals("(含运费 ¥12)", ((TextView) shops.getChildAt(1).findViewById(R.id.include_carriage)).getText().toString());
        assertEquals("小计：¥62", ((TextView) shops.getChildAt(1).findViewById(R.id.full_price)).getText().toString());
        // 879 + 62 = 941, the sum of the two shop subtotals.
        assertEquals("应付款：¥941", shown(balance, R.id.total_price));
        assertTrue(balance.findViewById(R.id.submit_order).isEnabled());
    }

    @Test
    public void oneCouponServesOneShopOnly() {
        // Two items from different shops, each at or above the mall coupon's 200 threshold.
        Activity balance = checkout("F90BLANKT9-01", 2, "A85QUP8U90-01", 1);
        ViewGroup shops = balance.findViewById(R.id.container_product);
        TextView first = shops.getChildAt(0).findViewById(R.id.coupon_des), second = shops.getChildAt(1).findViewById(R.id.coupon_des);
        // both shops reach the mall coupon's 200, the buyer holds one: the first shop gets it
        assertEquals("全场满200减20", first.getText().toString());
        assertEquals("暂无可用优惠券", second.getText().toString());
        // Choosing 不使用优惠券 in the first shop's dialog and confirming frees the single mall coupon;
        // host.run(0) lets the screen apply the choice before reading it.
        tap(shops.getChildAt(0).findViewById(R.id.root_coupon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(row(dialog.findViewById(R.id.list), "不使用优惠券"));
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
        // let go by the first shop, it can be chosen for the second
        tap(shops.getChildAt(1).findViewById(R.id.root_coupon));
        dialog = ShadowDialog.getLatestDialog();
        tap(row(dialog.findViewById(R.id.list), "全场满200减20"));
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
        assertEquals("暂无可用优惠券", first.getText().toString());
        assertEquals("全场满200减20", second.getText().toString());
        // After submitting, each order in Store carries its own coupon fee; only the order of shop
        // id 1 may hold the 20, which ties the second row to that shop.
        host.click(R.id.submit_order);
        host.run(500);
        for (Store.Order o : orders()) assertEquals(o.shopId == 1 ? 20.0 : 0.0, o.firstCouponFee, 0);
    }

    @Test
    public void chooseAnotherDeliveryAddressAtCheckout() {
        // The extra address goes into Store before checkout, so the address list shows both; its
        // row is found by its "name phone" text.
        Store.Address second = address("李四", "13511112222", "南山路8号");
        Activity balance = checkout("B10KEYCH01-R", 2);
        host.click(R.id.order_address);
        Activity addresses = host.run(500);
        assertTrue(addresses instanceof AddressListActivity);
        tap(row(addresses.findViewById(R.id.list_address), "李四 13511112222"));
        // Picking an address returns to the same checkout activity instance rather than a new one.
        assertSame(balance, host.top());
        assertEquals("李四", shown(balance, R.id.name_address));
        assertTrue(shown(balance, R.id.detail_address).endsWith("南山路8号"));
        host.click(R.id.submit_order);
        assertTrue(host.run(500) instanceof CashierDesk);
        // The chosen delivery details go into the order's carriage JSON, read here by its
        // contactName and address keys.
        assertEquals(second.consignee, newest().carriage.path("contactName").asText());
        assertEquals(second.detailAddress, newest().carriage.path("address").asText());
    }

    @Test
    public void chooseTheCouponOfAShop() {
        // One figure of ¥899: the ¥20 coupon gives 879, and without a coupon the payable is 899.
        Activity balance = checkout("A85QUP8U90-01", 1);
        // the largest usable coupon is chosen at first
        assertEquals("全场满200减20", shown(balance, R.id.coupon_des));
        assertEquals("应付款：¥879", shown(balance, R.id.total_price));
        host.click(R.id.root_coupon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(row(dialog.findViewById(R.id.list), "不使用优惠券"));
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
        assertEquals("不使用优惠券", shown(balance, R.id.coupon_des));
        assertEquals("应付款：¥899", shown(balance, R.id.total_price));
        // This second opening reuses the dialog reference from the first, so the test relies on
        // the same dialog object being shown again.
        host.click(R.id.root_coupon);
        tap(row(dialog.findViewById(R.id.list), "全场满200减20"));
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
        assertEquals("应付款：¥879", shown(balance, R.id.total_price));

        host.click(R.id.submit_order);
        host.run(500);
        Store.Order order = newest();
        // The server records the chosen coupon's value as firstCouponFee and the payable as
        // actualPayPrice.
        assertEquals(20.0, order.firstCouponFee, 0);
        assertEquals(879.0, order.actualPayPrice, 0);
    }

    @Test
    public void usePointsAsDeductionUpToTheAllowedMost() {
        Activity balance = checkout("B10KEYCH01-R", 2);
        host.click(R.id.root_point);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input_point);
        // The dialog corrects the field in place while typing, so reading it right back gives the
        // clamped value.
        input.setText("100000");
        // clamped to the most the server allows: the buyer's 500 points
        assertEquals("500", input.getText().toString());
        // 500 points are worth ¥5 here; the keychain checkout's 62 (50 plus carriage 12) less 5
        // gives 57.
        assertEquals("可抵扣 ¥5", ((TextView) dialog.findViewById(R.id.deduction_money)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
        assertEquals("500", shown(balance, R.id.value_point));
        assertEquals("应付款：¥57", shown(balance, R.id.total_price));

        host.click(R.id.submit_order);
        host.run(500);
        // Spent points are recorded on the order and taken from the buyer, whose 500 leave 0.
        assertEquals(500, newest().firstConsumePoint);
        assertEquals(0, me().pointCount);
    }

    @Test
    public void orderRemarkReachesTheOrder() {
        Activity balance = checkout("B10KEYCH01-R", 2);
        ((EditText) balance.findViewById(R.id.content_remarks)).setText("请周末送货");
        // The remark typed into the checkout field is sent with the submit and kept on the order
        // as orderRemark.
        host.click(R.id.submit_order);
        host.run(500);
        assertEquals("请周末送货", newest().orderRemark);
    }

    @Test
    public void submitCreatesTheOrdersAndOpensTheCashier() {
        Activity balance = checkout("B10KEYCH01-R", 2, "A85QUP8U90-01", 1);
        // Submitting makes one order per shop, each left awaiting payment at 1000, empties the
        // cart and finishes the checkout screen.
        host.click(R.id.submit_order);
        Activity cashier = host.run(1000);
        assertTrue(cashier instanceof CashierDesk);
        assertTrue(balance.isFinishing() || balance.isDestroyed());
        List<Store.Order> orders = orders();
        assertEquals(2, orders.size());
        for (Store.Order o : orders) assertEquals(1000, o.orderStatus);
        assertTrue(lines().isEmpty());
        // The cashier amount and the server trade cover both orders at once: 879 + 62 = 941. The
        // trade is found as the one whose orderNos include the first order's number.
        assertEquals("941.0元", shown(cashier, R.id.should_pay));
        assertEquals(941.0, Host.server().store().trades.values().stream()
                .filter(t -> t.orderNos.contains(orders.get(0).orderNo)).findFirst().get().amount, 0.001);
    }

    // ---------------------------------------------------------------- orders

    @Test
    public void ordersByStatusTabs() {
        // One paid and one unpaid order, each from its own cart-to-cashier run; order() returns
        // home between them.
        long paid = order(true, "B10KEYCH01-R", 1);
        long open = order(false, "A85QUP8U90-01", 1);
        Activity orders = myOrders();
        // The all tab lists newest first, so the later unpaid order precedes the paid one; each
        // tab's status comes from STATUS by tab position.
        assertEquals(List.of(open, paid), orderNos(orders, "全部"));
        assertEquals(List.of(open), orderNos(orders, "待付款"));
        assertEquals(List.of(paid), orderNos(orders, "待发货"));
        assertEquals(List.of(), orderNos(orders, "待收货"));
    }

    @Test
    public void searchOrdersByTitle() {
        long keychain = order(false, "B10KEYCH01-R", 1);
        order(false, "A85QUP8U90-01", 1);
        Activity orders = myOrders();
        tap(orders.findViewById(R.id.menu_search));
        Activity search = host.run(500);
        assertTrue(search instanceof SearchActivity);
        EditText box = search.findViewById(R.id.search_blank);
        // The IME search action runs the query and opens an OrderActivity with a single page,
        // which orderNos reads with a null tab.
        box.setText("钥匙扣");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = host.run(1000);
        assertTrue(result instanceof OrderActivity);
        assertEquals(List.of(keychain), orderNos(result, null));
    }

    @Test
    public void payOneOrderThenSeveralTogether() {
        long first = order(false, "B10KEYCH01-R", 1);
        long second = order(false, "C40TSHIRT4-M", 1);
        long third = order(false, "B20BADGE02-01", 1);
        Activity orders = myOrders();
        tab(orders, "待付款");
        // The positive button on an unpaid row pays that order alone; the cashier shows its
        // actualPayPrice as money() formats it plus 元.
        tap(orderRow(orders, third).findViewById(R.id.positive_btn));
        Activity cashier = host.run(500);
        assertTrue(cashier instanceof CashierDesk);
        assertEquals(money(order(third).actualPayPrice) + "元", shown(cashier, R.id.should_pay));
        payByBalance();
        // Paid orders reach 2000; backTo then finishes the cashier and any screen above the order
        // list, so the same list activity is used again.
        assertEquals(2000, order(third).orderStatus);
        backTo(OrderActivity.class);

        // Batch pay with nothing checked gives a toast, not a dialog.
        host.click(R.id.btn_pay);
        assertEquals("请先选择订单", ShadowToast.getTextOfLatestToast());
        check(orderRow(orders, first).findViewById(R.id.order_check));
        check(orderRow(orders, second).findViewById(R.id.order_check));
        host.click(R.id.btn_pay);
        cashier = host.run(500);
        // The cashier asks for the sum of both orders, and the buyer's cashable balance must fall
        // by exactly that sum, within 0.001.
        double sum = order(first).actualPayPrice + order(second).actualPayPrice;
        assertEquals(money(sum) + "元", shown(cashier, R.id.should_pay));
        double before = me().cashableRmb;
        payByBalance();
        assertEquals(2000, order(first).orderStatus);
        assertEquals(2000, order(second).orderStatus);
        assertEquals(before - sum, me().cashableRmb, 0.001);
    }

    @Test
    public void cancelAnOrderFromTheListOrItsDetails() {
        long listed = order(false, "B10KEYCH01-R", 2);
        long detailed = order(false, "C40TSHIRT4-M", 1);
        // Stock is read before cancelling so the return of the 2 cancelled pieces can be checked.
        int stock = Host.server().store().skus.get("B10KEYCH01-R").stock;
        Activity orders = myOrders();
        tab(orders, "待付款");
        tap(orderRow(orders, listed).findViewById(R.id.negative_btn));
        assertEquals("确定要取消该订单吗？", dialogText(1));
        button("确定");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // A cancel from the list moves the order to 10000 with the fixed reason 我不想买了, puts its
        // pieces back in stock and drops the row from the unpaid page.
        assertEquals(10000, order(listed).orderStatus);
        assertEquals("我不想买了", order(listed).cancelReason);
        assertEquals(stock + 2, Host.server().store().skus.get("B10KEYCH01-R").stock);
        assertNull(orderRow(orders, listed));
        // the all-orders tab keeps it, and its details give the reason
        assertTrue(orderNos(orders, "全部").contains(listed));
        tap(orderRow(orders, listed));
        // Tapping the row opens its details, where the cancel reason line is visible with its
        // prefix.
        TextView reason = host.run(700).findViewById(R.id.pay_status_description);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("取消原因：我不想买了", reason.getText().toString());
        // After going back, the unpaid tab is chosen again so orderRow searches that page.
        host.back();
        tab(orders, "待付款");

        tap(orderRow(orders, detailed));
        assertTrue(host.run(500) instanceof OrderDetailsActivity);
        // Cancelling from the details ends on the same order list activity, whose unpaid page no
        // longer has the row.
        host.click(R.id.cancel_order);
        button("确定");
        assertEquals(10000, order(detailed).orderStatus);
        assertSame(orders, host.run(500));
        assertNull(orderRow(orders, detailed));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        long listed = order(true, "B10KEYCH01-R", 1);
        long detailed = order(true, "C40TSHIRT4-M", 1);
        // Only the first order is shipped; the second, paid but unshipped, stays under 待发货 with
        // its positive button hidden.
        Host.server().ship(listed);
        Activity orders = myOrders();
        tab(orders, "待发货");
        // not shipped yet: nothing to confirm
        assertEquals(View.GONE, orderRow(orders, detailed).findViewById(R.id.positive_btn).getVisibility());
        tab(orders, "待收货");
        tap(orderRow(orders, listed).findViewById(R.id.positive_btn));
        button("确定");
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the order to 4000; the second order is then shipped and
        // confirmed from its details page instead.
        assertEquals(4000, order(listed).orderStatus);

        Host.server().ship(detailed);
        tab(orders, "全部");
        tap(orderRow(orders, detailed));
        OrderDetailsActivity details = (OrderDetailsActivity) host.run(500);
        // On a shipped order the details' main button reads 确认收货, and receive_product confirms
        // after a dialog.
        assertEquals("确认收货", shown(details, R.id.buy_now));
        host.click(R.id.receive_product);
        button("确定");
        assertEquals(4000, order(detailed).orderStatus);
    }

    @Test
    public void payThePreSaleBalanceWhenItsWindowOpens() {
        // Paying a presale order covers only its first part: the status is 1001 and it shows under
        // 待补款.
        long pre = order(true, "D50PRESALE-01", 1);
        assertEquals(1001, order(pre).orderStatus);
        Activity orders = myOrders();
        tab(orders, "待补款");
        // before the window: no supplement button
        assertEquals(View.GONE, orderRow(orders, pre).findViewById(R.id.positive_btn).getVisibility());
        // the product's sale windows are shared by every test class: put them back afterwards
        Store.Product product = Host.server().store().products.get("D50PRESALE");
        Long end = product.preSaleEndDate, start = product.lastSaleStartDate, last = product.lastSaleEndDate;
        try {
            // startBalancePhase changes the product's sale dates in Store; the order list is
            // reopened from home so it loads again and can offer the supplement button.
            Host.server().startBalancePhase("D50PRESALE");
            backTo(HomeActivity.class);
            orders = myOrders();
            tab(orders, "待补款");
            tap(orderRow(orders, pre).findViewById(R.id.positive_btn));
            Activity balance = host.run(1000);
            assertTrue(balance instanceof BalanceActivity);
            // the balance 349, carriage 10 (order under 499), less the mall coupon chosen for it
            assertEquals("需补款：¥339", shown(balance, R.id.total_price));
            host.click(R.id.submit_order);
            Activity cashier = host.run(1000);
            assertEquals("339.0元", shown(cashier, R.id.should_pay));
            payByBalance();
            // Once the balance is paid the order reaches 2000 like any paid order.
            assertEquals(2000, order(pre).orderStatus);
        } finally {
            product.preSaleEndDate = end;
            product.lastSaleStartDate = start;
            product.lastSaleEndDate = last;
        }
    }

    @Test
    public void orderDetailsShowStatusAddressProductsAndTracking() {
        // Paid and shipped, so the details show the receiving state and the order has tracking
        // steps.
        long no = order(true, "B10KEYCH01-R", 2);
        Host.server().ship(no);
        Activity orders = myOrders();
        tap(orderRow(orders, no));
        Activity details = host.run(1000);
        assertTrue(details instanceof OrderDetailsActivity);
        Store.Order o = order(no);
        assertNotNull(text(details.findViewById(R.id.order_status), "待收货"));
        assertEquals("次元周边旗舰店", shown(details, R.id.shop_name));
        assertNotNull(text(details.findViewById(R.id.root_product_preview), KEYCHAIN));
        // The order number appears inside a longer text, so contains is used.
        assertTrue(shown(details, R.id.no_order).contains(String.valueOf(no)));
        assertEquals(o.carriage.path("contactName").asText(), shown(details, R.id.name_address));

        host.click(R.id.root_order_tracking);
        Dialog tracking = ShadowDialog.getLatestDialog();
        assertTrue(tracking.isShowing());
        List<String> steps = new ArrayList<>();
        // Expected steps come from the order's tracks JSON on the server, each one's
        // trackStatus.text; every step must be a row of the tracking dialog.
        for (com.fasterxml.jackson.databind.node.ObjectNode t : o.tracks) steps.add(t.path("trackStatus").path("text").asText());
        RecyclerView list = tracking.findViewById(R.id.second_list);
        for (String step : steps) assertNotNull(step, row(list, step));
    }

    @Test
    public void contactTheSellerOfAnOrder() {
        long no = order(false, "B10KEYCH01-R", 1);
        Activity orders = myOrders();
        tap(orderRow(orders, no));
        host.run(1000);
        host.click(R.id.contact_seller);
        Dialog cs = ShadowDialog.getLatestDialog();
        // The contact button sends an intent outside the app; Host records such intents in
        // outside, and the last one must carry shop 1's qq value.
        cs.findViewById(R.id.qq_cs).performClick();
        host.run(0);
        Intent qq = host.outside.get(host.outside.size() - 1);
        assertTrue(qq.getDataString(), qq.getDataString().contains(Host.server().store().shops.get(1L).qq));
    }

    // ---------------------------------------------------------------- helpers

    /** Puts sku/quantity pairs in the buyer's cart, logs in, launches and opens the cart tab. */
    private void cart(Object... skuQty) {
        // Arguments are read in pairs, SKU code at even index and quantity at odd; an odd count
        // throws. Lines are added on the server before the cart screen loads.
        for (int i = 0; i < skuQty.length; i += 2) Host.server().addToCart(buyer, (String) skuQty[i], (Integer) skuQty[i + 1]);
        // The first call logs in, launches and waits: 3000, then up to 20 runs of 500 until
        // HomeActivity is on top, failing if it never is.
        if (home == null) {
            host.logIn(buyer, "abc12345");
            host.launch();
            home = host.run(3000);
            for (int i = 0; i < 20 && !(home instanceof HomeActivity); i++) home = host.run(500);
            assertTrue(home instanceof HomeActivity);
        } else {
            backTo(HomeActivity.class);
        }
        // Home tab before cart tab, so the cart tab is entered by a switch each time even if it
        // was already showing.
        host.click(R.id.navigation_home);
        host.click(R.id.navigation_cart);
        host.run(500);
    }

    /** Cart with these items, all chosen and settled: the checkout screen. */
    private Activity checkout(Object... skuQty) {
        // Selecting all means every given item is settled.
        cart(skuQty);
        host.click(R.id.all_check_content);
        host.click(R.id.balance_btn);
        Activity balance = host.run(1000);
        assertTrue(balance instanceof BalanceActivity);
        return balance;
    }

    /** Places an order for the items through cart and checkout, paying it by balance when asked; its number. */
    private long order(boolean pay, Object... skuQty) {
        checkout(skuQty);
        host.click(R.id.submit_order);
        assertTrue(host.run(1000) instanceof CashierDesk);
        // newest() is the buyer's last order in Store; with items of one shop that is the order
        // just made.
        long no = newest().orderNo;
        if (pay) payByBalance();
        backTo(HomeActivity.class);
        return no;
    }

    private void payByBalance() {
        // Picks the cashier's pay option, submits, and enters a fixed pay password in the dialog
        // that follows, relying on the stub accepting it.
        host.click(R.id.cashier_root);
        host.click(R.id.submit_order);
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.pwd_edit)).setText("123456");
        pass.findViewById(R.id.confirm_pass).performClick();
        host.run(1000);
    }

    /** Me tab -> all orders. */
    private Activity myOrders() {
        // The me tab's more-orders link opens the order list on its all tab.
        host.click(R.id.navigation_me);
        host.run(500);
        host.click(R.id.more_orders);
        Activity orders = host.run(1000);
        assertTrue(orders instanceof OrderActivity);
        return orders;
    }

    private void backTo(Class<? extends Activity> type) {
        // Finishes the top activity at most six times, running the looper 300 after each, and
        // fails if the type is still not on top.
        for (int i = 0; i < 6 && !type.isInstance(host.top()); i++) {
            host.top().finish();
            host.run(300);
        }
        assertTrue(type.isInstance(host.top()));
    }

    private void tab(Activity orders, String title) {
        // Tabs are found by their title text; the text view's parent is the view that takes the
        // tap.
        tap((View) text(orders.findViewById(R.id.tabs), title).getParent());
        host.run(1000);
    }

    /** Order numbers of the shown page of the order list (null: the only page). */
    private List<Long> orderNos(Activity orders, String tab) {
        if (tab != null) tab(orders, tab);
        RecyclerView list = page(orders);
        List<Long> out = new ArrayList<>();
        // An empty list when the page is missing, hidden or unbound, so an empty tab reads as no
        // orders.
        if (list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper run so its view holder exists; the order
            // comes from the item view's tag, and rows without an order tag are skipped.
            list.scrollToPosition(i);
            host.run(0);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.getTag() instanceof com.zallelia.model.pojo.order.OrderListDTO) {
                out.add(((com.zallelia.model.pojo.order.OrderListDTO) h.itemView.getTag()).getOrderNo());
            }
        }
        return out;
    }

    /** The list of the order page the pager shows. */
    private RecyclerView page(Activity orders) {
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.pager);
        // The selected tab position indexes STATUS, giving the order type of the wanted page;
        // position 0 gives null, which matches a page whose type is null.
        Integer status = STATUS.get(((android.support.design.widget.TabLayout) orders.findViewById(R.id.tabs)).getSelectedTabPosition());
        for (int i = 0; i < pager.getChildCount(); i++) {
            com.draromex.ui.order.OrderPagerView p = (com.draromex.ui.order.OrderPagerView) pager.getChildAt(i);
            // A pager with one child, as in search results, returns that child whatever its type;
            // otherwise the page whose ORDER_TYPE equals the status, or null if none is attached.
            if (pager.getChildCount() == 1 || java.util.Objects.equals(status, p.getORDER_TYPE())) return p.findViewById(R.id.ll_OrderItemAfterPay);
        }
        return null;
    }

    /**
     * Order status per tab position of the order list: null for all, then 1000, 1001, 2000, 3000;
     * it must follow the screen's tab order.
     */
    private static final List<Integer> STATUS = java.util.Arrays.asList(null, 1000, 1001, 2000, 3000);

    private View orderRow(Activity orders, long no) {
        RecyclerView list = page(orders);
        // The row whose tag is an order with this number, or null when the page does not hold it.
        return scrollTo(list, v -> v.getTag() instanceof com.zallelia.model.pojo.order.OrderListDTO
                && Long.valueOf(no).equals(((com.zallelia.model.pojo.order.OrderListDTO) v.getTag()).getOrderNo()));
    }

    private RecyclerView cartList() {
        // The list is looked up inside cart_view, so another view with id list elsewhere in the
        // home activity is not picked.
        return home.findViewById(R.id.cart_view).findViewById(R.id.list);
    }

    /** The shown row texts of a cart list: shop headers and product titles. */
    private List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(0);
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            // Header rows carry shop_name and product rows title_product; a row with neither
            // leaves t null and throws here.
            TextView t = v.findViewById(R.id.shop_name) != null ? v.findViewById(R.id.shop_name) : v.findViewById(R.id.title_product);
            out.add(t.getText().toString());
        }
        return out;
    }

    private View row(RecyclerView list, String text) {
        // The first row that contains the text in any of its views.
        return scrollTo(list, v -> text(v, text) != null);
    }

    private View scrollTo(RecyclerView list, Predicate<View> match) {
        // Null means no such row; callers use it both to find rows and, with assertNull, to prove
        // a row is absent.
        if (list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(0);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && match.test(h.itemView)) return h.itemView;
        }
        return null;
    }

    private void tap(View v) {
        // Each tap runs the looper 300 so the work it starts, dialogs and toasts, lands before the
        // next assertion.
        v.performClick();
        host.run(300);
    }

    private void check(View box) {
        // Only a tap; the name marks taps on check boxes.
        tap(box);
    }

    private String shown(int id) {
        // Reads from the top activity, so the screen holding the id must be on top.
        return shown(host.top(), id);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the latest dialog's n-th text view (MaterialDialog: 0 title, 1 message). */
    private static String dialogText(int n) {
        // Relies on the content root's first child laying out title, message and button bar as its
        // first three children.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(n)).getText().toString();
    }

    /** Taps a button of the latest dialog (the bar under its title and message). */
    private void button(String label) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The button bar is child 2; the button is found in it by its label.
        tap(text(root.getChildAt(2), label));
    }

    private static String money(double v) {
        // Uses the app's own price formatting, so expected cashier text matches what the screen
        // prints.
        return com.zallelia.framework.utils.FormatUtils.INSTANCE.formatPrice(v);
    }

    private static void assertSame(Object a, Object b) {
        org.junit.Assert.assertSame(a, b);
    }

    // ---------------------------------------------------------------- server state

    private Store.User me() {
        // Buyers are matched by mobilePhone; throws an AssertionError naming the buyer when none
        // matches.
        for (Store.User u : Host.server().store().users.values()) if (buyer.equals(u.mobilePhone)) return u;
        throw new AssertionError(buyer);
    }

    private List<Store.CartLine> lines() {
        List<Store.CartLine> out = new ArrayList<>();
        // Keeps only this buyer's lines, in Store order.
        for (Store.CartLine l : Host.server().store().carts) if (l.userId == me().id) out.add(l);
        return out;
    }

    private Store.CartLine line(long id) {
        // Null once the line has been removed.
        for (Store.CartLine l : lines()) if (l.id == id) return l;
        return null;
    }

    private List<String> favourites() {
        List<String> out = new ArrayList<>();
        for (Store.Fav f : Host.server().store().favs) if (f.userId == me().id) out.add(f.skuCode);
        return out;
    }

    private int coupons(long promotionId) {
        int n = 0;
        // Counts rather than tests presence, so a second coupon of the same promotion shows as 2.
        for (Store.Coupon c : Host.server().store().coupons) if (c.userId == me().id && c.promotionId == promotionId) n++;
        return n;
    }

    private List<Store.Order> orders() {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : Host.server().store().orders) if (o.userId == me().id) out.add(o);
        return out;
    }

    private Store.Order newest() {
        List<Store.Order> all = orders();
        // Last in Store order; throws when the buyer has no orders.
        return all.get(all.size() - 1);
    }

    private Store.Order order(long no) {
        for (Store.Order o : orders()) if (o.orderNo == no) return o;
        // Fails with the order number when the buyer has no such order.
        throw new AssertionError(no);
    }

    /** A second address of the buyer, as the address screen would keep it. */
    private Store.Address address(String consignee, String phone, String detail) {
        Store store = Host.server().store();
        synchronized (store) {
            Store.Address a = new Store.Address();
            // nanoTime serves as a distinct id; area and postal code are fixed values, and the
            // edit is made under the store's lock like the other direct Store edits.
            a.id = System.nanoTime();
            a.userId = me().id;
            a.consignee = consignee;
            a.mobilePhone = phone;
            a.areaId = 440305L;
            a.detailAddress = detail;
            a.postalCode = "518000";
            store.addresses.add(a);
            return a;
        }
    }

    static TextView text(View root, String s) {
        // Delegates to AreaEShopTest's finder; callers treat null as text not found.
        return AreaEShopTest.text(root, s);
    }
}
