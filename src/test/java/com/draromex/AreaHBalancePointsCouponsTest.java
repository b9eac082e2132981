package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AreaHBalancePointsCouponsTest {

    static void me(Host host) {
        ((BottomNavigationView) host.top().findViewById(R.id.bottomMenu)).setSelectedItemId(R.id.navigation_me);
        host.run(300);
    }

    static String dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return " [" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void explore() {
        String phone = Host.server().newBuyer();
        Store.User u = AreaGPaymentTest.user(phone);
        synchronized (Host.server().store()) {
            for (int i = 1; i <= 16; i++) {
                Store.AccountLog l = new Store.AccountLog();
                l.id = u.id * 1000 + i; l.userId = u.id; l.time = System.currentTimeMillis() - (20 - i) * 60000L; l.change = i; l.type = 6000; l.message = "补偿 " + i;
                Host.server().store().accountLogs.add(l);
            }
        }
        Host host = new Host();
        AreaGPaymentTest.home(host, phone);
        me(host);
        host.click(R.id.pre_save);
        Activity cash = host.run(500);
        System.out.println("CASH " + cash + dump(cash.getWindow().getDecorView()));
        RecyclerView rv = cash.findViewById(R.id.list_history);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1000);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
        host.click(R.id.invest);
        Activity invest = host.run(300);
        host.type(R.id.value_invest, "200");
        System.out.println("INVEST " + invest + dump(invest.getWindow().getDecorView()));
        host.click(R.id.confirm_invest);
        Activity desk = host.run(500);
        System.out.println("DESK " + desk + dump(desk.getWindow().getDecorView()));
        com.alipay.sdk.app.PayTask.setNextResultForTest("9000", "", "");
        host.click(R.id.submit_order);
        host.run(1000);
        Host.server().alipayNotify(AreaGPaymentTest.trade(phone).outTradeNo, true);
        Activity back = host.run(1500);
        System.out.println("BACK " + back + " " + ShadowToast.getTextOfLatestToast() + dump(back.getWindow().getDecorView()));
        host.back();
        me(host);
        host.click(R.id.point);
        Activity point = host.run(500);
        System.out.println("POINT " + point + dump(point.getWindow().getDecorView()));
        host.type(R.id.value_code_exchange, "POINT100");
        host.click(R.id.exchange);
        host.run(500);
        System.out.println("DIALOG " + dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        System.out.println("POINT " + point + dump(point.getWindow().getDecorView()));
        host.back();
        host.click(R.id.coupon);
        Activity coupon = host.run(500);
        System.out.println("COUPON " + coupon + dump(coupon.getWindow().getDecorView()));
    }
}
