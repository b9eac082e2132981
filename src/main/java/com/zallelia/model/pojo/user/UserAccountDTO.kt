/*
 * Holds a user account's id, its cashable balance as a Double and a Long point count, all
 * read-only outside the class.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class UserAccountDTO : HttpBaseResponse() {
    var id: Long? = null
        private set
    var cashableRmb: Double? = null
        private set
    //黑卡值
    var pointCount: Long? = null
        private set

}
