/*
 * Base for serializable responses. A null or empty error marks success.
 */
package com.zallelia.model.pojo

import android.text.TextUtils
import java.io.Serializable

open class HttpBaseResponse : Serializable{
    var error: String? = null
    var action: String? = null
    /**
     * TextUtils.isEmpty returns true for both null and "", so either counts as success.
     */
    val isSuccess: Boolean
        get() = TextUtils.isEmpty(error)
}
