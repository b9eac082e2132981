/*
 * Click listener whose onClick does nothing, so a view given it takes taps but ignores them.
 */
package com.draromex.ui.start

import android.view.View

internal object EmptyClickListener : View.OnClickListener{
    override fun onClick(v: View) {}
}
