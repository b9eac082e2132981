/*
 * One product line of an order, tied to it by orderNo and able to carry the full ProductDTO.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.product.ProductDTO

class OrderProductInfoDTO : HttpBaseResponse() {
    var id: Long? = null
        private set
    var productData: ProductDTO? = null
        private set
    var rootProductCode: String? = null
        private set
    var quantity: Int? = null
        private set
    var productTitle: String? = null
        private set
    var saleType: Int? = null
        private set
    var remark: String? = null
        private set
    var shopName: String? = null
        private set
    var orderNo: Long? = null
        private set
    var previewImageUrl: String? = null
        private set
    var productUrl: String? = null
        private set
    var saleTypeE: String? = null
        private set
    /**
     * The only property here with a public setter; all the others are read-only outside the class.
     */
    var append: Boolean? = null
}
