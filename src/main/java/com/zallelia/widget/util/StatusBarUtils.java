/*
 * Switches the status bar between transparent, solid and translucent modes, and between dark and
 * light icon text; each method acts only on the releases that have the window APIs it uses.
 * transparencyBar and changeStatusFontColorStyleWithFullScreen set the layout-fullscreen flags
 * that let content run under the bar. changeStatusFontColorStyleNormal overwrites all system UI
 * flags and so drops those flags again, while changeStatusFontColorStyle changes only the
 * light-bar bit. Call order therefore matters: the last call that sets the whole flag value wins.
 */
package com.zallelia.widget.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏与状态栏字体颜色。dark 为 true 时状态栏上用深色字体（浅色背景用）。
 */
public class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces every system UI flag, so a light-bar bit set earlier is cleared and
            // has to be applied again afterwards.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 全屏布局（内容在状态栏下面）并设置字体颜色
     */
    public static void changeStatusFontColorStyleWithFullScreen(Activity activity, boolean dark) {
        // The light status bar flag exists only from Marshmallow on; earlier releases keep their
        // layout and text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * 普通布局并设置字体颜色
     */
    public static void changeStatusFontColorStyleNormal(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 只改字体颜色，保留其它状态栏设置
     */
    public static void changeStatusFontColorStyle(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Read, modify, write: with LAYOUT_STABLE | LAYOUT_FULLSCREEN (0x500) set, dark=true
            // gives 0x2500 and dark=false leaves 0x500.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setWindowStatusBarColorInt(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Same flag steps as StatusBarUtil.paint, but the colour is used as given, alpha byte
            // included, with no darkening.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }
}
