/*
 * Shows one centred grey TextView holding the default empty message from resources; the two
 * setters replace that text with a resource or a plain string.
 */
package com.zallelia.widget.view

import android.content.Context
import android.graphics.Color
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.masadora.widget.R

/**
 * 列表为空时显示的提示，默认“暂无相关信息”。
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val content = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // textSize is taken in sp, so 14 scales with the user's font setting.
        content.textSize = 14f
        content.setTextColor(Color.parseColor("#A9A9A9"))
        content.gravity = Gravity.CENTER
        content.setText(R.string.empty_msg)
        // The TextView wraps its text and is centred by this layout's gravity.
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContentEmpty(@StringRes res: Int) {
        content.setText(res)
    }

    fun setContentEmpty(text: String?) {
        // A null string leaves the view showing no text.
        content.text = text
    }
}
