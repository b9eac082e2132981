/*
 * Records one change to a user's account: the cashable amount change as a Double, the changed
 * account, a message, a change time kept as a String, and a change type given both as an Int and
 * as a String. Every property is read-only outside the class.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class UserAccountChangeDTO : HttpBaseResponse() {
    var userId: Long? = null
        private set
    var id: Long? = null
        private set
    var cashableRmbChange: Double? = null
        private set
    var changeAccount: String? = null
        private set
    var changeMessage: String? = null
        private set
    var changeTime: String? = null
        private set
    var accountChangeTypeE: String? = null
        private set
    var accountChangeType: Int? = null
        private set
}
