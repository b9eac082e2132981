/*
 * Bundles a cart settlement's failed items, its settle entries and one shop order; any of them may
 * be null.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class CartSettleDTO : HttpBaseResponse() {
    var cartFailTDOs: List<CartFailTDO>? = null
    var settleDTOs: List<SettleDTO>? = null
    var orderListDTO: OrderShopListDTO? = null
}
