/*
 * Shows one adapter item at a time and, once started, scrolls it up out of view every GAP ms while
 * the next item slides in from below. Only two item views exist: mFirstView is on screen and
 * mSecondView waits one item height lower. After each scroll they swap roles, and the view that
 * left is rebound to the item after next. setData on the adapter reaches onChanged, which rebuilds
 * from item 0 and resumes scrolling if it was running.
 */
package com.zallelia.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 垂直滚动的单行公告：一次显示一条，每隔几秒向上滚出，下一条从下方滚入，循环播放。
 */
public class VerticalBannerView extends LinearLayout implements BaseBannerAdapter.OnDataChangedListener {
    /**
     * The pause between scrolls is counted from the end of one animation, so a full cycle takes
     * GAP + ANIM_DURATION = 5000 ms.
     */
    private static final long GAP = 4000;
    private static final long ANIM_DURATION = 1000;

    /**
     * Raw type, so getItem and setItem pass untyped values; hence the unchecked suppressions.
     */
    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /** adapter position shown by mFirstView */
    private int mPosition;
    /**
     * Records whether scrolling was asked for; it survives detaching, so scrolling resumes on
     * reattach.
     */
    private boolean mStarted;
    private AnimatorSet mAnimator;

    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the scroll it posted.
     */
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        if (mAdapter != null) {
            // Unhooks the old adapter so that its later setData calls no longer rebuild this view.
            mAdapter.setOnDataChangedListener(null);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setOnDataChangedListener(this);
        }
        setupAdapter();
    }

    public BaseBannerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onChanged() {
        // Read before stop() clears mStarted, so scrolling restarts only if it was running;
        // start() still refuses when the new data has fewer than two items.
        boolean started = mStarted;
        stop();
        setupAdapter();
        if (started) {
            start();
        }
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        removeAllViews();
        mFirstView = null;
        mSecondView = null;
        mPosition = 0;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Fresh views are built on every setup; with one item there is no second view and
        // scrollToNext stays idle.
        mFirstView = mAdapter.getView(this);
        mAdapter.setItem(mFirstView, mAdapter.getItem(0));
        addView(mFirstView);
        if (mAdapter.getCount() > 1) {
            mSecondView = mAdapter.getView(this);
            mAdapter.setItem(mSecondView, mAdapter.getItem(1));
            addView(mSecondView);
        }
    }

    /**
     * One item high: the given height when exact, else the first item's own height. Every item
     * gets that height, so the second one waits just below the visible area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFirstView == null) {
            return;
        }
        int padV = getPaddingTop() + getPaddingBottom();
        int itemHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            itemHeight = getMeasuredHeight() - padV;
        } else {
            // This is the first child's height from the LinearLayout pass above. For example, 48
            // px plus 4 px of top and bottom padding makes this view 56 px, and the second child
            // is laid out at y = 52, where the padded content area ends.
            itemHeight = mFirstView.getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), itemHeight + padV);
        }
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // Both children get exactly one item height, clamped at 0 when the padding exceeds an
        // exact height.
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(itemHeight, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    /**
     * Does nothing with fewer than two items or when already running.
     */
    public void start() {
        if (mStarted || mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        mStarted = true;
        // The first scroll comes GAP ms after start, not at once.
        postDelayed(mScroll, GAP);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mScroll);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mFirstView != null) {
            // Translations are reset so that a scroll cut short by stop does not leave the items
            // half moved.
            mFirstView.setTranslationY(0);
        }
        if (mSecondView != null) {
            mSecondView.setTranslationY(0);
        }
    }

    private void scrollToNext() {
        if (!mStarted || mSecondView == null) {
            return;
        }
        // Both views move up by one item height together, so the second ends exactly where the
        // first began.
        float distance = mFirstView.getHeight();
        mAnimator = new AnimatorSet();
        mAnimator.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -distance),
                ObjectAnimator.ofFloat(mSecondView, "translationY", 0, -distance));
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Animator.cancel also calls onAnimationEnd; this flag keeps that call from
                // swapping the views.
                cancelled = true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The view that scrolled out goes to the bottom and takes the item after next.
                View out = mFirstView;
                mFirstView = mSecondView;
                mSecondView = out;
                // With 3 items, starting on item 0 with item 1 below: the first scroll sets
                // mPosition to 1 and rebinds the old view to item 2; the next sets it to 2 and
                // rebinds to item 0.
                mPosition = (mPosition + 1) % mAdapter.getCount();
                // Removing and re-adding the view puts it last in child order, so layout places it
                // below the other; translations go to 0 because the new layout positions already
                // reflect the move.
                removeView(out);
                out.setTranslationY(0);
                mFirstView.setTranslationY(0);
                mAdapter.setItem(out, mAdapter.getItem((mPosition + 1) % mAdapter.getCount()));
                addView(out);
                if (mStarted) {
                    postDelayed(mScroll, GAP);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mStarted is kept, so onAttachedToWindow can resume the cycle.
        removeCallbacks(mScroll);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            // Removing first avoids two pending scrolls when one is still queued.
            removeCallbacks(mScroll);
            postDelayed(mScroll, GAP);
        }
    }
}
