/*
 * Holds the swipe-back state for one activity. onActivityCreate clears the window and decor
 * backgrounds and inflates a SwipeBackLayout, onPostCreate attaches it to the activity, and
 * findViewById and getSwipeBackLayout read it. onPostCreate needs onActivityCreate to have run
 * first, since it uses the layout without a check.
 */
package com.draromex.ui.base.slidelib.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.draromex.R;
import com.draromex.ui.base.slidelib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with a null parent, so no parent applies layout params. The cast fails if the
        // root of swipeback_layout is not a SwipeBackLayout.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(
                R.layout.swipeback_layout, null);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Returns null if onActivityCreate has not yet run.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }


}
