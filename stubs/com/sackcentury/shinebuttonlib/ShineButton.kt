/*
 * Working replacement for ShineButton (com.sackcentury.shinebuttonlib.ShineButton), written for this
 * app's calls in ui/product/ProductDetailsActivity.kt. The one version Maven Central serves is built on
 * androidx, which cannot sit beside android.support 28. A checkable image button: the shape resource
 * is its image, and the checked state shows as selected; no shine animation is drawn.
 */
package com.sackcentury.shinebuttonlib

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class ShineButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {

    var isChecked = false
        set(value) {
            field = value
            isSelected = value
        }

    fun setShapeResource(resId: Int) = setImageResource(resId)

    fun setChecked(checked: Boolean, anim: Boolean) {
        isChecked = checked
    }
}
