/*
 * Applies the same edge-tracking setup and teardown as SwipeBackBaseActivity, but on top of the
 * injected SwipeBackInjectActivity, so the presenter type T flows through unchanged. The layout is
 * looked up again in each callback and each step is skipped when it is null.
 */
package com.draromex.ui.base.slidelib.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.draromex.base.BasePresenter;
import com.draromex.ui.base.slidelib.SwipeBackLayout;
import com.umeng.socialize.UMShareAPI;

public abstract class SwipeBackBaseInjectActivity<T extends BasePresenter> extends SwipeBackInjectActivity<T> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackLayout backLayout = getSwipeBackLayout();
        if (null != backLayout) {
            // super.onCreate has already created the helper and inflated the layout, so the lookup
            // here can find it.
            backLayout.setEdgeTrackingEnabled(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackLayout backLayout = getSwipeBackLayout();
        if (null != backLayout) {
            // Runs only after the base classes have finished their own destroy handling.
            backLayout.destroyTouchView();
        }
    }

    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
