/*
 * Makes the links and images of a Spanned tappable, reporting taps to an optional SpanCallBack. It
 * works on a copy: each URLSpan is swapped for an unstyled subclass plus a color span over the
 * same range, and each ImageSpan keeps drawing with a CuClickSpan laid over it. Handlers log, then
 * forward the url or image source.
 */
package com.zallelia.widget.span

import android.support.annotation.ColorInt
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import com.zallelia.framework.log.Logger

object SpanUtil {
    fun createClickSpan(
        @ColorInt color: Int,
        showLine: Boolean,
        content: Spanned,
        urlSpan: SpanCallBack? = null
    ): CharSequence {
        // Both span arrays are read from this copy before any edit, so the loops can remove and
        // add spans freely.
        val style = SpannableStringBuilder(content)
        val urls =
            style.getSpans(
                0,
                content.length,
                URLSpan::class.java
            )

        val images =
            style.getSpans(
                0,
                content.length,
                ImageSpan::class.java
            )
        for (span in urls) {
            val start = style.getSpanStart(span)
            val end = style.getSpanEnd(span)
            val flags = style.getSpanFlags(span)
            // Range and flags are read first because removal drops them, and removal leaves the
            // replacement as the only link here.
            style.removeSpan(span)
            val spanClick = object : URLSpan(span.url) {
                //url
                override fun onClick(widget: View) {
                    Logger.e("ritchText", "text click: " + this.url)
                    urlSpan?.urlClick(this.url)
                }
                // Skipping super drops the default link color and underline, which leaves the
                // color to the span set below.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            style.setSpan(spanClick, start, end, flags)
            //重置一下颜色
            style.setSpan(ForegroundColorSpan(color), start, end, flags)
        }
        for (span in images) {
            val start = style.getSpanStart(span)
            val end = style.getSpanEnd(span)
            val flags = style.getSpanFlags(span)
            val sp = span.source
            val mSpan = object : CuClickSpan(sp) {
                //图片
                override fun onClick(widget: View) {
                    Logger.e("ritchText","image click: " + sp)
                    urlSpan?.imageClick(sp)
                }
            }
            style.setSpan(mSpan, start, end, flags)
        }
        return style
    }
}
