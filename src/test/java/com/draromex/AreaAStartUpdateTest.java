/*
 * Robolectric tests that launch the app through Host and set the version pair the server reports.
 * They check which screen follows the start screen, and how the update screen downloads, verifies
 * and installs the APK. version() re-reads the server's record over HTTP on every call, so
 * expected values follow whatever setVersion set last. localApk() derives the download path from
 * that record's versionName, and the @Before method deletes that file so each test begins with no
 * local package. Tests read host.outside to see which intents left the app, such as an install or
 * a view of the APK link.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draromex.application.AniApplication;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.setting.AboutZalleLiaActivity;
import com.draromex.ui.setting.SettingActivity;
import com.draromex.ui.start.StartActivity;
import com.draromex.ui.update.UpdateScene;
import com.zallelia.framework.utils.MD5;
import com.zallelia.model.api.URL;
import com.zallelia.model.pojo.VersionModelResponse;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Area A: start and update, driven from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AreaAStartUpdateTest {

    /**
     * Unknown properties are ignored, so treeToValue can build a VersionModelResponse from a
     * record carrying fields the class lacks.
     */
    private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    /** No update package downloaded yet. */
    @Before
    public void noLocalApk() throws IOException {
        // delete() returns false when no file exists, and that result is ignored. The call already
        // needs the server, because localApk() reads the version record.
        localApk().delete();
    }

    /** The server's version record, as the app reads it. */
    private static JsonNode version() throws IOException {
        // The record path is appended to the server's base URL; try-with-resources closes the
        // stream even when parsing fails.
        try (InputStream in = new java.net.URL(Host.server().baseUrl() + "/api/mobile/version/get").openStream()) {
            return JSON.readTree(in);
        }
    }

    private static File localApk() throws IOException {
        String name = version().path("versionName").asText();
        // The file is named <UPDATE_APK_NAME>_<versionName>.apk in the public Downloads folder, so
        // a different versionName points to a different file.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                URL.Companion.getUPDATE_APK_NAME() + "_" + name + ".apk");
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the start screen until it hands over (its image loads off the main looper first). */
    private Activity leaveStart() {
        // One run of 4000 and then up to 30 more runs of 1000 while the start screen is still
        // current. Whatever activity is current at the end is returned, so callers assert its type
        // themselves.
        Activity a = host.run(4000);
        for (int i = 0; i < 30 && a instanceof StartActivity; i++) a = host.run(1000);
        return a;
    }

    private UpdateScene launchIntoMandatoryUpdate() {
        // The pairs used across these tests are (1, 1) for no update, (2, 1) for a mandatory
        // update and (1, 2) for an optional one.
        Host.server().setVersion(2, 1);
        host.launch();
        Activity a = leaveStart();
        // The activity's string form is the failure message, so a failure shows which screen
        // appeared instead.
        assertTrue(String.valueOf(a), a instanceof UpdateScene);
        return (UpdateScene) a;
    }

    private static Intent lastOutside(Host host) {
        // Asserting non-empty first gives a plain assertion failure instead of an index error.
        assertFalse(host.outside.isEmpty());
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void splashShowsThenHomeOpensByItself() {
        Host.server().setVersion(1, 1);
        // Confirms that the real application class, with its injector, is in use before launching.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AniApplication);
        assertNotNull(((AniApplication) RuntimeEnvironment.getApplication()).activityInjector());
        Activity start = host.launch();
        assertTrue(start instanceof StartActivity);
        assertTrue(leaveStart() instanceof HomeActivity);
        // The start activity is checked after it has handed over; its image must have loaded
        // before it finished.
        assertNotNull(((ImageView) start.findViewById(R.id.bg)).getDrawable());
        assertTrue(start.isFinishing());
    }

    @Test
    public void newerVersionCodeAtLaunchOffersAMandatoryUpdate() throws IOException {
        Host.server().setVersion(2, 1);
        Activity start = host.launch();
        Activity update = leaveStart();
        assertTrue(update instanceof UpdateScene);
        // The start screen must be finishing, so it is not left behind the update screen.
        assertTrue(start.isFinishing());
        assertEquals("发现新版本", text(update, R.id.titleU));
        assertEquals(version().path("info").asText(), text(update, R.id.message));
        // A mandatory update hides the dismiss button.
        assertEquals(View.GONE, update.findViewById(R.id.negative).getVisibility());
    }

    @Test
    public void newerAlphaVersionCodeOffersAnOptionalUpdateOnHome() throws IOException {
        Host.server().setVersion(1, 2);
        host.launch();
        Activity update = leaveStart();
        assertTrue(update instanceof UpdateScene);
        assertEquals(version().path("info").asText(), text(update, R.id.message));
        // An optional update keeps the dismiss button visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.negative).getVisibility());
    }

    @Test
    public void optionalUpdateCanBeDismissed() {
        Host.server().setVersion(1, 2);
        host.launch();
        leaveStart();
        host.click(R.id.negative);
        assertTrue(host.run(300) instanceof HomeActivity);
        // Dismissing sends no intent out of the app.
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void aboutScreenChecksForUpdatesOnRequest() throws IOException {
        Host.server().setVersion(1, 1);
        // A fresh buyer account is needed because the path to the settings screen runs through a
        // logged-in user.
        String phone = Host.server().newBuyer();
        host.launch();
        leaveStart();
        host.logIn(phone, "abc12345");
        host.click(R.id.navigation_me);
        host.run(500);
        host.click(R.id.msg_setting);
        assertTrue(host.run(300) instanceof SettingActivity);
        host.click(R.id.about_zallelia);
        Activity about = host.run(500);
        assertTrue(about instanceof AboutZalleLiaActivity);
        // With versions (1, 1) the button reports that the app is up to date and is disabled.
        assertEquals("已是最新版本", text(about, R.id.update));
        assertFalse(about.findViewById(R.id.update).isEnabled());
        host.back();
        host.run(300);

        // The version changes while the settings screen is open, so reopening the about screen
        // must query the server again.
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
        UpdateScene update = launchIntoMandatoryUpdate();
        // Granting storage up front lets the download start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(R.id.positive);
        host.run(1000);

        // The downloaded file's MD5 must equal the apkHash from the record.
        assertEquals(version().path("apkHash").asText(), MD5.INSTANCE.getFileMD5(localApk()));
        // The latest intent out of the app must be a view of the APK MIME type, that is, an
        // install request.
        Intent install = lastOutside(host);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载完成", text(update, R.id.titleU));
        assertEquals("立即安装", text(update, R.id.positive));
        assertEquals(View.VISIBLE, update.findViewById(R.id.message).getVisibility());
        assertEquals("新版本已下载完成，点击安装", text(update, R.id.message));
    }

    @Test
    public void apkUrlOpensInAnotherApp() throws IOException {
        launchIntoMandatoryUpdate();
        host.click(R.id.selfBtn);
        Intent view = lastOutside(host);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(version().path("apkUrl").asText(), view.getDataString());
    }

    @Test
    public void localCopyIsReusedOnlyWhenItsMd5Matches() throws IOException {
        File apk = localApk();
        // Copies the server's APK to the local path before launch; no storage permission is
        // granted in this first half.
        try (InputStream in = new java.net.URL(version().path("apkUrl").asText()).openStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] b = new byte[8192];
            // Copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        UpdateScene update = launchIntoMandatoryUpdate();
        host.click(R.id.positive);
        host.run(500);
        // installed from the local copy: no storage permission asked, nothing downloaded
        assertNull(shadowOf(update).getLastRequestedPermission());
        assertEquals("application/vnd.android.package-archive", lastOutside(host).getType());

        // Overwrites the local copy with bytes whose MD5 cannot match apkHash.
        try (OutputStream out = new FileOutputStream(apk)) {
            out.write("broken".getBytes(StandardCharsets.UTF_8));
        }
        // Leaves the update screen and launches again, so the second check sees the damaged file.
        host.back();
        update = launchIntoMandatoryUpdate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Records the count so that exactly one new install intent is expected.
        int installs = host.outside.size();
        host.click(R.id.positive);
        host.run(1000);
        // The damaged copy has been replaced by a fresh download that matches apkHash.
        assertEquals(version().path("apkHash").asText(), MD5.INSTANCE.getFileMD5(apk));
        assertEquals(installs + 1, host.outside.size());
    }

    @Test
    public void downloadWithAnotherMd5FailsAndRetryDownloadsAgain() throws IOException {
        // version() returns a new tree on every call, so editing it leaves the server's record as
        // it was.
        ObjectNode v = (ObjectNode) version();
        // An apkHash from unrelated text ensures that the downloaded file never matches.
        v.put("apkHash", MD5.INSTANCE.md5("another build"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starts the update screen directly with the edited record instead of going through
        // launch.
        Activity update = host.start(UpdateScene.Companion.newIntent(RuntimeEnvironment.getApplication(),
                JSON.treeToValue(v, VersionModelResponse.class), false));
        host.click(R.id.positive);
        host.run(1000);
        // The mismatching file is still on disk after the failed check.
        assertTrue(localApk().isFile());
        assertEquals("下载失败，请检查网络", text(update, R.id.message));
        assertEquals("重新下载", text(update, R.id.positive));
        assertEquals(View.VISIBLE, update.findViewById(R.id.selfBtn).getVisibility());
        // A mismatching download never leads to an install intent.
        assertTrue(host.outside.isEmpty());

        // Deleting the file shows that the retry downloads again: the file reappears and fails the
        // same way.
        assertTrue(localApk().delete());
        host.click(R.id.positive);
        host.run(1000);
        assertTrue(localApk().isFile());
        assertEquals("重新下载", text(update, R.id.positive));
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void refusedStoragePermissionOrMissingInfoClosesTheUpdate() throws IOException {
        UpdateScene update = launchIntoMandatoryUpdate();
        host.click(R.id.positive);
        host.run(300);
        // No permission was granted in this test, so clicking must ask for storage access.
        ShadowActivity.PermissionsRequest asked = shadowOf(update).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Answers the permission request directly with a denial.
        update.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        host.run(300);
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        // A denial closes the screen before anything is written.
        assertFalse(localApk().exists());

        // An intent with no version record must show an error toast and close the screen.
        Activity empty = host.start(new Intent(RuntimeEnvironment.getApplication(), UpdateScene.class));
        host.run(300);
        assertEquals("更新信息有误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
