/*
 * App-wide helpers: a click throttle sharing one timestamp, version lookups through the
 * FrameApplication instance, and hiding the keyboard. The version lookups need
 * FrameApplication.onCreate to have run first.
 */
package com.zallelia.framework.utils

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager
import com.zallelia.framework.application.FrameApplication

object AppUtil {
    /**
     * 两次点击的最小间隔（毫秒）
     */
    private const val FAST_CLICK_INTERVAL = 500L
    /**
     * Starting at minus the interval lets the first click pass, since at now = 0 the gap is 500,
     * which is not below 500.
     */
    private var lastClickTime = -FAST_CLICK_INTERVAL

    /**
     * 距上一次有效点击不足 FAST_CLICK_INTERVAL 时返回 true，本次点击应忽略
     */
    @Synchronized
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }

    /**
     * 应用的 versionName
     */
    fun getAppVersion(): String {
        val context = FrameApplication.getInstance()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * 应用的 versionCode
     */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int {
        val context = FrameApplication.getInstance()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput(activity: Activity) {
        // Falls back to the window's decor view when nothing has focus; with neither, it returns
        // without doing anything.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
