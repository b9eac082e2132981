/*
 * Holds price, weight, quantity and point figures; every field is nullable and starts null.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class FeeDTO : HttpBaseResponse() {
    var productPrice: Double? = null
    var orderPrice: Double? = null
    var couponPrice: Double? = null
    var carriagePrice: Double? = null
    var payPrice: Double? = null
    var weight: Double?=null
    var quantity: Int? = null
    var maxPoint: Int? = null
    var reducePrice: Double? = null
    /**
     * Nests more FeeDTO objects of the same shape, so fees can form a tree that ends where this
     * list is null or empty.
     */
    var feeDTOs: List<FeeDTO>? = null
}
