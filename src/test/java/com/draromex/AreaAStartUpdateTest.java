package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.setting.AboutZalleLiaActivity;
import com.draromex.ui.setting.SettingActivity;
import com.draromex.ui.start.StartActivity;
import com.draromex.ui.update.UpdateScene;
import com.zallelia.framework.utils.MD5;
import com.zallelia.model.api.URL;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** Area A: start and update, driven from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AreaAStartUpdateTest {

    private final Host host = new Host();

    /** The server's version record, as the app reads it. */
    private static JsonNode version() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(Host.server().baseUrl() + "/api/mobile/version/get").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    private static File localApk(String versionName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                URL.Companion.getUPDATE_APK_NAME() + "_" + versionName + ".apk");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private UpdateScene launchIntoMandatoryUpdate() {
        Host.server().setVersion(2, 1);
        host.launch();
        Activity a = host.run(4000);
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 20 && a instanceof StartActivity; i++) { a = host.run(1000); System.out.println("DBG " + i + " " + (System.currentTimeMillis() - t0)); }
        assertTrue(String.valueOf(a), a instanceof UpdateScene);
        return (UpdateScene) a;
    }

    @Test
    public void splashShowsThenHomeOpensByItself() {
        Host.server().setVersion(1, 1);
        Activity start = host.launch();
        assertTrue(start instanceof StartActivity);
        Activity home = host.run(4000);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(((ImageView) start.findViewById(R.id.bg)).getDrawable());
        assertTrue(start.isFinishing());
    }

    @Test
    public void newerVersionCodeAtLaunchOffersAMandatoryUpdate() throws IOException {
        Host.server().setVersion(2, 1);
        Activity start = host.launch();
        Activity update = host.run(4000);
        assertTrue(update instanceof UpdateScene);
        assertTrue(start.isFinishing());
        assertEquals("发现新版本", text(update, R.id.titleU));
        assertEquals(version().path("info").asText(), text(update, R.id.message));
        assertEquals(View.GONE, update.findViewById(R.id.negative).getVisibility());
    }

    @Test
    public void newerAlphaVersionCodeOffersAnOptionalUpdateOnHome() throws IOException {
        Host.server().setVersion(1, 2);
        host.launch();
        Activity update = host.run(4000);
        assertTrue(update instanceof UpdateScene);
        assertEquals(version().path("info").asText(), text(update, R.id.message));
        assertEquals(View.VISIBLE, update.findViewById(R.id.negative).getVisibility());
    }

    @Test
    public void optionalUpdateCanBeDismissed() {
        Host.server().setVersion(1, 2);
        host.launch();
        host.run(4000);
        host.click(R.id.negative);
        assertTrue(host.run(300) instanceof HomeActivity);
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void aboutScreenChecksForUpdatesOnRequest() throws IOException {
        Host.server().setVersion(1, 1);
        String phone = Host.server().newBuyer();
        host.launch();
        host.run(4000);
        host.logIn(phone, "abc12345");
        host.click(R.id.navigation_me);
        host.run(500);
        host.click(R.id.msg_setting);
        assertTrue(host.run(300) instanceof SettingActivity);
        host.click(R.id.about_zallelia);
        Activity about = host.run(500);
        assertTrue(about instanceof AboutZalleLiaActivity);
        assertEquals("已是最新版本", text(about, R.id.update));
        assertFalse(about.findViewById(R.id.update).isEnabled());
        host.back();
        host.run(300);

        Host.server().setVersion(1, 2);
        host.click(R.id.about_zallelia);
        about = host.run(500);
        assertEquals("立即更新", text(about, R.id.need_update));
        host.click(R.id.update);
        Activity update = host.run(300);
        assertTrue(update instanceof UpdateScene);
        assertEquals(version().path("info").asText(), text(update, R.id.message));
        assertEquals(View.VISIBLE, update.findViewById(R.id.negative).getVisibility());
    }

    @Test
    public void updateDownloadsVerifiesAndInstallsTheApk() throws IOException {
        localApk(version().path("versionName").asText()).delete();
        UpdateScene update = launchIntoMandatoryUpdate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.positive);
        host.run(1000);

        File apk = localApk(version().path("versionName").asText());
        assertEquals(version().path("apkHash").asText(), MD5.INSTANCE.getFileMD5(apk));
        Intent install = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载完成", text(update, R.id.titleU));
        assertEquals("立即安装", text(update, R.id.positive));
    }

    @Test
    public void apkUrlOpensInAnotherApp() throws IOException {
        launchIntoMandatoryUpdate();
        host.click(R.id.selfBtn);
        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(version().path("apkUrl").asText(), view.getDataString());
    }
}
