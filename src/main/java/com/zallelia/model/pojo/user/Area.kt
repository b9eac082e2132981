/*
 * Describes an area that may point to a parent area, so following parentArea links leads upward
 * until a null parent is reached. Its id is a String, and every property is read-only outside the
 * class.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class Area : HttpBaseResponse() {
    var areaDescription: List<String>? = null
        private set
    var enabled: Boolean? = null
        private set

    var name: String? = null
        private set

    var id: String? = null
        private set
    var parentArea: Area? = null
        private set
}
