/*
 * Callbacks for a view that receives a shop's category list, a load error, or the shop id.
 */
package com.draromex.ui.shop

import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.shop.ShopCategory

interface ShopClassView : ShopItemView {
    fun shopClass(data: ResponseList<ShopCategory>, shopId: Long)

    fun shopClassError(error: String?)

    fun shopId(shopId: Long)
}
