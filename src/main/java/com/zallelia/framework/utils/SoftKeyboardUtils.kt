/*
 * Guesses whether the soft keyboard is up by comparing the bottom of the visible window frame with
 * two thirds of the decor view height.
 */
package com.zallelia.framework.utils

import android.app.Activity
import android.graphics.Rect

object SoftKeyboardUtils {
    /**
     * 可见区域底部高于窗口高度的 2/3 时认为软键盘正在显示
     */
    fun isSoftShowing(activity: Activity): Boolean {
        val decorView = activity.window?.decorView ?: return false
        val screenHeight = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return screenHeight * 2 / 3 > rect.bottom
    }
}
