/*
 * Removes itself on the shared view's first pre-draw, resumes the activity's postponed enter
 * transition on Lollipop or later, and skips that frame by returning false.
 */
package com.draromex.ui.product

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

class PostTransitionPreDrawListener(private val activity: ProductDetailsActivity, private val sharedView: View) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        sharedView.viewTreeObserver.removeOnPreDrawListener(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startPostponedEnterTransition()
        }

        return false
    }
}
