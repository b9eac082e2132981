package com.zallelia.model.pojo

class MultiPagerModel<T> : HttpBaseResponse() {
    /**
     * The array may be null, so check before iterating.
     */
    var content: Array<T>? = null
    var totalPages: Int? = null
    var totalElements: Int? = null
    var last = false
    var first = false
    var numberOfElements: Int? = null
    var size: Int? = null
    var number: Int? = null
}
