package com.zallelia.model.client.json.kvobject

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * for example:
 * val jsonRequest = KVBodyF("info" to "non")
 * then jsonRequest has json look like:
 * {
 *     "info":"non"
 * }
 *
 * **/
@JsonSerialize(using = KVFSerializer::class)
class KVBodyF<T>(vararg val kv: Pair<String, T>)
