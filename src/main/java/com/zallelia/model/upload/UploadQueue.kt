/*
 * Declares an image upload queue. initializeUris takes the Uris, the avatar flag and the
 * UploadCaller and returns the queue so that execute can follow; tasks report back by index
 * through taskSuccess and taskFailed.
 */
package com.zallelia.model.upload

import android.net.Uri

import java.util.LinkedList

interface UploadQueue {
    fun execute()

    fun init()

    /**
     * Returns itself so execute can be chained after setup.
     */
    fun initializeUris(uris: LinkedList<Uri>, isAvatar: Boolean, uploadCaller: UploadCaller): UploadQueue

    fun taskSuccess(uploadTask: UploadTask, pictureUrl: String, index: Int)

    fun taskFailed(uploadTask: UploadTask, index: Int)

    fun onProgressUpdate(objectId: String, progress: Int)

    fun setTaskNumber(number: Int)

    fun onFinish()
}
