/*
 * Update screen shown as a full-width, content-high window. Its Update button first checks the
 * public Downloads directory for an APK of this version and verifies its MD5 on an IO thread. A
 * matching file goes straight to install; otherwise storage permission is requested and
 * UpdateDownLoadImpl downloads it, reporting back through onProgress, onFail and onGetFile. The
 * expected hash is always re-read from the "update" intent extra, and all subscriptions share one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.draromex.ui.update

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.MD5
import com.zallelia.model.api.URL
import com.zallelia.model.download.DownLoadUI
import com.zallelia.model.download.UpdateDownLoadImpl
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.ui.base.BaseInjectActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class UpdateScene : BaseInjectActivity<UpdateContract.Presenter>(), DownLoadUI, UpdateContract.View {
    companion object {
        /**
         * The "cancel" flag only controls whether the negative button is shown; with the default
         * false the user has no Cancel button.
         */
        fun newIntent(context: Context, update: VersionModelResponse, cancel: Boolean = false): Intent {
            val i = Intent(context, UpdateScene::class.java)
            i.putExtra("update", update)
            i.putExtra("cancel", cancel)
            return i
        }

    }

    private val className = javaClass.name
    /**
     * Holds the local-APK check and permission subscriptions so onDestroy can stop their callbacks
     * from touching views after the activity is gone.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val downloadDirName = Environment.DIRECTORY_DOWNLOADS
    @Inject
    lateinit var permissionAsk: RxPermissions

    /**
     * Returns the same instance as disposables, so adding here is also cleared in onDestroy.
     */
    val compositeDisposable: CompositeDisposable
        get() = disposables


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun updateInfo(info: VersionModelResponse?) {
        findViewById<TextView>(R.id.titleU).setText(R.string.new_version_update)

        // A missing intent or extra counts as false, which hides the Cancel button.
        val cancel = intent?.getBooleanExtra("cancel", false) ?: false
        findViewById<Button>(R.id.negative)?.visibility = if (cancel) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.negative).setText(R.string.cancel)
        findViewById<TextView>(R.id.message).text = info?.info

        findViewById<Button>(R.id.negative).setOnClickListener { closeScene() }
        // Opens apkUrl with ACTION_VIEW as a fallback; a null URL or no matching activity throws,
        // and that is logged rather than crashing the screen.
        findViewById<Button>(R.id.selfBtn).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(info?.apkUrl)))
            } catch (e: Exception) {
                Logger.e(className, e)
            }

        }

        findViewById<Button>(R.id.positive).setText(R.string.update)
        findViewById<Button>(R.id.positive).setOnClickListener {
            // Uses the intent extra rather than the info argument, so tapping Update does nothing
            // when that extra is missing or of another type.
            val model: VersionModelResponse? = intent()?.getSerializableExtra("update") as? VersionModelResponse
            model?.run {
                prepareUpdate(this)
            }

        }

    }


    private fun prepareUpdate(info: VersionModelResponse?) {
        if (info != null) {
            /*set ui*/
            findViewById<TextView>(R.id.titleU).setText(R.string.checking)
            findViewById<TextView>(R.id.message).setText(R.string.checking_update_msg)
            // The emitted File decides the branch: only a hash-matched local APK is returned as an
            // existing file, and anything else leads to a download.
            disposables.add(verifyLocalApk(info.versionName, info.apkHash)
                    .subscribe(Consumer<File> {
                        findViewById<ProgressBar>(R.id.indeterminateProgress)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.speed)?.visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progress).max = 100
                        findViewById<Button>(R.id.selfBtn)?.visibility = View.GONE
                        findViewById<TextView>(R.id.titleU).setText(R.string.updating)
                        if (it.exists()) {
                            Logger.e("update", "already has file! ")
                            // onGetFile hashes the file again before installing.
                            onGetFile(it)
                        } else {
                            // The path is null when the Downloads directory was missing or is not
                            // a directory, so this reports failure; the retry button from onFail
                            // runs prepareUpdate again.
                            val (_, path) = resolveApkPath(info.versionName)
                            val apkPath = path as? String ?: ""
                            if (!TextUtils.isEmpty(apkPath)) {
                                Logger.e("update", "download file! ")
                                /*begin download*/
                                downloadWithPermission(apkPath, info)
                            } else {
                                onFail("")
                            }

                        }

                    }, ErrorLogger))
        }

    }

    /**
     * RxPermissions emits true once WRITE_EXTERNAL_STORAGE is granted; only then does the download
     * start.
     */
    private fun downloadWithPermission(apkPath: String, info: VersionModelResponse) {
        disposables.add(permissionAsk.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Boolean> {
                    if (it) {
                        if (findViewById<Button>(R.id.positive) != null) {
                            // Hides Update while downloading; onFail and onGetFile make it visible
                            // again.
                            TransitionHelper.setVisible(findViewById<Button>(R.id.positive), false, null)
                            findViewById<Button>(R.id.selfBtn).visibility = View.GONE
                            findViewById<TextView>(R.id.message).setText(R.string.loading_network_resource)
                        }

                        // Passing this as the DownLoadUI makes this activity the receiver of
                        // progress, failure and completion callbacks.
                        UpdateDownLoadImpl.getInstance().startDownload(apkPath, info.apkUrl, this)
                    } else {
                        toast("未授权")
                        closeScene()
                    }

                }))
    }

    /**
     * The MD5 check runs only when resolveApkPath reports an existing, non-empty file; hashing
     * runs on the IO scheduler and the result comes back on the main thread, because the
     * subscriber touches views. The placeholder branch has no schedulers, so it emits at once on
     * the subscribing thread.
     */
    private fun verifyLocalApk(version: String, md5: String): Observable<File> {
        val (need, path) = resolveApkPath(version)
        // need is typed Any?, so it is compared with true instead of being used as a Boolean.
        if (true == need) {
            val apkPath = path as String
            val apk = File(apkPath)
            if (apk.exists() && apk.length() > 0) {
                return Observable.create(Md5Checker(md5, apk)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }
        return Observable.create(PlaceholderSource)
    }


    /**
     * Returns [exists flag, path or null]; for version "2.1" the path is the Downloads directory
     * plus "/" + URL.UPDATE_APK_NAME + "_2.1.apk".
     */
    private fun resolveApkPath(version: String): Array<Any?> {
        // 首先判断文件夹是否存在，不存在就创建一个
        val rootDir = Environment.getExternalStoragePublicDirectory(downloadDirName)
        // Stays false whenever the path is null.
        var existFlag = false
        val apkPath = if (rootDir.exists()) {
            if (rootDir.isDirectory) {
                val apkPath = rootDir.absolutePath + "/" + URL.UPDATE_APK_NAME + "_" + version + ".apk"
                val apkFile = File(apkPath)
                existFlag = apkFile.exists()
                apkPath
            } else {
                // mkdirs cannot turn an existing non-directory into a directory, so this case
                // keeps yielding null.
                rootDir.mkdirs()
                null
            }
        } else {
            rootDir.mkdirs()
            null
        }
        return arrayOf(existFlag, apkPath)
    }


    /**
     * Download states are ignored; the UI changes only through the progress and result callbacks.
     */
    override fun onStateChanged(downloadState: Int) {
    }

    /**
     * The bar's max is set to 100 in prepareUpdate, so progressInt is read as a percentage.
     */
    override fun onProgress(progressInt: Int, speedS: String?, nowSize: String?, totalSize: String?) {
        findViewById<ProgressBar>(R.id.indeterminateProgress)?.visibility = View.GONE
        findViewById<TextView>(R.id.message)?.visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress)?.progress = progressInt
        // Speed text is set only when speedS is non-empty, and the sizes are appended only when
        // both are non-null, formatted with R.string.speed_total.
        if (!TextUtils.isEmpty(speedS)) findViewById<TextView>(R.id.speed).text =
                speedS + "    " + (if (nowSize != null && totalSize != null) String.format(getString(R.string.speed_total), nowSize, totalSize) else "")

    }

    /**
     * Reads the expected hash from the intent each time and hashes the whole file on the calling
     * thread; a missing extra yields false.
     */
    private fun matchesExpectedHash(file: File): Boolean {
        val model = intent()?.getSerializableExtra("update") as? VersionModelResponse
        return model != null && TextUtils.equals(model.apkHash, MD5.getFileMD5(file))
    }

    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // If any check fails, nothing is started and the user gets no message.
        if (file.length() > 0 && file.exists() && file.isFile && matchesExpectedHash(file)) {
            val uri: Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.parse("file://" + file.path)
            } else {
                uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", file)

            }
            intent.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive")
            // The installer needs the read grant to open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Shows the update error message, then closes the screen.
     */
    override fun updateError() {
        toast(getString(R.string.error_msg_update))
        closeScene()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Every exit goes through onBackPressed, so the Cancel button, a denied permission and a null
     * file all close the screen the same way.
     */
    private fun closeScene() {
        onBackPressed()
    }

    override fun intent(): Intent? {
        return getIntent()
    }


    /**
     * Runs inside runOnUiThread so it can be called from any thread. It turns the positive button
     * into Retry, whose listener still calls prepareUpdate, and shows the browser fallback button
     * again.
     */
    override fun onFail(b: String?) {
        runOnUiThread {
            Logger.e(className, b ?: "")
            TransitionHelper.setVisible(findViewById<Button>(R.id.positive), true, null)
            findViewById<TextView>(R.id.message)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.message)?.text = getString(R.string.dowanload_failed)
            findViewById<Button>(R.id.positive)?.text = getString(R.string.dowanload_retry)
            findViewById<Button>(R.id.selfBtn)?.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
            findViewById<TextView>(R.id.speed)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.indeterminateProgress)?.visibility = View.GONE
        }
    }

    /**
     * A null file closes the screen. Otherwise the hash must match before the installer starts;
     * after that, the positive button becomes Install and repeats installApk on the same file.
     */
    override fun onGetFile(b: File?) {
        b?.run {
            Logger.e(className, "onGetFile: " + b)
            if (!matchesExpectedHash(this)) {
                onFail("apk hash mismatch: " + b)
                // run is inline, so this return leaves onGetFile itself, and the setup below is
                // skipped.
                return
            }
            installApk(this)
            TransitionHelper.setVisible(findViewById<Button>(R.id.positive), true, null)
            findViewById<Button>(R.id.positive)?.text = getString(R.string.install)
            findViewById<Button>(R.id.positive)?.setOnClickListener {
                installApk(this)
            }
            findViewById<TextView>(R.id.speed)?.text = ""
            findViewById<TextView>(R.id.titleU)?.text = getString(R.string.download_complete)
            findViewById<TextView>(R.id.message)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.message)?.text = getString(R.string.update_ready)
            findViewById<ProgressBar>(R.id.indeterminateProgress)?.visibility = View.GONE
        }
        if (b == null) {
            closeScene()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the current subscriptions but leaves the container usable, unlike
        // dispose().
        disposables.clear()

    }

    /**
     * Supplies the layout resource that the base activity uses for this screen.
     */
    override fun layout(): Int {
        return R.layout.activity_update
    }

    override fun orientation(): Boolean {
        return false
    }

}
