/*
 * Runs a two-step image upload, where execute only records the task's id, file, index and avatar
 * flag, and start then works on the recorded file. The first step asks the API service for upload
 * parameters. The second step runs only for a successful response with a non-empty prefix. It
 * posts the file through the upload library's client on a new thread, reads a URL from the JSON
 * reply and hands prefix plus that URL to uploadQueue on the main thread. Progress percentages are
 * forwarded to uploadQueue under taskId while the upload runs.
 */
package com.zallelia.model.upload

import com.zallelia.framework.log.Logger
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.UploadResponse
import com.upyun.library.common.UploadClient
import com.upyun.library.common.UploadEngine
import com.upyun.library.listener.UpProgressListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.File

/**
 * Uploads one image and reports the outcome to uploadQueue with the index given to execute. Every
 * subscription goes into compositeDisposable, so disposing it stops this task's work.
 */
class UploadTaskImpl(private val uploadQueue: UploadQueue, private val compositeDisposable: CompositeDisposable) : UploadTask {
    private val tag = javaClass.name
    /**
     * Starts as an empty string and stop sets it to null, and progress updates are forwarded only
     * while it is non-null.
     */
    private var taskId: String? = ""
    private var imageFile: File? = null
    /**
     * -1 marks no assigned index, and stop resets it to this.
     */
    private var index = -1;
    private var isAvatar = false

    override fun execute(taskId: String, imageFile: File, index: Int, isAvatar: Boolean) {
        this.taskId = taskId
        this.imageFile = imageFile
        this.index = index
        this.isAvatar = isAvatar
    }

    override fun start() {
        // Before execute, or after stop, imageFile is null and start does nothing.
        imageFile?.let {
            uploadPhoto(it)
        }
    }

    /**
     * Callbacks of an upload already running read these fields when they fire, so after stop they
     * report index -1 and their progress updates are dropped.
     */
    override fun stop() {
        taskId = null
        imageFile = null
        index = -1
    }

    private fun uploadPhoto(imageFile: File) {
        compositeDisposable.add(ApiClient.instance().getService().getNormalUploadParams().subscribe({
            // Both checks must pass because prefix becomes the start of the final URL built in
            // runUpload.
            if (it.isSuccess
                    && !it.prefix.isNullOrEmpty()) {
                val picUrl = it.apiUrl + it.bucket
                Logger.e(tag, "picUrl: $picUrl")
                runUpload(imageFile, it)
            } else {
                uploadQueue.taskFailed(this, index)
            }
        }, { throwable ->
            Logger.e(tag, "throwable with: " + throwable.message)
            // An error from the parameter request is reported the same way as a rejected response.
            uploadQueue.taskFailed(this, index)
        }))
    }

    private fun runUpload(file: File, response: UploadResponse) {
        // map runs on the new thread chosen by subscribeOn, so the blocking upload call stays off
        // the main thread while results arrive on it.
        compositeDisposable.add(Observable.just(response)
                .map {
                    // The upload client is not exposed by UploadEngine, so it is read via reflection
                    val upLoaderClientField = UploadEngine.getInstance().javaClass.getDeclaredField("upLoaderClient")
                    upLoaderClientField.isAccessible = true
                    val upLoaderClient = upLoaderClientField.get(UploadEngine.getInstance()) as UploadClient
                    val s = upLoaderClient.fromUpLoad(file,
                            "http:" + it.apiUrl + it.bucket,
                            it.policy,
                            it.signature,
                            progressListener)
                    // A reply that is not JSON or has no "url" key throws inside map and ends in
                    // taskFailed, and otherwise prefix P and url U give the string P followed by
                    // U.
                    val jsonObject = JSONObject(s)
                    it.prefix + jsonObject.getString("url")
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An exception thrown by taskSuccess itself is turned into taskFailed for the
                    // same index.
                    try {
                        uploadQueue.taskSuccess(this, it, index)
                    } catch (e: Exception) {
                        uploadQueue.taskFailed(this, index)
                    }
                }, {
                    uploadQueue.taskFailed(this, index)
                }))
    }

    private val progressListener = object : UpProgressListener {
        override fun onRequestProgress(bytesWrite: Long,
                                       contentLength: Long) {
            // Multiplying before dividing keeps integer precision, so 512 of 2048 bytes gives 100
            // * 512 / 2048 = 25.
            val progress = (100 * bytesWrite / contentLength).toInt()
            // A one-item Observable moves the value to the main thread, and taskId is read there,
            // when the value arrives.
            Observable.create<Int> { it.onNext(progress) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value ->
                        taskId?.let { uploadQueue.onProgressUpdate(it, value) }
                    }, {})
        }
    }
}
