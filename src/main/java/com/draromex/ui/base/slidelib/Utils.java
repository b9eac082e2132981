package com.draromex.ui.base.slidelib;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back.
 */
public class Utils {
    private Utils() {
    }

    /**
     * Makes the window translucent so that the activity below shows while this one slides out.
     * Before Android 11 this is only reachable by reflection; any failure leaves the window
     * as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.setTranslucent(true);
                return;
            }
            Class<?> listener = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
                convert.setAccessible(true);
                convert.invoke(activity, null, null);
            } else {
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", listener);
                convert.setAccessible(true);
                convert.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
        }
    }
}
