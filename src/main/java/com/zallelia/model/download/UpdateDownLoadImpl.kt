/*
 * Downloads a file through Retrofit, writes it to disk and reports progress, the file or a failure
 * to a DownLoadUI on the Android main thread. One shared instance owns an OkHttp client and a
 * Retrofit built on it. getInstance creates them on first use, and stop discards both along with
 * the instance, so the next getInstance starts fresh. The state field lets only one download run
 * at a time: startDownload moves it out of IDLE, and the success or error handler puts it back.
 * Every subscription goes into one CompositeDisposable, which release and stop clear.
 */
package com.zallelia.model.download

import android.os.Environment
import android.text.TextUtils

import com.zallelia.framework.log.Logger
import com.zallelia.model.api.URL

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class UpdateDownLoadImpl private constructor() : UpdateDownload, UpdateDownloadProgress {
    private val tag: String? = javaClass.name

    companion object {
        private const val DEFAULT_TIMEOUT = 15
        private val DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS
        private var instance: UpdateDownload? = null

        /**
         * The constructor is private and initDownloadClient runs here, so an instance obtained
         * this way has retrofit set before startDownload checks it.
         */
        fun getInstance(): UpdateDownload {
            if (instance == null) {
                instance = UpdateDownLoadImpl()
                instance!!.initDownloadClient()
            }
            return instance as UpdateDownload
        }
    }

    private var retrofit: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null
    private var downLoadUI: DownLoadUI? = null
    private val compositeDisposable = CompositeDisposable()
    @DownloadState.STATE
    private var state = DownloadState.IDLE
    private var fileName: String? = null

    override fun initDownloadClient() {
        // The guard makes repeated calls do nothing while a client exists; the interceptor is
        // handed this object as its UpdateDownloadProgress.
        if (this.okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(UpdateDownloadInterceptor(this))
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .build()
            okHttpClient?.let {
                // createAsync makes calls run asynchronously through OkHttp, so the map step in
                // startDownload runs off the main thread until observeOn switches back.
                retrofit = Retrofit.Builder().client(it)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .baseUrl(URL.ANITOY_URL)
                    .build()
            }
        }
    }

    override fun stop() {
        // Cancels pending progress posts and any running download, then drops the client, the UI
        // and the shared instance; the next getInstance builds a new object, which starts in IDLE.
        compositeDisposable.clear()
        retrofit = null
        okHttpClient = null
        downLoadUI = null
        instance = null
    }

    override fun release() {
        // Cancels subscriptions but keeps the client. It forces state back to IDLE so
        // startDownload accepts a new call even if a cancelled download never reached its
        // handlers.
        this.compositeDisposable.clear()
        state = DownloadState.IDLE
    }

    override fun onProgress(
        progress: Int,
        speed: String?,
        nowSize: String?,
        totalSize: String?
    ) {
        this.downLoadUI?.let {
            // Each update is wrapped in a one-item Observable so the UI callback runs on the main
            // thread. downLoadUI is read again inside, so a UI cleared by stop in the meantime is
            // not called.
            val disposable =
                Observable.just(progress).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Int> {
                        this.downLoadUI?.onProgress(
                            progress,
                            speed,
                            nowSize,
                            totalSize
                        )
                    }, Consumer<Throwable> {
                        Logger.e(tag, it)
                    })
            compositeDisposable.add(disposable)
        }
    }

    override fun startDownload(filePath: String, url: String, downLoadUI: DownLoadUI) {
        // No client means stop was called on this object; both refusals report the same message
        // through onFail and leave state unchanged.
        if (retrofit == null) {
            downLoadUI.onFail("FileNotFoundException")
            return
        }
        if (state != DownloadState.IDLE) {
            downLoadUI.onFail("FileNotFoundException")
            return
        }
        // State leaves IDLE before the request starts, so a second call made while this one runs
        // is refused by the check above.
        state = DownloadState.START
        this.fileName = filePath
        this.downLoadUI = downLoadUI
        this.downLoadUI?.onStateChanged(state)
        retrofit?.create(UpdateService::class.java)
            ?.downloadFile(url)
            ?.map(object : Function<ResponseBody, File?> {
                override fun apply(t: ResponseBody): File? {
                    // Runs once the response arrives and before observeOn, so writeFile does its
                    // disk I/O off the main thread.
                    state = DownloadState.DOWNLOADING
                    return writeFile(t)
                }
            })
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Consumer<File?> {
                override fun accept(t: File?) {
                    this@UpdateDownLoadImpl.downLoadUI?.let { it.onGetFile(t) }
                    // State is reset after the UI is notified, which lets the next startDownload
                    // through.
                    state = DownloadState.IDLE
                }
            }, object : Consumer<Throwable?> {
                override fun accept(t: Throwable?) {
                    // Errors from the request or from writeFile land here, and state is reset so a
                    // new download can start.
                    this@UpdateDownLoadImpl.downLoadUI?.onFail(if (t == null) "downloadError!" else t.message)
                    if (t != null) {
                        t.printStackTrace()
                    }
                    state = DownloadState.IDLE
                }
            })
            ?.also {
                // Added so that release or stop can cancel the download.
                compositeDisposable.add(it)
            }
    }

    private fun writeFile(responseBody: ResponseBody): File? {
        val input = responseBody.byteStream()
        val file: File
        // With no target path, the file goes into the public Downloads directory, named by the
        // current time in milliseconds plus .apk, and the directory is created if it is missing.
        if (TextUtils.isEmpty(fileName)) {
            val appDirectory =
                Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME)
            if (appDirectory.exists() && appDirectory.isDirectory) {
            } else {
                val mkdirs = appDirectory.mkdirs()
                // The mkdirs result is only logged; if the directory still does not exist,
                // createNewFile throws below.
                Logger.e(tag, mkdirs.toString() + "")
            }
            file = File(appDirectory, System.currentTimeMillis().toString() + ".apk")
        } else {
            file = File(fileName)
        }
        // An existing file is replaced; if it cannot be deleted, the method returns null without
        // reading the body.
        if (file.exists()) {
            val exists = file.delete()
            if (!exists) {
                return null
            }
        }
        try {
            val mkFile = file.createNewFile()
            if (!mkFile) {
                return null
            }
            val output = FileOutputStream(file)
            // use closes both streams; the copy moves 1024-byte chunks until read returns -1 at
            // the end of the stream.
            input.use { input1 ->
                output.use { output1 ->
                    val buffer = ByteArray(1024)
                    var len = input1.read(buffer)
                    while (len != -1) {
                        output1.write(buffer, 0, len)
                        len = input1.read(buffer)
                    }
                }
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown so the Rx chain routes it to the error handler in startDownload; the
            // finally block closes the body first.
            throw e
        } finally {
            responseBody.close()
        }
        return null
    }

    /**
     * download state
     * */
    interface DownloadState {
        companion object {
            /**
             * The state values are plain ints; the STATE annotation below, kept only in source,
             * marks the field that holds them.
             */
            const val IDLE = 289 //init
            const val START = 290 //start
            const val DOWNLOADING = 291 //download
            const val COMPLETE = 292 //complete
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class STATE
    }
}
