/*
 * Shows or hides a view with an animated layout change, and starts an activity with a
 * shared-element transition unless that element overlaps given views. On API 19 and up, visibility
 * changes go through TransitionManager when the view has a ViewGroup parent, and are set directly
 * otherwise. startScene checks each top view with isOverlayInView, a screen-rectangle test, and
 * falls back to a plain start on overlap or below API 21.
 */
package com.zallelia.widget.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

object TransitionHelper {
    fun setVisible(view: View?, isVisible: Boolean, transition: Transition? = if (Build.VERSION.SDK_INT >= 19){AutoTransition()}else null) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (view?.parent !is ViewGroup) {
                view?.visibility = if (isVisible) View.VISIBLE else View.GONE
            } else {
                // This must run before the visibility change so the parent records the old layout
                // and animates to the new one.
                TransitionManager.beginDelayedTransition(view?.parent as? ViewGroup, transition)
                view?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        } else {
            view?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun startScene(
        context: Context,
        intent: Intent,
        sharedElements: Pair<View, String>,
        vararg topViews: View
    ) {
        var animated = false
        for (topView in topViews) {
            if (isOverlayInView(sharedElements.first, topView)) {
                animated = true
                break
            }
        }
        // On API 21 and up, context must be an Activity, because it is cast to build the scene
        // options.
        if (!animated && Build.VERSION.SDK_INT >= 21) {
            sharedElements.first?.transitionName = sharedElements.second
            val options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(context as Activity, sharedElements)
            context.startActivity(intent, options.toBundle())
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Compares screen rectangles built from measured sizes; a null view never overlaps.
     */
    private fun isOverlayInView(view1: View?, view2: View?): Boolean {
        if(view1 == null || view2 == null){
            return false
        }

        val location1 = IntArray(2)
        view1.getLocationOnScreen(location1)
        val x1 = location1[0]
        val y1 = location1[1]
        val l1 = x1
        val r1 = x1 + view1.measuredWidth
        val b1 = y1 + view1.measuredHeight
        val t1 = y1
        val location2 = IntArray(2)
        view2.getLocationOnScreen(location2)
        val x2 = location2[0]
        val y2 = location2[1]
        val l2 = x2
        val r2 = x2 + view2.measuredWidth
        val b2 = y2 + view2.measuredHeight
        val t2 = y2
        // Touching edges don't count: t1=100, b1=200 with t2=200, b2=300 fails all four tests,
        // while t2=150, b2=250 passes the second.
        val overlapsY = t2 + 1 <= t1 && b2 - 1 >= t1
                || t2 + 1 <= b1 && b2 - 1 >= b1
                || t1 <= t2 && b1 >= b2
                || t1 >= t2 && b1 <= b2
        val overlapsX = l2 + 1 <= l1 && r2 - 1 >= l1
                || l1 + 1 <= l2 && r1 - 1 >= l2
                || l1 >= l2 && r1 <= r2
                || l2 >= l1 && r2 <= r1


        return overlapsX && overlapsY
    }

}
