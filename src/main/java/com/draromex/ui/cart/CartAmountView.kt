/*
 * A quantity stepper for one cart line, made of a decrease area, an increase area and a number,
 * with the count kept between 1 and maxCount. Every path that changes the count ends in
 * updateViews: the setters, setCurrentCart and clicks. updateViews clamps the count, then enables,
 * disables and recolors each side at its limit. Only clicks write the new count back into the
 * bound CartDTO and call the listener, while the setters update the view without telling anyone. A
 * cart has to be bound through setCurrentCart for clicks to write its quantity through.
 */
package com.draromex.ui.cart

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zallelia.model.pojo.cart.CartDTO
import com.draromex.R

class CartAmountView : FrameLayout {

    private var currentCount = 1
    /**
     * Upper limit. setMaxCount also falls back to this default of 2000 when it receives -1.
     */
    private var maxCount = 2000

    /**
     * Each constructor body runs after the field initializers, so clickListener already exists
     * when initView attaches it.
     */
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

    interface OnCountChangeListener {
        fun onCountChanged(amountView: CartAmountView, currentCount: Int, cartDTO: CartDTO?)
    }

    private var countChangeListener: OnCountChangeListener? = null

    private val clickListener: OnClickListener = ClickListener()

    private var cartData: CartDTO? = null


    fun setMaxCount(maxCount: Int) {
        // A limit of -1 falls back to 2000. The count restarts at 1, or at 0 for a limit of 0,
        // before updateViews clamps it. For example, setMaxCount(5) gives a count of 1 with
        // increase enabled and decrease disabled.
        this.maxCount = (if (-1 == maxCount) 2000 else maxCount)
        this.currentCount = (if (maxCount == 0) 0 else 1)
        updateViews()
    }

    fun getCurrentCount(): Int {
        return currentCount
    }

    fun setCurrentCount(currentCount: Int) {
        // No range check happens here because updateViews clamps the value: 3000 with the default
        // limit shows 2000. The listener is not called.
        this.currentCount = currentCount
        updateViews()
    }

    private fun initView() {
        View.inflate(context, R.layout.select_amount_cart, this)
        // Clicks go to the virtual_* areas, and ClickListener tells the two apart by view id.
        findViewById<View>(R.id.virtual_decrease)?.setOnClickListener(clickListener)
        findViewById<View>(R.id.virtual_increase)?.setOnClickListener(clickListener)
        updateViews()
    }

    private inner class ClickListener constructor() : OnClickListener {

        override fun onClick(v: View?) {
            // Any view other than virtual_decrease counts as an increase, including a null view.
            if (v != null && R.id.virtual_decrease == v.id) {
                decrease()
            } else {
                increase()
            }
            // The quantity is written back only when a cart is bound, but the listener still
            // fires, with a null cartData if none is bound.
            cartData?.quantity = currentCount

            countChangeListener?.onCountChanged(this@CartAmountView, currentCount, cartData)
        }
    }

    private fun increase() {
        if (currentCount < maxCount) {
            currentCount++
            updateViews()
        }
    }

    private fun decrease() {
        // A drop to 0 is undone by the lower clamp in updateViews, so the count stays at 1 or
        // above.
        if (currentCount >= 1) {
            currentCount--
            updateViews()
        }
    }

    private fun updateViews() {
        // At the limit, both the visible increase text and its virtual hit area are disabled, so
        // clicks past the limit stop arriving.
        if (currentCount >= maxCount) {
            currentCount = maxCount
            findViewById<TextView>(R.id.increase)?.isEnabled = false
            findViewById<View>(R.id.virtual_increase)?.isEnabled = false
            findViewById<TextView>(R.id.increase)?.setTextColor(context.resources.getColor(R.color._e7e7e7))
        } else {
            findViewById<TextView>(R.id.increase)?.setTextColor(context.resources.getColor(R.color._333333))
            findViewById<TextView>(R.id.increase)?.isEnabled = true
            findViewById<View>(R.id.virtual_increase)?.isEnabled = true
        }

        // The lower bound is 1, and the decrease side is disabled and grayed there, so a cart line
        // cannot be stepped down to zero here.
        if (currentCount <= 1) {
            currentCount = 1
            findViewById<View>(R.id.decrease)?.isEnabled = false
            findViewById<View>(R.id.virtual_decrease)?.isEnabled = false
            findViewById<View>(R.id.decrease)?.setBackgroundColor(context.resources.getColor(R.color._e7e7e7))
        } else {
            findViewById<View>(R.id.decrease)?.isEnabled = true
            findViewById<View>(R.id.virtual_decrease)?.isEnabled = true
            findViewById<View>(R.id.decrease)?.setBackgroundColor(context.resources.getColor(R.color._333333))
        }
        // This runs last so that the label shows the count after both clamps.
        findViewById<TextView>(R.id.value_switch)?.text = currentCount.toString()
    }

    fun setOnCountChangedListener(onCountChangedListener: OnCountChangeListener?) {
        countChangeListener = onCountChangedListener
    }

    fun setCurrentCart(data: CartDTO) {
        cartData = data
        // A missing quantity counts as 1, and binding a cart does not notify the listener.
        currentCount = data.quantity ?: 1
        updateViews()
    }


}
