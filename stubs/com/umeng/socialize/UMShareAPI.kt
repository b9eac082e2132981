/*
 * Plain stand-in for Umeng share's UMShareAPI (com.umeng.socialize.UMShareAPI), written for this
 * app's calls in SwipeBackInjectActivity and SwipeBackBaseInjectActivity. No platform app is ever
 * opened, so there is no result to take back.
 */
package com.umeng.socialize

import android.content.Context
import android.content.Intent

class UMShareAPI private constructor() {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        private val instance = UMShareAPI()

        @JvmStatic
        fun get(context: Context?): UMShareAPI = instance
    }
}
