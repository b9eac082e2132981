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

    @Test
    public void explore() {
        Host.server().setVersion(1, 1);
        String phone = Host.server().newBuyer();
        Host host = new Host();
        host.launch();
        System.out.println("TOP " + host.run(4000));
        System.out.println("TOP " + host.logIn(phone, "abc12345"));
        host.start(ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "B20BADGE02", null, null));
        System.out.println("TOP " + host.run(1000));
        host.click(R.id.buy_now);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.right_btn).performClick();
        System.out.println("TOP " + host.run(1000));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Activity a = host.top();
        System.out.println("submit enabled " + a.findViewById(R.id.submit_order).isEnabled());
        host.click(R.id.submit_order);
        System.out.println("TOP " + host.run(1000));
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
    }
}
