/*
 * Request body with a product code and a quantity, both held as strings.
 */
package com.zallelia.model.pojo.cart

data class CartAdd(
    val productCode: String? = null,
    val quantity: String? = null
)
