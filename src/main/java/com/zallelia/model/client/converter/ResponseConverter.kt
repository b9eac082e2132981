/*
 * Jackson-based Retrofit converter factory. Request bodies are written with a writer for the
 * declared type and sent as UTF-8 JSON. Response bodies are read as text first. For ResponseList
 * types, a blank body gives an empty list, an object gives an empty list carrying error and
 * action, and an array is parsed normally. For other types, a blank body is parsed as "[]" or "{}"
 * according to the target's shape.
 */
package com.zallelia.model.client.converter

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.zallelia.model.pojo.ResponseList
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 用 Jackson 编解码请求体和响应体。
 * 响应没有外层包装，DTO 字段就在顶层，出错时带 error/action。
 * 声明为 ResponseList 的接口成功时返回数组，出错时返回 {"error":..,"action":..}，
 * 这种对象解成带 error/action 的空 ResponseList。
 */
class ResponseConverter private constructor(private val mapper: ObjectMapper) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // constructType keeps generic arguments, so a List<Foo> is read as a list of Foo rather
        // than of maps.
        return ResponseBodyConverter(mapper, mapper.typeFactory.constructType(type))
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        val writer = mapper.writerFor(mapper.typeFactory.constructType(type))
        return Converter<Any, RequestBody> { value -> RequestBody.create(MEDIA_TYPE, writer.writeValueAsBytes(value)) }
    }

    private class ResponseBodyConverter(private val mapper: ObjectMapper, private val javaType: JavaType) : Converter<ResponseBody, Any> {
        override fun convert(value: ResponseBody): Any? {
            // use closes the body even when parsing throws.
            value.use { body ->
                val text = body.string()
                val empty = text.isBlank()
                if (ResponseList::class.java.isAssignableFrom(javaType.rawClass)) {
                    if (empty) return ResponseList<Any>()
                    val node = mapper.readTree(text)
                    // For {"error":"x"} the result is an empty ResponseList whose error is "x" and
                    // whose action is null.
                    if (node.isObject) {
                        return ResponseList<Any>().apply {
                            error = textOf(node, "error")
                            action = textOf(node, "action")
                        }
                    }
                    // Reads from the tree already parsed, so the text is not parsed twice.
                    return mapper.readerFor(javaType).readValue<Any>(node)
                }
                // A blank body for a list or array type becomes "[]" and yields an empty list. For
                // a DTO it becomes "{}" and yields an object with no fields set.
                val json = if (!empty) text else if (javaType.isArrayType || javaType.isCollectionLikeType) "[]" else "{}"
                return mapper.readerFor(javaType).readValue<Any>(json)
            }
        }

        private fun textOf(node: JsonNode, field: String): String? {
            val value = node.get(field)
            // A missing field and an explicit JSON null both map to null; any other value, numbers
            // included, becomes its text.
            return if (value == null || value.isNull) null else value.asText()
        }
    }

    companion object {
        private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")

        @JvmStatic
        fun create(mapper: ObjectMapper): ResponseConverter = ResponseConverter(mapper)
    }
}
