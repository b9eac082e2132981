/*
 * Contract the customer-service tab implements to receive the loaded ShopDTO.
 */
package com.draromex.ui.shop

import com.zallelia.model.pojo.shop.ShopDTO

interface ShopCSView : ShopItemView {
    fun shopMsg(shop: ShopDTO)
}
