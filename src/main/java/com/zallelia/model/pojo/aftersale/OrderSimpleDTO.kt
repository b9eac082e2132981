/*
 * A slimmed order carried inside AfterSaleDTO, with prices split into deposit and balance, plus
 * the buyer and the discount breakdown. createTime defaults to 0 rather than null, unlike the
 * other fields.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.user.UserDTO

class OrderSimpleDTO : HttpBaseResponse() {
    //订单编号
    var orderNo: Long? = null
    //定金
    var priceFirstPhase: Double? = null
    //尾款
    var priceSecondPhase: Double? = null
    //创建的时间
    var createTime: Long = 0

    var user: UserDTO? = null
    var orderDiscountInfo: OrderDiscountInfo? = null

    //首付实际支付
    var firstPayPrice: Double? = null
    //尾款实际支付
    var secondPayPrice: Double? = null
    //售价
    var totalPrice: Double? = null
}
