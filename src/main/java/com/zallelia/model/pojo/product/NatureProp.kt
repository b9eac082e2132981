/*
 * Named property with a memo and an index value, whose values are in naturePropValueList; every
 * setter is private, so outside code can only read it.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class NatureProp: HttpBaseResponse() {
    var id: Long? = null
        private set

    var propName: String? = null
        private set

    var propMemo: String? = null
        private set

    var indexValue: Int? = null
        private set

    var naturePropValueList: List<NaturePropValue>? = null
        private set
}
