package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.setting.SettingActivity;
import com.zallelia.framework.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Store;

/** Area I: settings, addresses, passwords, personal info; each job driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AreaISettingsTest {
    private static final String PASS = "abc12345";

    private final Host host = new Host();
    private String phone;

    /** Launcher -> home -> log in with a fresh buyer -> Me tab. */
    private Activity me() {
        Host.server().setVersion(1, 1);
        phone = Host.server().newBuyer();
        Activity a = host.launch();
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        System.out.println("DEBUG before login " + a);
        host.logIn(phone, PASS);
        System.out.println("DEBUG after login " + host.top() + " " + toast());
        host.click(R.id.navigation_me);
        return host.run(500);
    }

    private Activity settings() {
        me();
        return host.click(R.id.msg_setting);
    }

    private Store.User user() {
        synchronized (Host.server().store()) {
            for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return u;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps an item of the top screen's toolbar menu. */
    private Activity menu(int id) {
        ((Toolbar) host.top().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return host.run(0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view showing this text in the latest dialog. */
    private Activity tap(String label) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        v.performClick();
        return host.run(0);
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsShowVersionAndCacheSize() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(cache, str(R.string.http_cache) + "/a"), 1024);
        write(new File(cache, "image_manager_disk_cache/b"), 1024);
        Activity screen = settings();
        assertTrue(screen instanceof SettingActivity);
        assertEquals("V1.0", text(R.id.version_name));
        assertEquals("2.00KB", text(R.id.cache_size));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File http = new File(cache, str(R.string.http_cache) + "/a"), image = new File(cache, "image_manager_disk_cache/b");
        write(http, 3000);
        write(image, 100);
        settings();
        host.click(R.id.clear_cache);
        host.run(500);
        assertEquals(str(R.string.delete_success), toast());
        assertEquals("0B", text(R.id.cache_size));
        assertFalse(http.exists());
        assertFalse(image.exists());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsHome() {
        settings();
        host.click(R.id.log_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(str(R.string.confirm));
        Activity top = host.run(500);
        assertTrue(top instanceof HomeActivity);
        synchronized (Host.server().store()) {
            long id = user().id;
            for (Store.Session s : Host.server().store().sessions.values()) assertFalse(Long.valueOf(id).equals(s.userId));
        }
    }
}
