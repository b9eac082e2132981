package com.zallelia.model.client.json.kvobject

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * for example:
 * val jsonRequest = KVBody("info" to "non")
 * then jsonRequest has json look like:
 * {
 *     "info":"non"
 * }
 *
 * **/
@JsonSerialize(using = KVSerializer::class)
class KVBody(vararg val kv: Pair<String, String?>)
