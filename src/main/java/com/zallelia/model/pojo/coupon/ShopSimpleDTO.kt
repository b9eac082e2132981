/*
 * Carries a shop's id, name, logo, contact handles and link; all fields start null and only this
 * class can assign them.
 */
package com.zallelia.model.pojo.coupon

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 优惠券商铺
 */
class ShopSimpleDTO : HttpBaseResponse() {
    var id: Long? = null//店铺id
        private set
    var shopName: String? = null//店铺名称
        private set
    var shopLogo: String? = null//shop logo
        private set
    var qq: String? = null//qq号
        private set
    var wangwang: String? = null//旺旺号
        private set
    var shopUrl: String? = null//店铺链接地址
        private set
}
