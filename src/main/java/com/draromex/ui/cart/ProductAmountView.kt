/*
 * A quantity stepper for a product with no listener and no bound model, so callers read the result
 * through getCurrentCount. Clicks and setMaxCount change the count and then call updateViews.
 * updateViews clamps the count to maxCount, holds it at 0 or 1 at the low end, and enables,
 * disables and recolors the two sides. Unlike the cart stepper, a count of 0 survives the clamp,
 * so a limit of 0 shows 0 with both sides disabled.
 */
package com.draromex.ui.cart

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.draromex.R

class ProductAmountView : FrameLayout {

    private var currentCount = 1
    /**
     * The default limit, also used when setMaxCount receives -1.
     */
    private var maxCount = 10

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private val clickListener: OnClickListener = ClickListener()

    fun setMaxCount(maxCount: Int) {
        this.maxCount = (if (-1 == maxCount) 10 else maxCount)
        // The check reads the argument, so -1 still restarts the count at 1, with a limit of 10.
        this.currentCount = if (maxCount == 0) 0 else 1
        updateViews(maxCount == 0)
    }

    fun getCurrentCount(): Int {
        return currentCount
    }

    private fun initView() {
        View.inflate(context, R.layout.select_amount_product, this)
        findViewById<FrameLayout>(R.id.virtual_decrease)?.setOnClickListener(clickListener)
        findViewById<FrameLayout>(R.id.virtual_increase)?.setOnClickListener(clickListener)
        // Starts at a count of 1 out of 10, so decrease is disabled and increase is enabled.
        updateViews(true)
    }

    private inner class ClickListener constructor() : OnClickListener {

        override fun onClick(v: View?) {
            // Any view other than virtual_decrease counts as an increase, including a null view.
            if (v != null && R.id.virtual_decrease == v.id) {
                decrease()
            } else {
                increase()
            }
        }
    }

    private fun increase() {
        if (currentCount < maxCount) {
            currentCount++
            updateViews(false)
        }
    }

    private fun decrease() {
        // At 1 the decrease area is already disabled, so clicks never take the count below 1. A
        // count of 0 comes only from setMaxCount(0).
        if (currentCount >= 1) {
            currentCount--
            updateViews(false)
        }
    }

    private fun updateViews(maxIsZero: Boolean) {
        // The upper clamp runs first. With a limit of 3 and a count of 3, increase is disabled and
        // its text grayed.
        if (currentCount >= maxCount) {
            currentCount = maxCount
            findViewById<TextView>(R.id.increase)?.isEnabled = false
            findViewById<FrameLayout>(R.id.virtual_increase)?.isEnabled = false
            findViewById<TextView>(R.id.increase)?.setTextColor(context.resources.getColor(R.color._e5e5e5))
        } else {
            findViewById<TextView>(R.id.increase)?.setTextColor(context.resources.getColor(R.color._2a2637))
            findViewById<TextView>(R.id.increase)?.isEnabled = true
            findViewById<FrameLayout>(R.id.virtual_increase)?.isEnabled = true
        }

        if (currentCount <= 1) {
            // Values below 1 become 0 and 1 stays 1, so 0 is kept as a valid count for a zero
            // limit.
            currentCount = if (currentCount < 1) 0 else 1
            findViewById<View>(R.id.decrease)?.isEnabled = false
            findViewById<FrameLayout>(R.id.virtual_decrease)?.isEnabled = false
            findViewById<View>(R.id.decrease)?.setBackgroundColor(context.resources.getColor(R.color._e5e5e5))
        } else {
            findViewById<View>(R.id.decrease)?.isEnabled = true
            findViewById<FrameLayout>(R.id.virtual_decrease)?.isEnabled = true
            findViewById<View>(R.id.decrease)?.setBackgroundColor(context.resources.getColor(R.color._2a2637))
        }
        // The label shows the count after both clamps.
        findViewById<TextView>(R.id.value_switch)?.text = currentCount.toString()
    }

}
