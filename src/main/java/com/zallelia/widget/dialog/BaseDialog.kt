package com.zallelia.widget.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.StyleRes
import android.view.Window

/**
 * 应用内弹窗的基类。主题由子类传入，标题栏总是去掉，内容视图由子类在构造时设置。
 */
open class BaseDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {
    init {
        // Must precede setContentView, which the subclasses call in their own init blocks.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
