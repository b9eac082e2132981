/*
 * List response that repeats the error, action and isSuccess fields of HttpBaseResponse, since
 * extending ArrayList rules out a second superclass.
 */
package com.zallelia.model.pojo

import android.text.TextUtils
import java.util.ArrayList

class ResponseList<E> : ArrayList<E>() {
    var error: String? = null
    var action: String? = null
    val isSuccess: Boolean
        get() = TextUtils.isEmpty(error)

}
