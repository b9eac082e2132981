package com.draromex;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the stub server up, the app pointed at it, the launcher activity
 * opened and the main looper run until the start flow settles. Each screen that resumes is saved
 * as a PNG under target/screens/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        System.out.println("stub server: " + Host.server().baseUrl());
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Screens(dir));
        Host host = new Host();
        host.launch();
        Activity top = host.run(15000);
        System.out.println("settled on " + top.getClass().getName());
    }

    /** Saves each resumed screen once its first data has had time to arrive. */
    private static final class Screens implements Application.ActivityLifecycleCallbacks {
        private final File dir;
        private int count;

        Screens(File dir) {
            this.dir = dir;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String name = String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName());
            new Handler(Looper.getMainLooper()).postDelayed(() -> save(activity, new File(dir, name)), 1000);
        }

        private void save(Activity activity, File file) {
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() == 0 || root.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("screen: " + file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
