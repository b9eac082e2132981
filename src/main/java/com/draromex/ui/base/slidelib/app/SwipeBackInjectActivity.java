/*
 * Gives BaseInjectActivity swipe-back behaviour through a SwipeBackActivityHelper. The helper is
 * created and inflates its layout in onCreate, after the injected base class runs, and is attached
 * in onPostCreate. View lookups fall back to that layout. Activity results are also passed on to
 * UMShareAPI after the base handling.
 */
package com.draromex.ui.base.slidelib.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.draromex.base.BasePresenter;
import com.draromex.ui.base.BaseInjectActivity;
import com.draromex.ui.base.slidelib.SwipeBackLayout;
import com.draromex.ui.base.slidelib.Utils;
import com.umeng.socialize.UMShareAPI;

/**
 * 滑动返回页面基类
 */
public abstract class SwipeBackInjectActivity<T extends BasePresenter> extends BaseInjectActivity<T> implements SwipeBackActivityBase {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate returns, so any call that reaches the helper during
        // the base onCreate still finds it null.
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
        // The helper check keeps lookups made during the base onCreate from failing.
        if (v == null && swipeBackHelper != null) return (T) swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Throws NullPointerException if called before onCreate, since the helper is created
        // there.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted by Utils first, and then the layout scrolls out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the UMShareAPI instance for this
        // activity after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
