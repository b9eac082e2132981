/*
 * Adds swipe-back to BaseActivity by delegating to a SwipeBackActivityHelper. The helper is built
 * and inflates its layout in onCreate, attaches that layout in onPostCreate, and view lookups fall
 * back to it. The helper must exist before getSwipeBackLayout or the other interface methods run,
 * because they use it without a null check.
 */
package com.draromex.ui.base.slidelib.app;

import android.os.Bundle;
import android.view.View;

import com.draromex.ui.base.BaseActivity;
import com.draromex.ui.base.slidelib.SwipeBackLayout;
import com.draromex.ui.base.slidelib.Utils;

/**
 * Activity基类
 */
public abstract class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Falls back to the swipe layout only when the normal lookup finds nothing. The helper
        // check covers calls made before onCreate has created it.
        if (v == null && swipeBackHelper != null) return (T) swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Throws NullPointerException if called before onCreate.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted by Utils before the layout scrolls out. SwipeBackInjectActivity
        // keeps the same order, while SwipeBackPreferenceActivity skips the conversion.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
