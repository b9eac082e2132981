/*
 * Reads and writes the stored user's login flag and replaces the stored user, each call acting on
 * the UserDao it is given.
 */
package com.zallelia.model.preference

import com.zallelia.model.preference.local.UserDao

import javax.inject.Inject

class DataQuery @Inject constructor() {
    fun isLogin(userDao: UserDao): Boolean {
        val userPreference = userDao.userField
        // No stored user counts as logged out.
        return userPreference?.isLogin ?: false
    }

    fun setLogin(userDao: UserDao, value: Boolean) {
        val userPreference = userDao.userField
        // With no stored user the flag is not written anywhere.
        if (userPreference != null) {
            userPreference.isLogin = value
            try {
                userDao.updateUser(userPreference).toInt()
            } catch (e: Exception) {
                // a failed update is ignored
            }

        }
    }

    fun replaceNewUser(userDao: UserDao, userPreference: UserPreference) {
        // The store is cleared before the insert, so the old record is not kept alongside the new
        // one.
        clearUser(userDao)
        userDao.insertUser(userPreference)
    }

    fun clearUser(userDao: UserDao) {
        userDao.deleteTasks()
    }
}
