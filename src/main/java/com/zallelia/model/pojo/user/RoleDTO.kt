/*
 * Holds a role's id, name and description, all read-only outside the class.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class RoleDTO : HttpBaseResponse() {
    var description: String? = null
        private set
    var id: Long? = null
        private set
    var name: String? = null
        private set
}
