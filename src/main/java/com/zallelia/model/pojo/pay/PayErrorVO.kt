/*
 * Identifies one order whose payment failed, and the title of the product that failed.
 */
package com.zallelia.model.pojo.pay

import com.zallelia.model.pojo.HttpBaseResponse

class PayErrorVO : HttpBaseResponse() {
    var orderNo: String? = null //	失败的订单ID	String
    var productTitle: String? = null //失败商品的名字	String
}
