/*
 * Holds a shop's basic profile. The id, name and promotion URL can be reassigned by callers, while
 * the description, logo and the qq and wangwang contacts are read-only outside the class.
 */
package com.zallelia.model.pojo.shop

import com.zallelia.model.pojo.HttpBaseResponse

//店铺的基本信息
class ShopDTO : HttpBaseResponse() {
    var id: Long? = null
    var shopName: String? = null
    var shopDescription: String? = null
        private set
    var shopLogo: String? = null
        private set
    var qq: String? = null
        private set
    var wangwang: String? = null
        private set
    var shopPromotionUrl: String? = null
}
