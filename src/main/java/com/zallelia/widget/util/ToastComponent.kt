/*
 * Keeps one shared toast reference, so each new message cancels the toast still showing before its
 * own appears.
 */
package com.zallelia.widget.util

import android.widget.Toast
import com.zallelia.framework.application.FrameApplication

/**
 * 全局只用一个 Toast：新消息先取消旧的再显示，避免排队。
 */
class ToastComponent private constructor() {

    private var toast: Toast? = null

    /**
     * duration 0 is short, anything else long. An empty message shows nothing.
     */
    fun show(message: String?, duration: Int) {
        if (message.isNullOrEmpty()) {
            return
        }
        // Without an application instance there is no context, and the message is dropped
        // silently.
        val context = FrameApplication.getInstance() ?: return
        toast?.cancel()
        // Any duration other than 0, for example 1 or -1, maps to LENGTH_LONG.
        toast = Toast.makeText(context, message, if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).apply { show() }
    }

    fun hideToast() {
        toast?.cancel()
        toast = null
    }

    companion object {
        private val shared by lazy { ToastComponent() }

        fun getInstance(): ToastComponent = shared
    }
}
