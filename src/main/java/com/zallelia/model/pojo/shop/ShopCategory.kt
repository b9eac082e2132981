/*
 * Represents a shop category that links upward through parentCategory and downward through the
 * sonShopCategoryList array, so the tree can be walked in either direction. Every property here
 * has a private setter.
 */
package com.zallelia.model.pojo.shop

import com.zallelia.model.pojo.HttpBaseResponse

class ShopCategory : HttpBaseResponse() {
    var catName: String? = null
        private set
    var disabled: Boolean? = null
        private set
    var id: Long? = null
        private set
    var indexValue: Int? = null
        private set
    var modifyTime: Long? = null
        private set
    var parentCategory: ShopCategory? = null
        private set

    var shopId: Long? = null
        private set

    /**
     * Children are held in an Array, not the List used by the product-package ShopCategory.
     */
    var sonShopCategoryList: Array<ShopCategory>? = null
        private set
}
