/*
 * Shipping record for an order, with contact and address data, the carriage fee, weight, quantity
 * and timestamps held as Long values.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class OrderCarriageDTO : HttpBaseResponse() {
    var id: Long? = null
    var contactName: String? = null
    var address: String? = null
    var mobilePhone: String? = null
    var phone: String? = null
    var carriageFee: Double? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    var sendTime: Long? = null
    var weight: Double?=null
    var quantity: Int? = null
    var userId: Long? = null
    var postalCode: String? = null
    /**
     * A list of strings kept apart from the single address string; it may be null.
     */
    var areaDescription: List<String>? = null
}
