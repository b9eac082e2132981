/*
 * Image of a root product with an index value; only imageUrl can be set from outside.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class ProductImage : HttpBaseResponse() {
    var id: Long? = null
        private set

    var rootProductId: Long? = null
        private set

    var imageUrl: String? = null
    var indexValue: Int? = null
        private set
}
