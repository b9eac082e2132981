/*
 * Singleton that sizes views and margins from the screen. toPx scales a 750-wide design value to
 * the real screen width, and percentPx takes a percent of the screen width or height. applySide
 * writes the result into width or height, and applyMargin writes it into one margin. Screen
 * metrics are read again on every call, so a changed screen size is used the next time.
 */
package com.zallelia.widget.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zallelia.framework.application.FrameApplication;

/**
 * 屏幕适配：按屏幕宽高的百分比，或按 750 宽的设计稿尺寸换算，改写视图的宽高与外边距。
 * 方向用下面的数字代码表示。
 */
public final class Adaptation {
    /** 宽 */
    public static final int WIDTH = 4690;
    /** 高 */
    public static final int HEIGHT = -4689;
    /** 上边距 */
    public static final int TOP = 4694;
    /** 下边距 */
    public static final int BOTTOM = -4693;
    /** 左边距 */
    public static final int LEFT = -4692;
    /** 右边距 */
    public static final int RIGHT = -4691;

    /** 设计稿宽度（px） */
    private static final float DESIGN_WIDTH = 750f;

    /**
     * The instance has no fields, so sharing one instance holds no state.
     */
    private static final Adaptation INSTANCE = new Adaptation();

    private Adaptation() {
    }

    public static Adaptation getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        FrameApplication app = FrameApplication.getInstance();
        // Uses the system display metrics when there is no application instance.
        return app != null ? app.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getWidthPercent(float percent) {
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. On a
        // 1080-wide screen, 33.3% gives 359.64 + 0.5 = 360.14, which becomes 360.
        return (int) (getScreenWidth() * percent / 100f + 0.5f);
    }

    public int getHeightPercent(float percent) {
        return (int) (getScreenHeight() * percent / 100f + 0.5f);
    }

    /**
     * @param design true: value is in design-draft pixels and is scaled to the screen width;
     *               false: value is in screen pixels
     */
    private int toPx(int value, boolean design) {
        // On a 1080-wide screen, a design value of 100 becomes 100 × 1080 / 750 = 144, plus 0.5,
        // which gives 144. A value of 375 becomes half the screen width.
        return design ? (int) (value * getScreenWidth() / DESIGN_WIDTH + 0.5f) : value;
    }

    /**
     * @param ofWidth true: percent of the screen width; false: of the screen height
     */
    private int percentPx(float percent, boolean ofWidth) {
        return ofWidth ? getWidthPercent(percent) : getHeightPercent(percent);
    }

    public void setMargins(View view, int direction, int value, boolean design) {
        applyMargin(view, direction, toPx(value, design));
    }

    public void setMarginsPercent(View view, int direction, float percent, boolean ofWidth) {
        applyMargin(view, direction, percentPx(percent, ofWidth));
    }

    /**
     * @param dimension WIDTH or HEIGHT
     */
    public void setSideLength(View view, int value, int dimension, boolean design) {
        applySide(view, dimension, toPx(value, design));
    }

    /**
     * A width is a percent of the screen width, a height a percent of the screen height.
     */
    public void setSideLengthPercent(View view, float percent, int dimension) {
        // Any code other than HEIGHT is treated as a width here, and applySide also sets the width
        // for those codes.
        applySide(view, dimension, percentPx(percent, dimension != HEIGHT));
    }

    public void setSquare(View view, int value, boolean design) {
        // A single pixel value is used for both sides, so the view stays square even when scaled.
        int px = toPx(value, design);
        applySide(view, WIDTH, px);
        applySide(view, HEIGHT, px);
    }

    /**
     * The side is a percent of the screen width.
     */
    public void setSquarePercent(View view, float percent) {
        int px = getWidthPercent(percent);
        applySide(view, WIDTH, px);
        applySide(view, HEIGHT, px);
    }

    /**
     * A null view is ignored. A view with no layout params gets new WRAP_CONTENT params, and then
     * only the chosen side is set.
     */
    private void applySide(View view, int dimension, int px) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (dimension == HEIGHT) {
            params.height = px;
        } else {
            params.width = px;
        }
        view.setLayoutParams(params);
    }

    /**
     * A view whose layout params carry no margins is left unchanged.
     */
    private void applyMargin(View view, int direction, int px) {
        // Views whose params have no margin fields, as well as null views, are returned without
        // any change.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (direction) {
            case TOP:
                params.topMargin = px;
                break;
            case BOTTOM:
                params.bottomMargin = px;
                break;
            case LEFT:
                params.leftMargin = px;
                // The start margin is set along with the left one, because a start or end margin,
                // once set, takes precedence over left or right when the layout direction is
                // resolved. RIGHT does the same with the end margin.
                params.setMarginStart(px);
                break;
            case RIGHT:
                params.rightMargin = px;
                params.setMarginEnd(px);
                break;
            default:
                // An unknown direction returns before setLayoutParams, so the view is not touched.
                return;
        }
        view.setLayoutParams(params);
    }
}
