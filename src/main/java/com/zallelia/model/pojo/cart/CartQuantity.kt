package com.zallelia.model.pojo.cart

/**
 * @describe 购物车的数量
 */
data class CartQuantity(
    val count: Int
)
