/*
 * Groups cart entries under one shop; outside code can read these properties but cannot assign
 * them.
 */
package com.zallelia.model.pojo.cart

import com.zallelia.model.pojo.HttpBaseResponse

class CartArrayDTO : HttpBaseResponse() {
    var shopId: Long? = null
        private set
    var shopName: String? = null
        private set
    var cartDTOs: List<CartDTO>? = null
        private set
}
