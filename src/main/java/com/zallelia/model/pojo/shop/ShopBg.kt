/*
 * Pairs a shop id with one image URL, and callers can reassign both.
 */
package com.zallelia.model.pojo.shop

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 店铺顶上背景图片
 */
class ShopBg : HttpBaseResponse() {
    var shopId: Long? = null
    var imgUrl: String? = null
}
