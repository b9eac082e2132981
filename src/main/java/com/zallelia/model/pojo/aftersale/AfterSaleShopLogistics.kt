/*
 * Shipment details from the shop side: the carrier name and code plus one free-text address
 * string.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse

class AfterSaleShopLogistics: HttpBaseResponse() {

    var id: Long? = null
    var logisticsName: String? = null
    var logisticsCode: String? = null
    var addressInfo: String? = null
}
