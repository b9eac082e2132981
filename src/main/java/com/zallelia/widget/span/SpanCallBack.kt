/*
 * Receives the image source or link address when rich text is tapped.
 */
package com.zallelia.widget.span

interface SpanCallBack{
    fun imageClick(imageUrl:String?)
    fun urlClick(url:String?)
}
