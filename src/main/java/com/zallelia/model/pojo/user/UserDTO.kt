/*
 * Describes a user profile returned over HTTP, with nested account and role objects; each var has
 * a private setter, so code outside the class can read these values but not assign them.
 */
package com.zallelia.model.pojo.user

import com.zallelia.model.pojo.HttpBaseResponse

class UserDTO : HttpBaseResponse() {

    var avatarUri: String? = null
        private set
    var hasPayPassword: Boolean? = null
        private set
    var realName: String? = null
        private set
    var emailVerified: Boolean? = null
        private set
    var gender: Short? = null
        private set
    var birthDay: Long? = null
        private set
    var phone: String? = null
        private set
    var userAccount: UserAccountDTO? = null
        private set
    var name: String? = null
        private set
    var mobilePhone: String? = null
        private set
    var role: RoleDTO? = null
        private set
    var id: Long? = null
        private set
    var userGroupNames: String? = null
        private set
    var regDate: Long? = null
        private set
    var signature: String? = null
        private set
    var email: String? = null
        private set
    /**
     * Unlike the other fields this is non-null and starts at 0.
     */
    var unReadCount = 0
        private set

    /**
     * A read-only val, declared nullable but initialised to 0, so it has no setter at all.
     */
    val couponCount: Int? = 0
}
