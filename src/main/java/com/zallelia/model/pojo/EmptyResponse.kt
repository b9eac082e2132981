/*
 * Response whose only payload is an optional result string.
 */
package com.zallelia.model.pojo

class EmptyResponse : HttpBaseResponse() {
    var result: String? = null
}
