/*
 * Working replacement for the Upyun SDK's UploadClient (com.upyun.library), written for this app's
 * call fromUpLoad in com/zallelia/model/upload/UploadTaskImpl.kt: a form upload with okhttp.
 */
package com.upyun.library.common

import com.upyun.library.listener.UpProgressListener
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class UploadClient {

    private val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Posts [file] with [policy] and [signature] as a multipart form to [url] and blocks until the
     * answer: returns the response body, or throws IOException when the server refuses the upload.
     * [listener] follows the bytes sent.
     */
    @Throws(IOException::class)
    fun fromUpLoad(file: File, url: String, policy: String?, signature: String?, listener: UpProgressListener?): String {
        val form = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy ?: "")
                .addFormDataPart("signature", signature ?: "")
                .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build()
        val request = Request.Builder()
                .url(url)
                .post(ProgressBody(form, listener))
                .build()
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("上传失败 ${response.code()}: $body")
            }
            return body
        }
    }

    /** Passes [body] through, counting the bytes written for [listener]. */
    private class ProgressBody(private val body: RequestBody, private val listener: UpProgressListener?) : RequestBody() {

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = object : ForwardingSink(sink) {
                var written = 0L

                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener?.onRequestProgress(written, total)
                }
            }
            val buffered = Okio.buffer(counting)
            body.writeTo(buffered)
            buffered.flush()
        }
    }
}
