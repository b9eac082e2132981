/*
 * Holds fixed storage names: database file, cookie store, and storage error text.
 */
package com.zallelia.model.api

/**
 * 本地sp和DB的Key
 */
class DB {
    companion object {
        val DB_NAME = "app_preference_config.db"
        var DB_ERROR = "storage error"
            private set
        val COOKIE_PATH = "AniCookiePersistence"
    }
}
