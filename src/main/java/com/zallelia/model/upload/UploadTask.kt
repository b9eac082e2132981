/*
 * A worker given one image with its result slot, then started or stopped.
 */
package com.zallelia.model.upload

import java.io.File

interface UploadTask {

    fun execute(taskId: String, imageFile: File, index: Int, isAvatar: Boolean)

    fun start()

    fun stop()
}
