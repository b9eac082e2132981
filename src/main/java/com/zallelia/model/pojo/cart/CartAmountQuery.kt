/*
 * Pairs a cart entry id with a quantity, both held as strings.
 */
package com.zallelia.model.pojo.cart

data class CartAmountQuery(
    val id: String? = null,
    val quantity: String? = null
)
