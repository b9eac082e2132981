/*
 * Declares three compile-time boolean flags, each set to false.
 */
package com.zallelia.framework

class DEV {
    companion object {
        const val DB_DEBUG = false

        const val URL_DEBUG = false

        const val DEBUG = false
    }
}
