/*
 * Request body for filing an after-sale claim against an order. Its images are plain URL strings,
 * unlike the AfterSaleImage objects in AfterSaleDTO.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse

class AfterSaleParams: HttpBaseResponse() {
    // 售后类型, 1000 代表退货, 2000 代表换货
    var afterSaleType: Int? = null
    // 售后原因
    var reason : String? = null
    // 售后原因描述
    var reasonDescription: String? = null
    // 订单Id
    var orderId: Long? = null
    // 售后照片
    var afterSaleImageList: List<String>? = null




}
