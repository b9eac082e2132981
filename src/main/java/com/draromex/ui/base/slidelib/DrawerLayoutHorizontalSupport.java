/*
 * DrawerLayout that stops taking touch events while the stored NavigationView drawer is open and
 * the touch falls inside the stored RecyclerView. Those events go on to the list instead. set must
 * supply both views before touches arrive, because both checks use them.
 */
package com.draromex.ui.base.slidelib;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawerLayoutHorizontalSupport extends DrawerLayout {
    public DrawerLayoutHorizontalSupport(Context context) {
        super(context);
    }

    public DrawerLayoutHorizontalSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutHorizontalSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private NavigationView navigationView;
    private RecyclerView recyclerView;
    public void set(NavigationView navigationView,RecyclerView recyclerView){
        this.navigationView = navigationView;
        this.recyclerView = recyclerView;
    }
    /**
     * While the drawer is open, touches inside the list bounds are not intercepted, so horizontal
     * swipes there go to the list instead of dragging the drawer.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDrawerOpen(navigationView) && isTouchInRecyclerView(ev))
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInRecyclerView(MotionEvent ev) {
        // All four edges count as inside, so with the list spanning 0 to 300 horizontally, x = 300
        // matches. getLeft and the other bounds are relative to the list's parent, so they line up
        // with the event's coordinates when that parent is this layout.
        if (ev.getX() >= recyclerView.getLeft() && ev.getX() <= recyclerView.getRight() && ev.getY() >= recyclerView.getTop() && ev.getY() <= recyclerView.getBottom()) {
            return true;
        } else {
            return false;
        }
    }
}
