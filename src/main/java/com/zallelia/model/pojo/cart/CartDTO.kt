/*
 * Carries one cart entry as a response object, holding product and spec details, prices, stock and
 * limit numbers. It names the shop twice, once as shopId and shopName and once as a nested
 * ShopDTO. Every property is nullable and starts as null.
 */
package com.zallelia.model.pojo.cart

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.shop.ShopDTO

class CartDTO : HttpBaseResponse() {
    var id: Long? = null
    var title: String? = null
    var previewImageUrl: String? = null
    var productCode: String? = null
    var parentProductCode: String? = null
    var saleType: Int? = null
    var quantity: Int? = null
    var limitNum: Int? = null
    var stockNum: Int? = null
    var specName: String? = null
    var price: Double? = null
    var priceFirstPhase: Double? = null
    var priceSecondPhase: Double? = null
    var productUrl: String? = null
    var createTime: Long? = null
    var terminalType: Int? = null
    var weight: Double? = null
    var shopId: Long? = null
    var shopName: String? = null
    var append: Boolean? = null
    var shop: ShopDTO? = null
}
