/*
 * Promotion response whose product list stays null when the server omits it.
 */
package com.zallelia.model.pojo.coupon

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * 优惠活动详情（api/promotion/get）
 */
class PromotionDTO : HttpBaseResponse() {
    var productList: List<PromotionProductDTO>? = null
}
