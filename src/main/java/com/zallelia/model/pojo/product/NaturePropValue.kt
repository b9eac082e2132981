/*
 * One value of a nature property; only propValue can be set from outside. The name constructor
 * sets it, while id, index and time stay null.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class NaturePropValue() : HttpBaseResponse() {
    var id: Long? = null
        private set

    var propValue: String? = null

    var indexValue: Int? = null
        private set

    var createTime: Long? = null
        private set

    constructor(name: String) : this() {
        propValue = name
    }
}
