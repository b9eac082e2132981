/*
 * Drives checkout and payment end to end under Robolectric against the stub server from
 * Host.server(), then checks both the screens and the server's Store records. Static helpers build
 * each scenario in order: home logs a new buyer in, cashier fills the cart on the server and walks
 * the UI to the cashier desk, and payFromBalance or notifyAlipay finishes the payment. The other
 * helpers read Store records (user, trade, order) or locate views by text or list position, and
 * the balance, points and coupons tests import them too. Every test starts from its own buyer,
 * created by newBuyer.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.order.OrderActivity;
import com.draromex.ui.order.OrderDetailsActivity;
import com.draromex.ui.property.cash.PayResultActivity;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.property.cash.cashierdesk.WaitPayActivity;
import com.draromex.ui.setting.password.ConfigurePayPassActivity;
import com.draromex.ui.setting.password.ResetPayPassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AreaGPaymentTest {

    /** A new buyer, logged in on the home screen the launcher opens. */
    static Activity home(Host host, String phone) {
        // The server's version is set before launch, ahead of anything the launcher may request.
        // The loop then allows up to 20 steps of 1000 ms for HomeActivity to come up, and login
        // runs whether or not it did.
        Host.server().setVersion(1, 1);
        Activity a = host.launch();
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        // Every buyer logs in with the same password; the activity returned is whatever is on top
        // after login.
        host.logIn(phone, "abc12345");
        return host.top();
    }

    /** Home -> cart tab -> select all -> settle -> 确认订单 -> submit: the cashier desk for the new order. */
    static Activity cashier(Host host, String phone, String sku, int quantity) {
        // The cart line is added on the server, not through the UI, so the cart tab must load it
        // when shown.
        Host.server().addToCart(phone, sku, quantity);
        BottomNavigationView tabs = host.top().findViewById(R.id.bottomMenu);
        // Selecting home before cart makes the cart selection a change even when cart was already
        // the selected tab.
        tabs.setSelectedItemId(R.id.navigation_home);
        tabs.setSelectedItemId(R.id.navigation_cart);
        host.run(500);
        // Selecting all lines sends every cart line, including ones the test added earlier, into a
        // single submission; the closed-order test relies on this to get two orders in one trade.
        host.click(R.id.all_check_content);
        host.click(R.id.balance_btn);
        host.run(500);
        host.click(R.id.submit_order);
        // The assertion makes the calling test fail at this step, not later, if submitting does
        // not reach the cashier desk.
        Activity cashier = host.run(500);
        assertTrue(cashier instanceof CashierDesk);
        return cashier;
    }

    static Store.User user(String phone) {
        // Linear scan of all users by mobile phone; an unknown phone fails the test with an
        // AssertionError carrying that phone.
        for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return u;
        throw new AssertionError(phone);
    }

    static Store.Trade trade(String phone) {
        Store.Trade last = null;
        // last is overwritten on each match, so the result is the final matching trade in
        // trades.values() iteration order. With no trade for the user it returns null, which
        // exchangeCodeAndTopUpAmountChecks asserts. user(phone) is looked up again for each trade
        // and throws if the phone is unknown.
        for (Store.Trade t : Host.server().store().trades.values()) if (t.userId == user(phone).id) last = t;
        return last;
    }

    static Store.Order order(long orderNo) {
        // Unlike trade, a missing order number throws instead of returning null.
        for (Store.Order o : Host.server().store().orders) if (o.orderNo == orderNo) return o;
        throw new AssertionError(orderNo);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text, or the nearest parent that listens for taps, as a finger does. */
    static void tap(View root, String label) {
        View v = find(root, label);
        // Fails with the label as message when no TextView shows exactly this text. Otherwise it
        // climbs from the matched text toward the root until a view with a click listener is
        // found. If none has one, the climb stops at the topmost View and that view is clicked.
        assertNotNull(label, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String label) {
        // Depth-first, pre-order: the view is tested before its children, and children in index
        // order, so the first match in that order wins. contentEquals compares only characters, so
        // styled text still matches a plain label. Returns null when nothing matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row at this adapter position, scrolled onto the screen. */
    static View row(Host host, Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which would throw on itemView. So the list is scrolled first, and host.run(0) sits
        // between the scroll and the lookup so pending work can run.
        rv.scrollToPosition(position);
        host.run(0);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Alipay's notification reaches the server; the waiting screen polls it every 500 ms and moves on. */
    static Activity notifyAlipay(Host host, Store.Trade t, boolean paid) {
        // The server learns the outcome for this trade's outTradeNo first. The method then waits
        // 500 ms plus up to 30 steps of 300 ms (9.5 s in all) while WaitPayActivity stays on top.
        // It returns whatever replaced that screen, or the waiting screen itself if it never left.
        Host.server().alipayNotify(t.outTradeNo, paid);
        Activity a = host.run(500);
        for (int i = 0; i < 30 && a instanceof WaitPayActivity; i++) a = host.run(300);
        return a;
    }

    /** Account balance + pay password in the PassInput dialog. */
    static Activity payFromBalance(Host host, String password) {
        // Selects the balance method before submitting. The submit opens the password dialog,
        // which getLatestDialog returns as the most recently shown dialog.
        host.click(R.id.cashier_root);
        host.run(300);
        host.click(R.id.submit_order);
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.pwd_edit)).setText(password);
        pass.findViewById(R.id.confirm_pass).performClick();
        // Returns the top activity 500 ms after confirming: PayResultActivity on success, and the
        // CashierDesk on a wrong password in these tests.
        return host.run(500);
    }

    @Test
    public void payWithAlipayEndsUnpaidWhenAlipayAnswersCancelled() {
        // Two of B20BADGE02-01 make a trade of 90.0, shown on the desk as "90.0元", with Alipay
        // checked by default.
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity desk = cashier(host, phone, "B20BADGE02-01", 2);
        Store.Trade t = trade(phone);
        assertEquals(90.0, t.amount, 0.001);
        assertEquals("90.0元", text(desk, R.id.should_pay));
        assertTrue(((android.widget.CompoundButton) desk.findViewById(R.id.alipay_type)).isChecked());

        // No PayTask result is queued here, unlike the other Alipay tests. The test expects the
        // cancellation toast and a return to HomeActivity. The trade must stay at status 0 and the
        // order at 1000, although alipayTime was recorded.
        host.click(R.id.submit_order);
        Activity after = host.run(1500);

        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertTrue(after instanceof HomeActivity);
        assertNotNull(t.alipayTime);
        assertEquals(0, t.status);
        assertEquals(1000, order(t.orderNos.get(0)).orderStatus);
    }

    @Test
    public void payWithBalanceAndPayPassword() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity desk = cashier(host, phone, "B20BADGE02-01", 2);
        host.click(R.id.cashier_root);
        // The 1000 balance covers the 90.0 order, so the shortage warning stays hidden.
        assertEquals("可用余额: 1000.00元", text(desk, R.id.value_cashier));
        assertEquals(View.GONE, desk.findViewById(R.id.warning_not_enough).getVisibility());

        // Paying with "123456" sets payType 2000 and order status 2000, and leaves 1000 − 90 = 910
        // in cashableRmb.
        Activity result = payFromBalance(host, "123456");

        Store.Trade t = trade(phone);
        assertTrue(result instanceof PayResultActivity);
        assertEquals("恭喜您，支付成功！", text(result, R.id.title_top));
        // A full success shows no failed-orders section; the success list's first row carries the
        // trade's order number.
        assertNull(find(result.getWindow().getDecorView(), "支付失败的订单"));
        assertEquals(String.valueOf(t.orderNos.get(0)), ((TextView) row(host, result, R.id.success_trades, 0).findViewById(R.id.num_trade)).getText());
        assertEquals(Integer.valueOf(2000), t.payType);
        assertEquals(2000, order(t.orderNos.get(0)).orderStatus);
        assertEquals(910.0, user(phone).cashableRmb, 0.001);
    }

    @Test
    public void setAPayPasswordWhenPromptedThenPayWithIt() {
        String phone = Host.server().newBuyer();
        // With payPassword cleared on the server, choosing the balance brings up a prompt to set
        // one first instead of paying.
        user(phone).payPassword = null;
        Host host = new Host();
        home(host, phone);
        Activity desk = cashier(host, phone, "B20BADGE02-01", 1);

        host.click(R.id.cashier_root);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(find(prompt.getWindow().getDecorView(), "您还没有设置支付密码，现在去设置吗？"));
        tap(prompt.getWindow().getDecorView(), "去设置");
        Activity configure = host.run(300);
        assertTrue(configure instanceof ConfigurePayPassActivity);
        // With no password yet, the old-password row is expected to be hidden.
        assertEquals(View.GONE, configure.findViewById(R.id.root_old_pass).getVisibility());

        host.type(R.id.edit_pay_pass, "654321");
        host.type(R.id.edit_renew_pay_pass, "654321");
        shadowOf(configure).clickMenuItem(R.id.menu_save);
        // Saving returns to the same cashier desk instance, and the server holds the MD5 of the
        // new password, not the digits.
        assertEquals(desk, host.run(300));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("654321"), user(phone).payPassword);

        assertTrue(payFromBalance(host, "654321") instanceof PayResultActivity);
        assertEquals(2000, order(trade(phone).orderNos.get(0)).orderStatus);
    }

    @Test
    public void resetAForgottenPayPasswordFromThePasswordDialog() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        Activity desk = cashier(host, phone, "B20BADGE02-01", 1);
        host.click(R.id.cashier_root);
        host.click(R.id.submit_order);
        Dialog pass = ShadowDialog.getLatestDialog();
        // The dialog's forgot-password control closes the dialog and opens ResetPayPassActivity.
        pass.findViewById(R.id.forget_pass).performClick();
        Activity reset = host.run(300);
        assertTrue(reset instanceof ResetPayPassActivity);
        assertFalse(pass.isShowing());

        // Phone verification: the code the server last issued for this phone is typed back, and a
        // correct code reveals the configure page.
        host.click(R.id.phone_verify);
        host.click(R.id.code_btn);
        host.run(300);
        host.type(R.id.code_editG, Host.server().lastCode(phone));
        host.click(R.id.check_code);
        host.run(300);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.configure_page).getVisibility());
        host.type(R.id.configure_pass_first, "246810");
        host.type(R.id.configure_pass_re, "246810");
        host.click(R.id.save_pass);
        // Saving returns to the same desk, and the new password then works for a balance payment.
        assertEquals(desk, host.run(300));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("246810"), user(phone).payPassword);

        assertTrue(payFromBalance(host, "246810") instanceof PayResultActivity);
        assertEquals(2000, order(trade(phone).orderNos.get(0)).orderStatus);
    }

    @Test
    public void paymentResultListsThePaidOrderAndOpensIt() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        cashier(host, phone, "B20BADGE02-01", 1);
        Store.Trade t = trade(phone);
        // "9000" is queued as the next PayTask result. The desk then waits on WaitPayActivity
        // until the server is notified as paid, so the order only reaches 2000 after notifyAlipay.
        PayTask.setNextResultForTest("9000", "", "");
        host.click(R.id.submit_order);
        host.run(1500);
        assertTrue(host.top() instanceof WaitPayActivity);
        Activity result = notifyAlipay(host, t, true);

        assertTrue(result instanceof PayResultActivity);
        assertEquals("恭喜您，支付成功！", text(result, R.id.title_top));
        long orderNo = t.orderNos.get(0);
        assertEquals(2000, order(orderNo).orderStatus);
        // The success row opens OrderDetailsActivity with the order number in the "orderNo" extra;
        // -1 is only the fallback if the extra is absent.
        row(host, result, R.id.success_trades, 0).performClick();
        Activity details = host.run(500);
        assertTrue(details instanceof OrderDetailsActivity);
        assertEquals(orderNo, details.getIntent().getLongExtra("orderNo", -1));
    }

    @Test
    public void leaveAFailedResultToMyOrdersOrHome() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        Activity home = home(host, phone);
        cashier(host, phone, "B20BADGE02-01", 1);
        Store.Trade t = trade(phone);
        // "8000" is queued and the server is notified as unpaid. The result lists the order under
        // failed_status_trades, and the order stays at 1000.
        PayTask.setNextResultForTest("8000", "", "");
        host.click(R.id.submit_order);
        host.run(1500);
        Activity result = notifyAlipay(host, t, false);

        assertTrue(result instanceof PayResultActivity);
        assertEquals("支付失败", text(result, R.id.title_top));
        assertEquals(View.VISIBLE, result.findViewById(R.id.root_failed_status_order).getVisibility());
        assertEquals(String.valueOf(t.orderNos.get(0)), ((TextView) row(host, result, R.id.failed_status_trades, 0).findViewById(R.id.num_trade)).getText());
        assertEquals(1000, order(t.orderNos.get(0)).orderStatus);

        // left_button opens OrderActivity, and going back returns to the same result screen.
        // white_button then lands on the very home instance returned at login.
        assertTrue(host.click(R.id.left_button) instanceof OrderActivity);
        host.run(300);
        host.back();
        assertEquals(result, host.top());
        assertEquals(home, host.click(R.id.white_button));
    }

    @Test
    public void balancePaymentChecksBalanceAndPayPassword() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        // Two of A85QUP8U90-01 cost more than the 1000 balance, so choosing the balance shows the
        // warning and disables submit; switching to Alipay undoes both.
        Activity desk = cashier(host, phone, "A85QUP8U90-01", 2);
        host.click(R.id.cashier_root);
        assertEquals(View.VISIBLE, desk.findViewById(R.id.warning_not_enough).getVisibility());
        assertFalse(desk.findViewById(R.id.submit_order).isEnabled());
        host.click(R.id.alipay_root);
        assertEquals(View.GONE, desk.findViewById(R.id.warning_not_enough).getVisibility());
        assertTrue(desk.findViewById(R.id.submit_order).isEnabled());
        host.back();
        host.run(300);

        // After leaving the desk, one B20BADGE02-01 is affordable and reaches the password dialog.
        cashier(host, phone, "B20BADGE02-01", 1);
        host.click(R.id.cashier_root);
        host.run(300);
        host.click(R.id.submit_order);
        Dialog pass = ShadowDialog.getLatestDialog();
        // Confirming with an empty field only toasts and keeps the dialog open. A wrong password
        // returns to the desk with nothing charged: the order stays at 1000 and the balance at
        // 1000.
        pass.findViewById(R.id.confirm_pass).performClick();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(pass.isShowing());
        ((EditText) pass.findViewById(R.id.pwd_edit)).setText("111111");
        pass.findViewById(R.id.confirm_pass).performClick();
        assertTrue(host.run(500) instanceof CashierDesk);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, order(trade(phone).orderNos.get(0)).orderStatus);
        assertEquals(1000.0, user(phone).cashableRmb, 0.001);
    }

    @Test
    public void anOrderClosedWhileAtTheCashierFailsAloneAndIsListedWithItsReason() {
        String phone = Host.server().newBuyer();
        Host host = new Host();
        home(host, phone);
        // A second product added before cashier makes one submission create two orders; the test
        // expects exactly two and closes the one at index 1.
        Host.server().addToCart(phone, "E70COMIC07-01", 1);
        cashier(host, phone, "B20BADGE02-01", 1);
        Store.Trade t = trade(phone);
        assertEquals(2, t.orderNos.size());
        Store.Order closed = order(t.orderNos.get(1)), paid = order(t.orderNos.get(0));
        // Status 10000 is written under the store's monitor, as other Store writes in these tests
        // are, while the desk is open and before paying.
        synchronized (Host.server().store()) {
            closed.orderStatus = 10000;
        }

        // The balance pays the open order and fails the closed one alone. The result shows the
        // closed order's first item title and its reason, and only the paid order's actualPayPrice
        // leaves the balance.
        Activity result = payFromBalance(host, "123456");

        assertEquals("部分支付失败", text(result, R.id.title_top));
        assertEquals(View.GONE, result.findViewById(R.id.enable_button).getVisibility());
        assertEquals(String.valueOf(paid.orderNo), ((TextView) row(host, result, R.id.success_trades, 0).findViewById(R.id.num_trade)).getText());
        View failed = row(host, result, R.id.failed_trades, 0);
        assertEquals(String.valueOf(closed.orderNo), ((TextView) failed.findViewById(R.id.num_trade)).getText());
        assertEquals(closed.items.get(0).title, ((TextView) failed.findViewById(R.id.value_name)).getText());
        assertEquals("订单状态已变更（已取消）", ((TextView) failed.findViewById(R.id.value_reason)).getText());
        assertEquals(2000, paid.orderStatus);
        assertEquals(r2(1000 - paid.actualPayPrice), user(phone).cashableRmb, 0.001);
        // Tapping the failed row's order number opens details for the closed order.
        failed.findViewById(R.id.root_order_num).performClick();
        Activity details = host.run(500);
        assertTrue(details instanceof OrderDetailsActivity);
        assertEquals(closed.orderNo, details.getIntent().getLongExtra("orderNo", -1));
    }

    static double r2(double v) {
        // Rounds to cents with Math.round, which sends halves upward, so the expected balance is
        // compared in whole cents: 987.654 → 98765.4 → 98765 → 987.65.
        return Math.round(v * 100) / 100.0;
    }
}
