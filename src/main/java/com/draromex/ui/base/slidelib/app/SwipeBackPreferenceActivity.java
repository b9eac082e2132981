/*
 * Swipe-back support for a PreferenceActivity, delegating to SwipeBackActivityHelper in the same
 * onCreate and onPostCreate order as SwipeBackActivity. findViewById returns a plain View here
 * instead of the generic form. scrollToFinishActivity scrolls the layout out without first
 * converting the window through Utils.
 */
package com.draromex.ui.base.slidelib.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.draromex.ui.base.slidelib.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the swipe layout only on a null result. The helper check covers lookups
        // made before onCreate creates it.
        if (v == null && swipeBackHelper != null) return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Throws NullPointerException if called before onCreate.
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
