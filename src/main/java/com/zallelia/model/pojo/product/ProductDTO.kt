/*
 * Product data holding prices, a purchase limit, weight, a spec name and the linked root product
 * and store.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class ProductDTO : HttpBaseResponse() {
    val id: Long? = null
    val deleteFlag: Boolean? = null
    val productCode: String? = null
    val janCode: String? = null
    val priceFirstPhase: Double? = null
    val priceSecondPhase: Double? = null
    val originalPrice: Double? = null
    val price: Double? = null
    val limitNum: Int? = null
    val weight: Double? = null
    val specName: String? = null
    val rootProduct: RootProduct? = null

    /**
     * The only var, so code can set or clear the favourite ID after loading.
     */
    var favouriteId: Long? = null
    val productStore: ProductStore? = null
    /**
     * Non-null, and true unless it is set otherwise.
     */
    val enableBuy: Boolean = true
}
