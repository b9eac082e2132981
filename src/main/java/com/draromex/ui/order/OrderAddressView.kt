/*
 * A custom FrameLayout that inflates R.layout.order_address and fills its name, phone and
 * detail-address text views from either an OrderCarriageDTO or a UserAddress. Both loadAddress
 * overloads first make root_address visible, then fall back to R.string.no_have when the name or
 * phone is null, and return the view itself so calls can be chained. The detail line is built by
 * joining the area text and the street address with no separator between them.
 */
package com.draromex.ui.order

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.model.pojo.order.OrderCarriageDTO
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R

class OrderAddressView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The init block runs whichever constructor is used, so the child views exist before any
     * loadAddress call looks them up with findViewById.
     */
    init {
        inflateView()
    }

    private fun inflateView() {
        FrameLayout.inflate(context, R.layout.order_address, this)
    }

    fun loadAddress(carriage: OrderCarriageDTO): OrderAddressView {
        val layout = findViewById<RelativeLayout>(R.id.root_address)
        layout?.visibility = View.VISIBLE
        val splitAddressName = findViewById<TextView>(R.id.name_address)
        // The elvis operator shows the no_have string only when contactName is null; an empty
        // string is shown as it is.
        splitAddressName?.text = carriage.contactName ?: context.getString(R.string.no_have)
        val splitAddressPhone = findViewById<TextView>(R.id.phone_address)
        splitAddressPhone?.text = carriage.mobilePhone ?: context.getString(R.string.no_have)
        val areaBuilder = StringBuilder()
        // The detail text is written only when areaDescription is non-null, so a null area leaves
        // detail_address with whatever text it already had. Each element is appended in order,
        // then carriage.address.
        carriage.areaDescription?.let {
            it.forEach {
                areaBuilder.append(it)
            }
            val splitAddressDetail = findViewById<TextView>(R.id.detail_address)
            splitAddressDetail?.let {
                areaBuilder.append(carriage.address)
                it.text = areaBuilder
            }
        }
        return this
    }

    /**
     * This overload always rebuilds the detail text when detail_address exists, by putting areaStr
     * first and detailAddress second, for example areaStr "AB" and detailAddress "C" give "ABC".
     */
    fun loadAddress(addressD: UserAddress): OrderAddressView {
        val layout = findViewById<RelativeLayout>(R.id.root_address)
        layout?.visibility = View.VISIBLE
        val splitAddressName = findViewById<TextView>(R.id.name_address)
        splitAddressName?.text = addressD.consignee ?: context.getString(R.string.no_have)
        val splitAddressPhone = findViewById<TextView>(R.id.phone_address)
        splitAddressPhone?.text = addressD.mobilePhone ?: context.getString(R.string.no_have)
        val areaBuilder = StringBuilder()
        areaBuilder.append(addressD.areaStr)
        val splitAddressDetail = findViewById<TextView>(R.id.detail_address)
        splitAddressDetail?.let {
            areaBuilder.append(addressD.detailAddress)
            it.text = areaBuilder
        }
        return this
    }
}
