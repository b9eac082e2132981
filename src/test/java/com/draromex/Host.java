package com.draromex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.draromex.ui.auth.AuthActivity;

import com.zallelia.model.api.URL;
import com.zallelia.model.client.OkHttpClient;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Plays Android's part under Robolectric: one stub shop server for the JVM with the app pointed at it,
 * the launcher activity, and an activity stack that starts, resumes, finishes and returns results the
 * way the system would while the main looper runs.
 */
public final class Host {
    private static final long STEP = 100;
    private static final int QUIET = 15;
    private static StubServer server;
    /** RxJava tasks running now (requests, database work): the app is busy while any runs. */
    private static final AtomicInteger WORKING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            WORKING.incrementAndGet();
            try {
                task.run();
            } finally {
                WORKING.decrementAndGet();
            }
        });
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent to other apps (no component of its own: QQ, browser, gallery...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private static Path storage;
    private static long clock;

    /**
     * The device's shared storage: one folder for the JVM, with the public folders (Download...) in it,
     * as on a device (FileProvider keeps the roots it saw first).
     */
    public Host() {
        try {
            if (storage == null) storage = Files.createTempDirectory("storage");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // the device clock never goes back: app code keeps times across tests (AppUtil.isFastClick)
        if (SystemClock.uptimeMillis() < clock) ShadowSystemClock.advanceBy(Duration.ofMillis(clock - SystemClock.uptimeMillis()));
    }

    /** The JVM's stub server. The app reads its address when URL loads, so call this before the app starts. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL.SERVER_SETTING, server.baseUrl());
        }
        return server;
    }

    /** Opens the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Starts an activity on top of the stack; an activity the manifest marks singleTask (or an intent
     * with FLAG_ACTIVITY_CLEAR_TOP) that is already in the stack, or a singleTop one on top, gets the
     * intent through onNewIntent instead, with the activities above it finished.
     */
    public Activity start(Intent intent) {
        int at = reused(intent);
        if (at >= 0) {
            stack.get(stack.size() - 1).pause();
            while (stack.size() > at + 1) stack.remove(stack.size() - 1).stop().destroy();
            return stack.get(at).newIntent(intent).resume().get();
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return top();
    }

    private int reused(Intent intent) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            mode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                return clearTop || (singleTop && i == stack.size() - 1) ? i : -1;
            }
        }
        return -1;
    }

    /** Logs in on the login screen, as a user does: account, password and the captcha shown. */
    public Activity logIn(String account, String password) {
        Activity auth = start(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class));
        run(500);
        type(R.id.login_account, account);
        type(R.id.login_pass, password);
        type(R.id.img_capture, server().lastCaptcha());
        auth.findViewById(R.id.login).performClick();
        return run(500);
    }

    /** Types into a text field of the top activity. */
    public void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Taps a view of the top activity. */
    public Activity click(int id) {
        top().findViewById(id).performClick();
        return run(0);
    }

    /** Presses back on the top activity. */
    public Activity back() {
        top().onBackPressed();
        return run(0);
    }

    /**
     * Runs the main looper for at least the given app time, and on until background work stops
     * posting to it, following each activity that is started or finished. Returns the top activity.
     */
    public Activity run(long millis) {
        long quiet = 0;
        for (long t = 0; t < millis || quiet < QUIET; t += STEP) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() | follow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            busy |= follow() | WORKING.get() > 0 | OkHttpClient.Companion.getInstance().pureClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            clock = SystemClock.uptimeMillis();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return top();
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
            } else {
                start(next);
            }
            changed = true;
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ShadowActivity result = shadowOf(done.get());
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                try {
                    shadowOf(top()).receiveResult(done.get().getIntent(), result.getResultCode(), result.getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // a plain startActivity: nothing to return
                }
                stack.get(stack.size() - 1).resume();
            }
            changed = true;
        }
        return changed;
    }
}
