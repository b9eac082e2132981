/*
 * Response object holding a nullable array of Long ids.
 */
package com.zallelia.model.pojo.cart

import com.zallelia.model.pojo.HttpBaseResponse

class CartSettle : HttpBaseResponse() {
    var ids: Array<Long>? = null
}
