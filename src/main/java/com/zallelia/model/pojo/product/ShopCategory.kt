/*
 * Models a shop category node whose children are nested ShopCategory instances, so a category tree
 * is walked through sonShopCategoryList. The id, shop id, name, modify time and index can be
 * reassigned from outside, while the URL and child list cannot.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class ShopCategory : HttpBaseResponse() {
    var id: Long? = null
    var shopId: Long? = null
    var catName: String? = null
    var modifyTime: Long? = null
    var shopCatUrl: String? = null
        private set
    var indexValue: Int? = null
    var sonShopCategoryList: List<ShopCategory>? = null
        private set
}
