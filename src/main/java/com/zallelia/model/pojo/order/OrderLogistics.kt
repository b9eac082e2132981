package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

/**
 * dlycorp and logisticsCode are nullable, so either may be missing.
 */
class OrderLogistics : HttpBaseResponse() {
    var id: Long? = null
    var dlycorp: Dlycorp? = null
    var logisticsCode: String? = null
}
