/*
 * Groups cart entries for one shop along with a shop promotion URL; as in CartArrayDTO, only the
 * class itself can assign these properties.
 */
package com.zallelia.model.pojo.cart

import com.zallelia.model.pojo.HttpBaseResponse

class CartGather : HttpBaseResponse() {
    var shopId: Long? = null
        private set
    var shopName: String? = null
        private set
    var shopPromotionUrl: String? = null
        private set
    var cartDTOs: List<CartDTO>? = null
        private set
}
