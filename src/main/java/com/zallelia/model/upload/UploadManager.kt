/*
 * Runs a batch of image uploads over a pool of UploadTask workers owned by a lazily created
 * singleton. initializeUris loads the queue and sizes the results, and execute then hands one Uri
 * to each worker and starts them. Each taskSuccess or taskFailed records the outcome and gives
 * that same worker the next queued Uri. When every Uri has reported, finishUpload passes the
 * results in original order and the failure count to the caller, then resets the batch state.
 */
package com.zallelia.model.upload

import android.net.Uri
import android.text.TextUtils

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

class UploadManager private constructor() : UploadQueue {

    /**
     * Pool size read by init; setTaskNumber changes it and rebuilds an existing pool.
     */
    private var taskNum = 3
    /**
     * One slot per Uri in original order, filled by index on success; a failed Uri's slot stays
     * null.
     */
    private val results = ArrayList<String?>()
    /**
     * Snapshot of the initial list, kept because uris is drained as work is handed out.
     */
    private val positions = ArrayList<Uri>()
    private var maxTasks: Int = 0
    private var uris: LinkedList<Uri>? = null
    private var uploadCaller: UploadCaller? = null
    private val TAG = UploadManager::class.java.name
    private var tasks: MutableList<UploadTask?>? = null
    private val compositeDisposable = CompositeDisposable()
    private var completeTasks: Int = 0
    private var maxProgress: Long = 0
    private val progressSet = HashMap<String, Int>()
    private var failedCount: Int = 0
    private var isAvatar = false

    override fun onProgressUpdate(objectId: String, progress: Int) {
        progressSet[objectId] = progress
        if (uploadCaller != null) {
            var result = 0
            for (value in progressSet.values) {
                result += value
            }
            // Example: 3 Uris give maxProgress 300; per-object values 100, 50 and 0 sum to 150, so
            // the caller sees 50.
            uploadCaller?.onProgressUpdate((result * 100 / maxProgress).toInt())
        }
    }

    override fun setTaskNumber(number: Int) {
        taskNum = number
        // Only an existing pool is rebuilt: every worker is stopped and the list is dropped, so
        // init creates taskNum new ones.
        if (tasks != null) {
            tasks?.forEach {
                it?.stop()
            }
            tasks = null
            init()
        }
    }

    override fun execute() {
        // Returns silently when no batch is loaded; an empty list finishes at once.
        val uriCount = uris?.size ?: return
        if (uriCount == 0) {
            finishUpload()
            return
        }
        var index = 0
        var uri: Uri?
        while (index < (tasks?.size ?: 0) && index < uriCount) {
            uri = uris?.removeFirst()
            val pathFromUri = UriUtils.getPathFromUri(uri)
            // fall back to a placeholder path when the Uri can't be resolved
            val path = if (TextUtils.isEmpty(pathFromUri))
                "majis"
            else
                pathFromUri
            // The Uri string is the task id, and posFind gives the slot in results.
            tasks?.get(index)?.execute(uri.toString(), File(path), posFind(uri), isAvatar)
            index++
        }
        // Every worker in the pool is started, including any that got no Uri.
        tasks?.forEach {
            it?.start()
        }
    }

    // Index of this exact Uri instance in the original list
    private fun posFind(uri: Uri?): Int {
        if (uri == null) return 0
        val first = positions.indexOf(uri)
        val last = positions.lastIndexOf(uri)
        // Matching is by identity, so equal duplicates get distinct slots: in [a, b, c] where c
        // equals a, indexOf(c) is 0 but fails ===, and lastIndexOf gives 2.
        if (-1 == first && -1 == last) return 0
        if (-1 != first && positions[first] === uri)
            return first
        if (-1 != last && positions[last] === uri)
            return last
        for (index in positions.indices) {
            if (index != first && index != last && positions[index] === uri)
                return index
        }
        return 0
    }

    override fun initializeUris(uris: LinkedList<Uri>, isAvatar: Boolean, uploadCaller: UploadCaller): UploadQueue {
        this.uris = uris
        positions.clear()
        positions.addAll(uris)
        maxTasks = uris.size
        this.uploadCaller = uploadCaller
        // Each Uri adds 100, the scale onProgressUpdate divides by.
        maxProgress = uris.size.toLong() * 100
        this.isAvatar = isAvatar
        results.clear()
        // Pre-filling with null lets taskSuccess set any index directly.
        uris.forEach {
            results.add(null)
        }
        return this
    }

    override fun taskFailed(uploadTask: UploadTask, index: Int) {
        failedCount++
        validateResult(uploadTask)
    }

    override fun taskSuccess(uploadTask: UploadTask, pictureUrl: String, index: Int) {
        results[index] = pictureUrl
        validateResult(uploadTask)
    }

    private fun validateResult(uploadTask: UploadTask) {
        // Counts every finished Uri, whether it succeeded or failed.
        completeTasks++
        if (uris == null || (uris?.size == 0)) {
            uploadTask.stop()
        } else {
            val uri = uris!!.removeFirst()
            val pathFromUri = UriUtils.getPathFromUri(uri)
            val path = if (TextUtils.isEmpty(pathFromUri))
                "majis"
            else
                pathFromUri
            uploadTask.execute(uri.toString(), File(path), posFind(uri), isAvatar)
            uploadTask.start()
        }
        // maxTasks equals the batch size, so this fires when the last outstanding Uri reports.
        if (completeTasks >= maxTasks)
            finishUpload()
    }

    private fun finishUpload() {
        // The success flag is true only when no upload failed.
        uploadCaller?.finish(results, failedCount == 0, failedCount)
        // Clearing the caller means later progress reports from this batch reach no one.
        uploadCaller = null
        uris?.clear()
        uris = null
        positions.clear()
        progressSet.clear()
        maxTasks = 0
        completeTasks = 0
        maxProgress = 0
        failedCount = 0
    }

    override fun init() {
        // If a pool already exists, its workers are stopped and reused rather than recreated.
        if (tasks != null) {
            tasks?.forEach {
                it?.stop()
            }
            return
        }
        tasks = ArrayList()
        for (index in 0 until taskNum) {
            // All workers report back to this manager and share one CompositeDisposable.
            tasks?.add(UploadTaskImpl(this, compositeDisposable))
        }
    }

    override fun onFinish() {
    }

    companion object {
        /**
         * The instance is created and initialised on first read, and its setter is private.
         */
        var instance: UploadQueue? = null
            get() {
                if (field == null) {
                    field = UploadManager()
                    field?.init()
                }
                return field
            }
            private set
    }
}
