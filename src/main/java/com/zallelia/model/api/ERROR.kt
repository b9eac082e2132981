/*
 * Holds the not-logged-in message; only its companion may reassign it.
 */
package com.zallelia.model.api

class ERROR {
    companion object {
        var NO_LOGIN = "您尚未登录"
            private set
    }
}
