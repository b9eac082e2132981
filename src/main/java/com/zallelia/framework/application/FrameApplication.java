package com.zallelia.framework.application;

import android.app.Application;

/**
 * The process-wide Application. Code that has no Context of its own reads it through instance.
 */
public class FrameApplication extends Application {
    public static FrameApplication instance;

    public static FrameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
