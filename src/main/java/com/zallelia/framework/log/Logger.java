/*
 * Thin wrapper over android.util.Log where debug and info are written only when DEV.DEBUG is set.
 * String.valueOf turns a null msg into the text "null".
 */
package com.zallelia.framework.log;

import android.util.Log;

import com.zallelia.framework.DEV;

/**
 * android.util.Log 的封装。d/i 只在 DEV.DEBUG 时输出，e 总是输出。
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (DEV.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEV.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        // A null throwable logs the text "null" with no stack trace.
        Log.e(tag, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }
}
