/*
 * The user's shipment details: the carrier, the contact person with two phone fields, and an
 * address split into area parts, a postal code and a street line.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse

class AfterSaleUserLogistics : HttpBaseResponse() {
    var id: Long? = null
    var logisticsName: String? = null
    var logisticsCode: String? = null
    var contactName: String? = null
    var mobilePhone: String? = null
    var phone: String? = null
    var areaDescription: List<String>? = null
    var postalCode: String? = null
    var address: String? = null

    var createTime: Long? = null

}
