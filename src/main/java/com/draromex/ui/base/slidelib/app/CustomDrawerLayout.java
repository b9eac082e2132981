/*
 * A DrawerLayout that, while setOpen has marked it open, claims a move gesture once the finger has
 * gone past the system touch slop and the horizontal distance is more than four times the vertical
 * one. In every other case the choice is left to DrawerLayout. The press position is stored on
 * each down event and measured against on later moves. An IllegalArgumentException thrown by the
 * base interception or touch handling is swallowed and reported as not handled.
 */
package com.draromex.ui.base.slidelib.app;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义DrawerLayout，处理左右滑动冲突问题
 */
public class CustomDrawerLayout extends DrawerLayout {
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Not read from the drawer itself. It stays false until a caller passes true to setOpen, and
     * while it is false the move check below never intercepts on its own.
     */
    private boolean open =false;//抽屉是否打开

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The slop is in pixels, scaled by the system for screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }
    //记录抽屉当前状态
    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            float x = ev.getX();
            float y = ev.getY();

            int action = ev.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    int dX = (int) Math.abs(x - downX);
                    int dY = (int) Math.abs(y - downY);
                    // Squared distances are compared, so no square root is needed. With a slop of
                    // 8, dX 5 and dY 5 give 50, which is not past 64, while dX 6 and dY 6 give 72,
                    // which is past it even though neither axis alone reaches 8.
                    boolean b = dX * dX + dY * dY > touchSlop * touchSlop; //是否大于最小识别距离
                    if (b) {
                        if (open) {
                            // Returns without asking DrawerLayout. dX 40 with dY 9 gives 40 > 36
                            // and intercepts, while dX 40 with dY 10 gives 40 > 40, which is
                            // false, so a mostly vertical drag goes to the children and the base
                            // class never sees that move here.
                            return dX > dY * 4;
                        }
                    }
                }
            } else {
                // Only a down event moves the reference point, so every later move is measured
                // from the original press.
                downX = x;
                downY = y;
            }

            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            // The failing event is treated as not intercepted, so it carries on to the children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // A failing touch event is reported as not consumed instead of crashing.
            return false;
        }
    }
}
