/*
 * Clickable span that carries a source string and leaves the text's colour and underline
 * unchanged.
 */
package com.zallelia.widget.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 叠在图片上的点击区域；source 是图片地址。不改变文字的颜色和下划线。
 */
abstract class CuClickSpan(val source: String?) : ClickableSpan() {

    /**
     * The empty body skips ClickableSpan's link colour and underline.
     */
    override fun updateDrawState(ds: TextPaint) {
    }
}
