/*
 * Builds a SimpleResponse from a JSON object. The fields named error and action go into the
 * response's own properties. Every other field becomes a name-to-text pair in its kv array, in
 * input order.
 */
package com.zallelia.model.client.json.kvobject

import android.text.TextUtils

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

class SimpleResponseDeSerializer : StdDeserializer<SimpleResponse>(KVBody::class.java) {
    override fun deserialize(
        p: JsonParser?,
        ctxt: DeserializationContext?
    ): SimpleResponse {
        val response = SimpleResponse()
        val node = p?.let { it.codec.readTree<TreeNode>(it) as JsonNode }
        node?.let {
            val tempArray = it.fields()
            var k: Int = 0
            // The array is sized to every field, so each error or action field present leaves one
            // null slot at the end; for {"error":0,"ok":1} it ends as [("ok","1"), null].
            val temp = arrayOfNulls<Pair<String?, String?>>(it.size())
            while (tempArray.hasNext()) {
                val next = tempArray.next()
                val key = next.key
                val value = next.value
                if (TextUtils.equals(key?.toString(), "error")
                    || TextUtils.equals(
                        key?.toString(),
                        "action"
                    )
                ) {
                    when {
                        TextUtils.equals(key?.toString(), "error") -> response.error = value?.asText()
                        TextUtils.equals(
                            key?.toString(),
                            "action"
                        ) -> response.action = value?.asText()
                    }
                } else {
                    // asText turns numbers and booleans into text, so every value reaches
                    // SimpleResponse as a string that its getters parse later.
                    temp[k] = key?.toString() to value?.asText()
                    k++
                }
            }
            response.kv = temp as Array<Pair<String, String>>
        }
        return response
    }
}
