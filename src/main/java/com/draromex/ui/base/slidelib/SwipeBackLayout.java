/*
 * Lets a drag from the left edge slide the activity's content to the right, then either finish the
 * activity or spring the content back. attachToActivity must run first: it moves the decor's child
 * into this layout. Until then mContentView is null and every touch passes through. On each down,
 * onInterceptTouchEvent uses the edge strip and the registered scrollable views to decide whether
 * the gesture may become a swipe, and ViewDragHelper then moves the content through
 * ViewDragCallback. The callback records the content's left edge and the fraction moved. onLayout
 * uses these to keep the offset, drawChild uses them for the scrim, and the activity finishes once
 * the fraction reaches 1.
 */
package com.draromex.ui.base.slidelib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回：从屏幕左边缘向右拖动，内容随手指移动，松手时超过三成宽度（或向右快速滑动）就滑出并关闭界面，
 * 否则弹回。登记过的 ViewPager、横向列表在还能向左翻时自己处理拖动。
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Only this flag is tested in onInterceptTouchEvent; if it is cleared from mEdgeFlag, no
     * gesture is intercepted.
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /**
     * Fraction of the width past which a release with zero horizontal velocity slides out: with
     * width 1080, a release at left 330 (0.31) finishes, and one at 300 (0.28) springs back.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * The constructor converts this to pixels, rounding half up: 20 dp at density 2.625 is 52.5,
     * which becomes 53.
     */
    private static final int DEFAULT_EDGE_DP = 20;
    /**
     * Only the alpha byte, 0x99 or 153, is read; the scrim is drawn black at that alpha times the
     * fraction of the width not yet moved.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    private int mEdgeSize;
    /**
     * Fraction of the content's width it has moved right, set in onViewPositionChanged from the
     * left edge.
     */
    private float mScrollPercent;
    /**
     * Last left position reported during a drag or settle; while it is 0, onLayout leaves the
     * content alone.
     */
    private int mContentLeft;

    private ViewPager mViewPager;
    private RecyclerView[] mRecyclerViews;
    private View mAddinRule;

    /**
     * Down position in this layout's coordinates; each move is measured from it to judge
     * direction.
     */
    private float mDownX;
    private float mDownY;
    /** the current gesture may become a swipe-back */
    private boolean mMayDrag;

    /**
     * Reused by every hit test in contains, so a touch allocates no Rect.
     */
    private final Rect mTmpRect = new Rect();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        float density = getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (DEFAULT_EDGE_DP * density + 0.5f);
        // Flings slower than 400 dp per second reach onViewReleased with zero velocity, so the 30
        // percent rule decides them.
        mDragHelper.setMinVelocity(400 * density);
    }

    /**
     * Moves the window's content into this layout, which then becomes the decor's only child.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's window background as a resource id; 0 means there is none and the
        // content keeps its own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child must leave the decor before addView, because a view that has a parent cannot
        // be added to another.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
    }

    /**
     * Width in pixels of the strip along the left edge where a swipe may start.
     */
    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public void setmViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setRecyclerviews(RecyclerView recyclerView) {
        setRecyclerviews(new RecyclerView[]{recyclerView});
    }

    public void setRecyclerviews(RecyclerView[] recyclerViews) {
        mRecyclerViews = recyclerViews;
    }

    /**
     * A view lying over the registered pager (e.g. a toolbar): touches on it are not counted as
     * touches on the pager.
     */
    public void setAddinRule(View view) {
        mAddinRule = view;
    }

    public void destroyTouchView() {
        mViewPager = null;
        mRecyclerViews = null;
        mAddinRule = null;
    }

    /**
     * Slides the content out to the right; the activity finishes when it is gone.
     */
    public void scrollToFinishActivity() {
        // Without attachToActivity there is no view to slide, so the activity, if known, finishes
        // at once without the animation.
        if (mContentView == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        // One pixel past the width, so the fraction in onViewPositionChanged reaches 1 and the
        // activity finishes there; computeScroll drives the frames.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth() + 1, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null || (mEdgeFlag & EDGE_LEFT) == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // A gesture qualifies only if it starts within mEdgeSize of the left edge and not
                // on a registered pager or list that can still scroll left: with mEdgeSize 53, a
                // down at x 40 qualifies and one at x 60 does not.
                mMayDrag = mDownX <= mEdgeSize && !isInScrollableChild(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMayDrag) {
                    return false;
                }
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Only a rightward, mostly horizontal drag slides the screen.
                if (dx <= 0 || Math.abs(dy) > dx) {
                    // Direction is judged only once the finger passes the touch slop: with slop
                    // 24, dx -5 keeps waiting, while dx -30, or dx 10 with dy 30, drops the
                    // gesture and resets the helper.
                    if (Math.abs(dx) > mDragHelper.getTouchSlop() || Math.abs(dy) > mDragHelper.getTouchSlop()) {
                        mMayDrag = false;
                        mDragHelper.cancel();
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        try {
            // The helper captures the content through tryCaptureView once a drag passes its slop;
            // an ArrayIndexOutOfBoundsException from it counts as not intercepting, so the event
            // goes to the children.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        // Returning true sends the rest of the gesture here, so the helper sees every move and the
        // release.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by onViewReleased or scrollToFinishActivity by one frame, and
        // asks for another frame while the content is still moving.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A re-layout during a drag keeps the content where the finger put it.
        if (mContentView != null && mContentLeft != 0) {
            // Offsets by the difference: if layout puts the content back at 0 while mContentLeft
            // is 400, it moves right by 400.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn only while the content is away from its rest position and the helper
        // is dragging or settling.
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Dims the uncovered strip, lighter as the content leaves.
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * (1 - mScrollPercent));
            canvas.save();
            // Clips to the strip between this layout's left edge and the content's left edge, the
            // area the content has uncovered.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return ret;
    }

    private boolean isInScrollableChild(MotionEvent event) {
        // Raw screen coordinates are compared with global visible rects; the two agree when the
        // window's origin is the screen's origin.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // canScrollHorizontally(-1) is true only when the pager has a page to its left, so on the
        // first page an edge drag becomes a swipe.
        if (mViewPager != null && mViewPager.canScrollHorizontally(-1) && contains(mViewPager, x, y)
                && !(mAddinRule != null && contains(mAddinRule, x, y))) {
            return true;
        }
        if (mRecyclerViews != null) {
            for (RecyclerView list : mRecyclerViews) {
                // Null entries are skipped; any one list that can still scroll left and lies under
                // the finger claims the touch.
                if (list != null && list.canScrollHorizontally(-1) && contains(list, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contains(View view, int rawX, int rawY) {
        // isShown requires the view and all its ancestors to be visible, and getGlobalVisibleRect
        // returns false when no part of the view is visible.
        return view.isShown() && view.getGlobalVisibleRect(mTmpRect) && mTmpRect.contains(rawX, rawY);
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // mMayDrag was set on the down, so only a gesture that qualified then can capture, and
            // only the content view can be captured.
            boolean capture = mEnable && mMayDrag && view == mContentView;
            if (capture && mActivity != null) {
                // The window turns translucent before the content moves, so the activity below
                // shows in the uncovered strip; this runs on every capture.
                Utils.convertActivityToTranslucent(mActivity);
            }
            return capture;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper test the horizontal slop for the content; other
            // children report 0.
            return child == mContentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the child's width: -20 becomes 0, and 1200 with
            // width 1080 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // A zero width divides by 1 instead; left 540 with width 1080 gives 0.5.
            mScrollPercent = Math.abs((float) left / (mContentView.getWidth() == 0 ? 1 : mContentView.getWidth()));
            invalidate();
            // The isFinishing check stops later settle frames from finishing the activity again;
            // the transition is set to none because the content has already left the screen.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Positive velocity slides out and negative velocity springs back; only zero velocity
            // consults the 30 percent threshold. The target is one pixel past the width so the
            // fraction reaches 1.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? releasedChild.getWidth() + 1 : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
