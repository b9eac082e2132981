package com.draromex.ui.shop

import com.zallelia.model.pojo.product.RootProduct

/**
 * isAppend is false for page 0, so the first page replaces the list.
 */
interface ShopProductsView : ShopItemView{
    /**
     * 出现错误
     */
    fun error()

    /**
     * 加载店铺商品
     * @param products 商品数组
     * @param isAppend 是否继续累加
     */
    fun shopProducts(products: List<RootProduct>?, isAppend: Boolean)
}
