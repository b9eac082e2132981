/*
 * Couples drawing and animation for an indicator. The AnimationManager is built over the
 * DrawManager's Indicator, with this object as its update listener, so animated values flow back
 * through onValueUpdated. There each value goes to the drawer first, and then the optional
 * listener is notified.
 */
package com.rd;

import android.support.annotation.Nullable;

import com.rd.animation.AnimationManager;
import com.rd.animation.controller.ValueController;
import com.rd.animation.data.Value;
import com.rd.draw.DrawManager;
import com.rd.draw.data.Indicator;

public class IndicatorManager implements ValueController.UpdateListener {

    private DrawManager drawManager;
    private AnimationManager animationManager;
    private Listener listener;

    interface Listener {
        void onIndicatorUpdated();
    }

    IndicatorManager(@Nullable Listener listener) {
        this.listener = listener;
        this.drawManager = new DrawManager();
        this.animationManager = new AnimationManager(drawManager.indicator(), this);
    }

    public AnimationManager animate() {
        return animationManager;
    }

    public Indicator indicator() {
        return drawManager.indicator();
    }

    public DrawManager drawer() {
        return drawManager;
    }

    @Override
    public void onValueUpdated(@Nullable Value value) {
        drawManager.updateValue(value);
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        Listener listener = this.listener;

        if (listener != null) {
            listener.onIndicatorUpdated();
        }
    }
}
