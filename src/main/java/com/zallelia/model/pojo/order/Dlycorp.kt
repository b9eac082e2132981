/*
 * Record that OrderLogistics refers to through dlycorp, holding an id, a name and an indexValue.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class Dlycorp : HttpBaseResponse() {
    var id: Long? = null
    var name: String? = null
    var indexValue: Int? = null
}
