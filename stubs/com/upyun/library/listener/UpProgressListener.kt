/*
 * Working replacement for the Upyun SDK's progress listener (com.upyun.library), written for this
 * app's use in com/zallelia/model/upload/UploadTaskImpl.kt.
 */
package com.upyun.library.listener

/** Told, on the uploading thread, how many bytes of the request have been sent so far. */
interface UpProgressListener {
    fun onRequestProgress(bytesWrite: Long, contentLength: Long)
}
