/*
 * Plain stand-in for Umeng share's WeChat callback screen
 * (com.umeng.socialize.weixin.view.WXCallbackActivity), the base of com/draromex/wxapi/WXEntryActivity.
 * No WeChat app ever calls back here, so the screen closes at once.
 */
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle

open class WXCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
