/*
 * Exercises the balance, points and coupon screens reached from the Me tab and the home screen,
 * checking what their lists show against records in the stub server's Store. The tests reuse
 * AreaGPaymentTest's helpers to log in, find views, read trade and user records and finish Alipay
 * payments. fromMe opens one Me-tab entry, rowWith and scrollToEnd walk RecyclerViews, and history
 * writes account and point logs straight into the Store before a screen loads them. Every test
 * uses its own buyer from newBuyer, so balances and counts start from that buyer's initial state.
 */
package com.draromex;

import static com.draromex.AreaGPaymentTest.find;
import static com.draromex.AreaGPaymentTest.home;
import static com.draromex.AreaGPaymentTest.notifyAlipay;
import static com.draromex.AreaGPaymentTest.row;
import static com.draromex.AreaGPaymentTest.tap;
import static com.draromex.AreaGPaymentTest.text;
import static com.draromex.AreaGPaymentTest.trade;
import static com.draromex.AreaGPaymentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draromex.ui.coupon.CouponActivity;
import com.draromex.ui.index.CouponsProductActivity;
import com.draromex.ui.index.IndexCouponsActivity;
import com.draromex.ui.property.cash.CashActivity;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.property.cash.invest.InvestActivity;
import com.draromex.ui.property.point.PointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AreaHBalancePointsCouponsTest {

    /** Home -> Me tab -> one of its entries. */
    static Activity fromMe(Host host, int entry) {
        ((BottomNavigationView) host.top().findViewById(R.id.bottomMenu)).setSelectedItemId(R.id.navigation_me);
        // The tab switch comes first; the entry is clicked after a 300 ms step, and the top
        // activity is returned 500 ms later.
        host.run(300);
        host.click(entry);
        return host.run(500);
    }

    /** The first list row showing this text. */
    static View rowWith(Host host, Activity a, int list, String label) {
        RecyclerView rv = a.findViewById(list);
        // Each position is brought into view in turn through row, because only laid-out rows can
        // be searched; the item count is read again on each pass. Fails with the label if no row
        // shows it.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = row(host, a, list, p);
            if (find(v, label) != null) return v;
        }
        throw new AssertionError(label);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and lets it come to rest, as a fling does. */
    static void scrollToEnd(Host host, Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Smooth-scrolls to the last adapter position, then runs 1000 ms; in the history tests
        // this brings in the next page, and the item count grows by one entry.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1000);
    }

    /** A buyer with a long record: balance and point changes of 1..entries, the newest last. */
    static void history(Store.User u, int entries) {
        Store store = Host.server().store();
        // Both lists are changed under the store's monitor.
        synchronized (store) {
            for (int i = 1; i <= entries; i++) {
                Store.AccountLog l = new Store.AccountLog();
                // Entry i gets change and point i, ids u.id*1000+i (account) and u.id*1000+500+i
                // (points), and a time (100−i) minutes ago. So with 16 entries, entry 16 is the
                // newest at 84 minutes back and entry 1 the oldest at 99.
                l.id = u.id * 1000 + i; l.userId = u.id; l.time = System.currentTimeMillis() - (100 - i) * 60000L;
                l.change = i; l.type = 6000; l.message = "补偿 " + i;
                store.accountLogs.add(l);
                Store.PointLog p = new Store.PointLog();
                p.id = u.id * 1000 + 500 + i; p.userId = u.id; p.time = l.time; p.point = i; p.type = 4000; p.remark = "订单完成赠送 " + i;
                store.pointLogs.add(p);
            }
        }
    }

    @Test
    public void viewBalanceAndAccountHistoryPageByPage() {
        String phone = Host.server().newBuyer();
        history(user(phone), 16);
        Host host = new Host();
        home(host, phone);
        Activity cash = fromMe(host, R.id.pre_save);

        assertTrue(cash instanceof CashActivity);
        // A new buyer's 1000 balance is shown without decimals.
        assertEquals("1000", text(cash, R.id.value_cash));
        // With 16 entries and a first page of 15, the list holds 15 entries plus one extra item,
        // the newest (+16) on top. Reaching the end loads the 16th, and position 15 then holds the
        // oldest, +1.
        View first = row(host, cash, R.id.list_history, 0);
        assertEquals("管理员充值", shown(first, R.id.title_item));
        assertEquals("+16", shown(first, R.id.value_item));
        assertEquals("备注：补偿 16", shown(first, R.id.remark_item));
        RecyclerView list = cash.findViewById(R.id.list_history);
        assertEquals(15 + 1, list.getAdapter().getItemCount());

        scrollToEnd(host, cash, R.id.list_history);
        assertEquals(16 + 1, list.getAdapter().getItemCount());
        assertEquals("+1", shown(row(host, cash, R.id.list_history, 15), R.id.value_item));
    }

    @Test
    public void topUpTheBalanceThroughTheCashierDesk() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity cash = fromMe(host, R.id.pre_save);
        host.click(R.id.invest);
        Activity invest = host.run(300);
        assertTrue(invest instanceof InvestActivity);
        // Typing 200 updates the preview to 1200 before anything is submitted.
        host.type(R.id.value_invest, "200");
        assertEquals("充值后人民币余额: 1200元", text(invest, R.id.after_cash));

        host.click(R.id.confirm_invest);
        Activity desk = host.run(500);
        assertTrue(desk instanceof CashierDesk);
        Store.Trade t = trade(phone);
        // Confirming creates a trade of type 3000 for 200.0 and opens the desk with the balance
        // option hidden.
        assertEquals(3000, t.type);
        assertEquals(200.0, t.amount, 0.001);
        assertEquals("200.0元", text(desk, R.id.should_pay));
        assertEquals(View.GONE, desk.findViewById(R.id.cashier_root).getVisibility());

        PayTask.setNextResultForTest("9000", "", "");
        host.click(R.id.submit_order);
        host.run(1000);
        // After the paid notification the flow ends on the same CashActivity. Its total and first
        // history row already show the +200 top-up.
        assertEquals(cash, notifyAlipay(host, t, true));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1200.0, user(phone).cashableRmb, 0.001);
        assertEquals("1200", text(cash, R.id.value_cash));
        View first = row(host, cash, R.id.list_history, 0);
        assertEquals("预存款充值", shown(first, R.id.title_item));
        assertEquals("+200", shown(first, R.id.value_item));
    }

    @Test
    public void viewPointsAndPointHistoryPageByPage() {
        String phone = Host.server().newBuyer();
        history(user(phone), 16);
        Host host = new Host();
        home(host, phone);
        Activity point = fromMe(host, R.id.point);

        assertTrue(point instanceof PointActivity);
        // A new buyer starts with 500 points.
        assertEquals("可用积分：500", text(point, R.id.valid_point));
        // the number stands out from the header behind it
        TextView points = point.findViewById(R.id.valid_point);
        // The header color comes from the parent's ColorDrawable background and is compared with
        // the first ForegroundColorSpan in the text. The casts fail if the background is not a
        // plain color or the text is not Spanned.
        int header = ((ColorDrawable) ((View) points.getParent()).getBackground()).getColor();
        assertNotEquals(header, ((Spanned) points.getText()).getSpans(0, points.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // In the point list position 0 is not an entry, so the newest entry sits at 1. The count
        // is 1 + 15 + 1 before reaching the end and 1 + 16 + 1 after, with the oldest entry at 16.
        View first = row(host, point, R.id.list, 1);
        assertEquals("购物赠送", shown(first, R.id.title_item));
        assertEquals("+16", shown(first, R.id.value_item));
        assertEquals("备注：订单完成赠送 16", shown(first, R.id.remark_item));
        RecyclerView list = point.findViewById(R.id.list);
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());

        scrollToEnd(host, point, R.id.list);
        assertEquals(1 + 16 + 1, list.getAdapter().getItemCount());
        assertEquals("+1", shown(row(host, point, R.id.list, 16), R.id.value_item));
    }

    @Test
    public void redeemAnExchangeCode() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity point = fromMe(host, R.id.point);
        // The exchange button stays disabled until a code is typed.
        assertFalse(point.findViewById(R.id.exchange).isEnabled());
        host.type(R.id.value_code_exchange, "VIP2000");
        assertTrue(point.findViewById(R.id.exchange).isEnabled());

        host.click(R.id.exchange);
        // VIP2000 adds 2000 to the starting 500, giving 2500. The server records the redeeming
        // user id for the code, and the screen updates its total, clears the field and lists the
        // exchange first.
        host.run(500);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换成功，获得2000积分"));
        assertEquals(2500, user(phone).pointCount);
        assertEquals(Long.valueOf(user(phone).id), Host.server().store().pointCodeUsedBy.get("VIP2000"));
        assertEquals("可用积分：2500", text(point, R.id.valid_point));
        assertEquals("", text(point, R.id.value_code_exchange));
        View first = row(host, point, R.id.list, 1);
        assertEquals("兑换码兑换", shown(first, R.id.title_item));
        assertEquals("+2000", shown(first, R.id.value_item));
    }

    @Test
    public void viewMyCouponsByStatus() {
        String phone = Host.server().newBuyer();
        Store.Coupon used = new Store.Coupon();
        // The coupon belongs to promotion 1 and is marked used; its id u.id*1000 keeps it per
        // buyer.
        used.id = user(phone).id * 1000; used.userId = user(phone).id; used.promotionId = 1; used.used = true;
        synchronized (Host.server().store()) {
            Host.server().store().coupons.add(used);
        }
        Host host = new Host();
        home(host, phone);
        Activity coupons = fromMe(host, R.id.coupon);
        assertTrue(coupons instanceof CouponActivity);
        RecyclerView list = coupons.findViewById(R.id.list);
        TabLayout tabs = coupons.findViewById(R.id.tabs);

        // Each tab holds one coupon plus one extra item. Only the unused tab's button is enabled;
        // the used tab shows the coupon added above, and the expired tab's button is disabled.
        View unused = row(host, coupons, R.id.list, 0);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertEquals("全场满200减20", shown(unused, R.id.des));
        assertEquals("立即使用", shown(unused, R.id.receive));
        assertTrue(unused.findViewById(R.id.receive).isEnabled());

        tabs.getTabAt(1).select();
        host.run(500);
        View usedRow = row(host, coupons, R.id.list, 0);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertEquals("满100减10", shown(usedRow, R.id.des));
        assertEquals("已使用", shown(usedRow, R.id.receive));
        assertFalse(usedRow.findViewById(R.id.receive).isEnabled());

        tabs.getTabAt(2).select();
        host.run(500);
        View expired = row(host, coupons, R.id.list, 0);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertEquals("周年庆满60减6", shown(expired, R.id.des));
        assertEquals("已过期", shown(expired, R.id.receive));
        assertFalse(expired.findViewById(R.id.receive).isEnabled());
    }

    @Test
    public void useACouponOpensTheProductsItAppliesTo() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity coupons = fromMe(host, R.id.coupon);
        // The coupon's use button opens CouponsProductActivity listing as many rows as the Store
        // has products, so the empty view stays hidden.
        rowWith(host, coupons, R.id.list, "全场满200减20").findViewById(R.id.receive).performClick();
        Activity products = host.run(500);

        assertTrue(products instanceof CouponsProductActivity);
        RecyclerView list = products.findViewById(R.id.list);
        assertEquals(Host.server().store().products.size(), list.getAdapter().getItemCount());
        assertNotNull(rowWith(host, products, R.id.list, "机甲纪元 法兰绒毛毯"));
        assertEquals(View.GONE, products.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void receiveACouponInTheCouponCentre() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        Activity home = home(host, phone);
        // The coupon centre is reached by tapping its text on home, which climbs to the parent
        // that listens for taps.
        tap(home.getWindow().getDecorView(), "领券中心");
        Activity centre = host.run(500);
        assertTrue(centre instanceof IndexCouponsActivity);
        View coupon = rowWith(host, centre, R.id.list, "满100减10");
        assertEquals("立即领取", shown(coupon, R.id.receive));

        coupon.findViewById(R.id.receive).performClick();
        host.run(500);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up again rather than reusing the earlier view; its button then reads
        // as claimed and is disabled.
        coupon = rowWith(host, centre, R.id.list, "满100减10");
        assertEquals("已领取", shown(coupon, R.id.receive));
        assertFalse(coupon.findViewById(R.id.receive).isEnabled());
        int mine = 0;
        // Counts this buyer's promotion-1 coupons in the Store: one claim must yield exactly one.
        for (Store.Coupon c : Host.server().store().coupons) if (c.userId == user(phone).id && c.promotionId == 1) mine++;
        assertEquals(1, mine);
    }

    @Test
    public void exchangeCodeAndTopUpAmountChecks() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity point = fromMe(host, R.id.point);
        // An unknown code shows an error dialog. POINT100 succeeds once and is refused the second
        // time, so points end at 500 + 100 = 600.
        host.type(R.id.value_code_exchange, "NOSUCHCODE");
        host.click(R.id.exchange);
        host.run(300);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换码不存在"));
        host.type(R.id.value_code_exchange, "POINT100");
        host.click(R.id.exchange);
        host.run(300);
        host.type(R.id.value_code_exchange, "POINT100");
        host.click(R.id.exchange);
        host.run(300);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换码已被使用"));
        assertEquals(600, user(phone).pointCount);
        host.back();

        Activity cash = fromMe(host, R.id.pre_save);
        // A buyer with no balance history sees the none_msg view.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.none_msg).getVisibility());
        host.click(R.id.invest);
        Activity invest = host.run(300);
        // An empty amount and "0" are both refused with the same toast. The screen stays on
        // InvestActivity, and no trade is created, so trade returns null.
        host.click(R.id.confirm_invest);
        assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
        host.type(R.id.value_invest, "0");
        host.click(R.id.confirm_invest);
        assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(invest, host.run(300));
        assertNull(trade(phone));
    }
}
