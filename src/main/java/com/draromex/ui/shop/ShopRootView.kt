/*
 * Declares what the shop host offers its tabs: the shop id, a load request for each tab's view,
 * and coupon claiming.
 */
package com.draromex.ui.shop

interface ShopRootView {
    fun loadShopIndex(indexView: ShopIndexView)

    fun loadShopClass(shopClassView: ShopClassView)

    fun loadShopProducts(shopProductsView: ShopProductsView, loadMore: Boolean = false, sort: String? = null, saleType: String? = null)

    fun shopId(): Long?

    fun takCoupon(couponsId: Long)

    fun loadShopMsg(shopCSView: ShopCSView)
}
