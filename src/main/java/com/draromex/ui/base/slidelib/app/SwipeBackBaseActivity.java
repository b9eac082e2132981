/*
 * Extends SwipeBackActivity by calling setEdgeTrackingEnabled(1) on the layout after creation and
 * destroyTouchView after destruction. Both steps skip a null layout.
 */
package com.draromex.ui.base.slidelib.app;

import android.os.Bundle;

import com.draromex.ui.base.slidelib.SwipeBackLayout;

public abstract class SwipeBackBaseActivity extends SwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackLayout backLayout = getSwipeBackLayout();
        if (null != backLayout) {
            // Runs after super.onCreate, which is where the helper inflates the layout.
            backLayout.setEdgeTrackingEnabled(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackLayout backLayout = getSwipeBackLayout();
        if (null != backLayout) {
            // Runs after super.onDestroy has finished the base teardown.
            backLayout.destroyTouchView();
        }
    }
}
