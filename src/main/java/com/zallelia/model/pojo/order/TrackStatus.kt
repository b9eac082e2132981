/*
 * Holds the nullable id, text and name of one tracking status entry.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class TrackStatus: HttpBaseResponse() {
    var id: Long? = null
    var text: String? = null
    var name: String? = null
}
