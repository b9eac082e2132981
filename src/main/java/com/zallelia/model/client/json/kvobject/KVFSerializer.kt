package com.zallelia.model.client.json.kvobject

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes a KVBodyF as one flat object. Values keep their own JSON type, so numbers and booleans
 * are not turned into strings.
 */
class KVFSerializer : StdSerializer<KVBodyF<*>>(KVBodyF::class.java, false) {
    override fun serialize(
        value: KVBodyF<*>?,
        gen: JsonGenerator?,
        provider: SerializerProvider?
    ) {
        gen?.apply {
            writeStartObject()
            value?.kv?.forEach {
                writeObjectField(it.first, it.second)
            }
            writeEndObject()
        }
    }
}
