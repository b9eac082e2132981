/*
 * Turns either a Retrofit Response or a thrown error into one shape: code, body and errorMessage.
 * A response counts as successful for codes 200 to 299. A thrown error is recorded as code 500.
 */
package com.zallelia.model.client

import com.zallelia.framework.log.Logger
import java.io.IOException
import retrofit2.Response

class ApiResponse<T> {
    val code: Int
    val body: T?
    val errorMessage: String?

    val isSuccessful: Boolean
        get() = IntRange(200, 299).contains(code)

    constructor(error: Throwable) {
        code = 500
        body = null
        errorMessage = error.message
    }

    constructor(response: Response<T>) {
        code = response.code()
        if (response.isSuccessful) {
            body = response.body()
            errorMessage = null
        } else {
            var message: String? = null
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody()!!.string()
                } catch (ignored: IOException) {
                    Logger.d("error while parsing response", ignored.message)
                }

            }
            // A body that cannot be read, is absent, or holds only spaces and control characters
            // (e.g. "  \n") falls back to the HTTP status message.
            if (message == null || message.trim { it <= ' ' }.isEmpty()) {
                message = response.message()
            }
            errorMessage = message
            body = null
        }
    }
}
