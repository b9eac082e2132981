/*
 * Carries four nullable counters from an HTTP response; their setters are private, so outside code
 * can only read them.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class UserBottomCount : HttpBaseResponse() {

    var helpCount: Int? = null
        private set
    var refundCount: Int? = null
        private set
    var favCount: Int? = null
        private set
    var consultCount: Int? = null
        private set
}
