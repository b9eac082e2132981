/*
 * Carries a single stock quantity that can't be assigned from outside the class and stays null
 * when no value is present.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 商品库存
 */
class ProductStore : HttpBaseResponse() {
    var stockQuantity: Int? = null
        private set
}
