/*
 * Paints the status bar a solid colour on Lollipop and newer, darkening the colour by
 * statusBarAlpha first, and leaves older releases untouched. Both public colour setters pass
 * through calculateStatusColor and then paint. setColorForDrawerLayout also gives the drawer the
 * same mixed value. setColor also makes each direct ViewGroup child of the content frame fit
 * system windows.
 */
package com.zallelia.widget.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色。statusBarAlpha 为 0~255，数值越大颜色越暗（0 为原色）。
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, @ColorInt int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        paint(activity.getWindow(), calculateStatusColor(color, statusBarAlpha));
        // The content starts below the coloured bar again, even after a transparent bar made it
        // draw underneath.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // Only direct children of the content frame change, and only those that are
            // ViewGroups; deeper views and plain views keep their settings.
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child instanceof ViewGroup) {
                    child.setFitsSystemWindows(true);
                    ((ViewGroup) child).setClipToPadding(true);
                }
            }
        }
    }

    /**
     * The bar is coloured and the drawer paints the same colour behind the bar when it opens.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, @ColorInt int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Computed once, so the window's bar and the drawer's bar background get the same colour.
        int mixed = calculateStatusColor(color, statusBarAlpha);
        paint(activity.getWindow(), mixed);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(mixed);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no dimen by that name, and the method
        // then reports a height of 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void paint(Window window, int color) {
        // setStatusBarColor takes effect only while the window draws system bar backgrounds and
        // the translucent status flag is clear, so both flag changes must come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        if (alpha <= 0) {
            // With no darkening, the colour is returned unchanged apart from its alpha byte, which
            // is forced to 0xff.
            return color | 0xff000000;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded: 0xFF8040 with alpha 51 gives a
        // factor of 0.8 and channels 204, 102 and 51, so the result is 0xFFCC6633; alpha 255 gives
        // black.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The input colour's own alpha byte is dropped here too, so the result is always opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
