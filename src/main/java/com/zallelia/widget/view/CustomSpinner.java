/*
 * Reports the list opening from the click that opens it, and the list closing from the window
 * regaining focus afterwards. mOpenInitiated links the two, so only a focus return that follows a
 * click counts as a close.
 */
package com.zallelia.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports when its list opens and closes. Opening is the click; closing is the
 * window getting focus back from the popup.
 */
public class CustomSpinner extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener mListener;
    /**
     * Set by a click and cleared on the next focus gain, so coming back from another screen
     * without a click fires nothing.
     */
    private boolean mOpenInitiated = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Set and reported before super.performClick shows the popup, so the listener hears of the
        // opening first.
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mOpenInitiated && hasWindowFocus) {
            mOpenInitiated = false;
            if (mListener != null) {
                // Fires at most once per click, since the flag was cleared just before.
                mListener.onSpinnerClosed(this);
            }
        }
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        mListener = listener;
    }
}
