/*
 * Plain stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), written for this app's
 * calls in BaseActivity and BaseInjectActivity. Nothing is recorded or sent anywhere.
 */
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    @JvmStatic
    fun onResume(context: Context?) {
    }

    @JvmStatic
    fun onPause(context: Context?) {
    }
}
