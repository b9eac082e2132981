/*
 * Callbacks a shop home screen implements to receive shop details, navigation bar, coupons,
 * banners and special contents, a special-content error, and a signal that the top finished
 * loading.
 */
package com.draromex.ui.shop

import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.shop.ShopDTO

interface ShopIndexView : ShopItemView {
    fun shopMsg(data: ShopDTO)

    fun shopNavigationBar(navigationBar: List<NavigationBar>)

    fun loadCoupons(responseList: ResponseList<CouponDTO>?)
    fun loadBanners(banners: ResponseList<IndexBanner>?)

    fun shopSpecialContents(specials: List<Any>)
    fun shopSpecialError(string: String?)

    fun loadTopComplete()
}
