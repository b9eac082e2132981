package com.draromex.ui.base.slidelib;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TabLayout inside a swipe-back screen: a drag that starts on the tabs scrolls the tabs and
 * never slides the screen away.
 */
public class SwipeTabLayout extends TabLayout {
    public SwipeTabLayout(Context context) {
        super(context);
    }

    public SwipeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
