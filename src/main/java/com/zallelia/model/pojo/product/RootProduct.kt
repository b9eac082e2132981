/*
 * Describes one root product: its brand, category, shop, images, parameters and child products,
 * plus creation, update, shelf and sale-window timestamps stored as Long values. The class is
 * open, and five properties (saleType, price, previewImageUrl, title and productCode) are open
 * with public setters, so a subclass can override them. Most of the remaining properties have
 * private setters.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.shop.ShopDTO

/**
 * 根商品，下属sonProductList无规格、具体规格商品
 */
open class RootProduct : HttpBaseResponse() {
    var brand: Brand? = null
        private set
    var category: Category? = null
        private set
    /**
     * This is a nullable Boolean, so callers must handle null separately from false.
     */
    var isMoreSpec: Boolean? = null
        private set
    var createTime: Long? = null
        private set
    var updateTime: Long? = null
        private set
    var lastSaleStartDate: Long? = null
        private set
    var lastSaleEndDate: Long? = null
        private set
    var onShelvesTime: Long? = null
        private set
    var offShelvesTime: Long? = null
        private set
    var preSaleStartDate: Long? = null
        private set
    var preSaleEndDate: Long? = null
        private set
    /**
     * Being open with a public setter lets a subclass supply its own value here. The same holds
     * for price, previewImageUrl, title and productCode.
     */
    open var saleType: Int? = null
    open var price: Double? = null
    var saleStatusE: String? = null
        private set
    var brandUrl: String? = null
        private set
    var shopCategoryId: String? = null
        private set
    var description: String? = null
        private set
    var sonProductList: List<ProductDTO>? = null
        private set
    var naturePropValueList: List<NaturePropValue>? = null
        private set
    var productParameterList: List<ProductParameter>? = null
        private set
    var productImageList: List<ProductImage>? = null
        private set
    /**
     * shopId and shop are stored separately, so nothing here guarantees that shop?.id equals
     * shopId.
     */
    var shopId: Long? = null
        private set
    var shop: ShopDTO? = null
        private set
    open var previewImageUrl: String? = null
    var promotions: List<String>? = null
        private set
    var subTitle: String? = null
        private set
    /**
     * This has a public setter but isn't open, so subclasses inherit it unchanged.
     */
    var url: String? = null
    open var title: String? = null
    open var productCode: String? = null
}
