/*
 * Wraps the new password as a single immutable value that can't be null.
 */
package com.zallelia.model.pojo.user

data class ResetPassParam(val password: String)
