package com.zallelia.model.client.json.kvobject

import com.zallelia.model.pojo.HttpBaseResponse
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * simple response result is k-v structure
 * for example:
 * {
 * "error":0,
 * "ok":1
 * }
 * "error" is set on the response, <ok,1> is parsed into kv
 * k-v object not have parent key, must be use {@Link  SimpleResponseDeSerializer} to deSerializer,
 * so not must use same as way:  @JsonDeserialize(using = SimpleResponseDeSerializer::class)
 *
 * **/
@JsonDeserialize(using = SimpleResponseDeSerializer::class)
class SimpleResponse : HttpBaseResponse() {
    var kv = arrayOf<Pair<String, String>>()

    fun getInt(key: String): Int {
        return value(key)?.let {
            try {
                it.toInt()
            } catch (e: Exception) {
                0
            }
        } ?: 0
    }

    fun getString(key: String): String {
        return value(key) ?: ""
    }

    fun getBoolean(key: String): Boolean {
        return value(key)?.let {
            try {
                it.toBoolean()
            } catch (e: Exception) {
                false
            }
        } ?: false
    }

    private fun value(key: String): String? {
        // kv may hold null slots left by the deserializer
        kv.forEach {
            if (key == it?.first) {
                return it.second
            }
        }
        return ""
    }
}
