/*
 * Writes a KVBody as one flat JSON object, emitting each pair as a string field named by its first
 * element; null entries in the array are skipped, and a null second element is written as JSON
 * null.
 */
package com.zallelia.model.client.json.kvobject

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

class KVSerializer : StdSerializer<KVBody>(KVBody::class.java) {
    override fun serialize(
        value: KVBody?,
        gen: JsonGenerator?,
        provider: SerializerProvider?
    ) {
        gen?.apply {
            writeStartObject()
            value?.kv?.forEach {
                it?.let {
                    writeStringField(it.first, it.second)
                }
            }
            writeEndObject()
        }
    }
}
