package com.draromex.ui.base.slidelib.app;

import com.draromex.ui.base.slidelib.SwipeBackLayout;

/**
 * All swipe-back bases share this so callers can drive the gesture.
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();
}
