/*
 * Describes one cart item that failed to settle, with failString for the failure text; every field
 * is nullable and starts null.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class CartFailTDO : HttpBaseResponse() {
    var title: String? = null
    var previewImageUrl : String? = null
    var specName : String? = null
    var failString : String? = null
}
