/*
 * Name and value parameter that belongs to a root product and has an index value; all setters are
 * private, so outside code can only read it.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class ProductParameter : HttpBaseResponse() {
    var id: Long? = null
        private set

    var rootProductId: Long? = null
        private set

    var parameterName: String? = null
        private set

    var parameterValue: String? = null
        private set

    var indexValue: Int? = null
        private set
}
