package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.draromex.ui.product.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaGPaymentTest {

    static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return " [" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void explore() {
        Host.server().setVersion(1, 1);
        String phone = Host.server().newBuyer();
        Host host = new Host();
        Activity a0 = host.launch();
        for (int i = 0; i < 20 && !(a0 instanceof com.draromex.ui.home.HomeActivity); i++) a0 = host.run(1000);
        System.out.println("TOP " + a0);
        System.out.println("TOP " + host.logIn(phone, "abc12345") + " " + ShadowToast.getTextOfLatestToast() + " " + ShadowDialog.getLatestDialog());
        Host.server().addToCart(phone, "B20BADGE02-01", 2);
        android.support.design.widget.BottomNavigationView nav = host.top().findViewById(R.id.bottomMenu);
        nav.setSelectedItemId(R.id.navigation_cart);
        host.run(1000);
        host.click(R.id.all_check_content);
        System.out.println("TOTAL " + ((android.widget.TextView) host.top().findViewById(R.id.total_price)).getText());
        host.click(R.id.balance_btn);
        System.out.println("TOP " + host.run(1000));
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog() + " TOAST " + ShadowToast.getTextOfLatestToast() + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Activity a = host.top();
        System.out.println("submit enabled " + a.findViewById(R.id.submit_order).isEnabled());
        host.click(R.id.submit_order);
        System.out.println("TOP " + host.run(1000));
        a = host.top();
        System.out.println("PAY " + ((android.widget.TextView) a.findViewById(R.id.should_pay)).getText() + " " + a.findViewById(R.id.cashier_root).getVisibility());
        host.click(R.id.cashier_root);
        System.out.println("BAL " + ((android.widget.TextView) a.findViewById(R.id.value_cashier)).getText() + " " + a.findViewById(R.id.submit_order).isEnabled());
        host.click(R.id.submit_order);
        Dialog p = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + p);
        ((android.widget.EditText) p.findViewById(R.id.pwd_edit)).setText("123456");
        p.findViewById(R.id.confirm_pass).performClick();
        System.out.println("TOP " + host.run(1000));
        a = host.top();
        System.out.println("TITLE " + a.getTitle()+" "+((android.widget.TextView) a.findViewById(R.id.title_top)).getText());
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
    }
}
