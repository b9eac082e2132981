/*
 * Links one image URL to an after-sale record through afterSaleId.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse

class AfterSaleImage: HttpBaseResponse() {


    var id: Long? = null
    var afterSaleId: Long? = null
    var imageUrl: String? = null

}
