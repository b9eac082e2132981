/*
 * Describes one saved product entry for a user, with its product code, root product code, name,
 * price, image URL, escape URL and creation time.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class Collector : HttpBaseResponse() {
    var id: Long? = null
    var userId: Long? = null
        private set
    var productCode: String? = null
        private set
    var rootProductCode: String? = null
        private set
    var name: String? = null
        private set
    var price: Double? = null
        private set
    var imageUrl: String? = null
        private set
    var createTime: Long? = null
        private set
    var escapeUrl: String? = null
        private set
    /**
     * This defaults to true for each new instance and, like id, has a public setter, unlike the
     * other fields.
     */
    var fav: Boolean = true
}
