/*
 * Backs the settings screen: it changes the login and payment passwords, logs out, and measures or
 * clears cached files, reporting every result through a CallBack. Server requests go through the
 * injected api, and each subscription is passed to queue(). Passwords are MD5-hashed before they
 * go into a KVBody. Logout runs the server call first and then clearUserData, which wipes cookies
 * and the stored user on the io scheduler. Cache sizing and clearing both cover the named http
 * cache folder and the image_manager_disk_cache folder under the app cache directory.
 */
package com.draromex.ui.setting

import android.text.TextUtils

import com.zallelia.framework.application.FrameApplication
import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.FileUtil
import com.zallelia.framework.utils.MD5
import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.api.DB
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.cookie.PersistentCookieJar
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.model.preference.DataQuery
import com.zallelia.model.preference.local.UserDao

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SettingModel @Inject constructor() : SettingContract.Model() {
    @Inject
    @Named("zallelia")
    lateinit var api: Api
    @Inject
    lateinit var dataQuery: DataQuery

    @Inject
    lateinit var userDao: UserDao

    private val tag: String = javaClass.name
    /**
     * The success callback fires only when the response reports isSuccess. An unsuccessful
     * response reaches neither onSuccess nor onError.
     */
    override fun loadUserDetail(calBack: CallBack<UserDTO>) {
        queue(api.getUserDetail()
                .subscribe({
                    if (it.isSuccess) {
                        calBack.onSuccess(it)
                    }
                }) {
                    calBack.onError(it)
                })
    }


    override fun reConfigurePayPass(oldPass: String, newPass: String, callback: CallBack<EmptyResponse>) {

        // Both the old and the new payment password are sent only as MD5 hashes.
        queue(api.updatePaymentPassword(KVBody(
                Pair("lastPaymentPassword", MD5.md5(oldPass)), Pair("paymentPassword", MD5.md5(newPass))))
                .subscribe({
                    callback.onSuccess(it)
                }) {
                    callback.onError(it)
                })


    }

    /**
     * Only the new hashed payment password is sent; no previous password goes into the body.
     */
    override fun configurePayPass(newPass: String, callback: CallBack<EmptyResponse>) {
        queue(api.finalUpdatePayPass(KVBody(Pair("paymentPassword", MD5.md5(newPass))))
                .subscribe({
                    callback.onSuccess(it)
                }) {
                    callback.onError(it)
                })
    }


    override fun modifyLoginPass(oldPass: String, newPass: String, callBack: CallBack<EmptyResponse>) {
        queue(api.modifyLoginPass(KVBody(Pair("lastPassword", MD5.md5(oldPass)), Pair("password", MD5.md5(newPass))))
                .subscribe({
                    callBack.onSuccess(it)
                }) {
                    callBack.onError(it)
                })
    }

    override fun logOut(logOut: CallBack<EmptyResponse>) {
        queue(api.logout()
                .flatMap {
                    // A failed server logout is passed on unchanged, so local cookies and user
                    // data are kept. Only a successful logout clears them.
                    if (!it.isSuccess) {
                        Observable.just(it)
                    } else {
                        clearUserData()
                    }

                }
                .subscribe({
                    logOut.onSuccess(it)
                }) {
                    logOut.onError(it)
                })
    }

    /**
     * Runs on the io scheduler and delivers on the main thread, so the logOut callback is invoked
     * on the main thread.
     */
    private fun clearUserData(): Observable<EmptyResponse> {
        return Observable.create<EmptyResponse> {
            try {
                PersistentCookieJar.getInstance().clear()
                dataQuery.clearUser(userDao)
                it.onNext(EmptyResponse())
            } catch (e: Exception) {
                val ret = EmptyResponse().apply {
                    error = DB.DB_ERROR
                }
                it.onNext(ret)
            }


        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Runs synchronously on the caller's thread. If an exception occurs, such as from a null
     * httpCache name in the File constructor, it is only logged and the callback is never called.
     */
    override fun getCacheSize(httpCache: String?, callBack: CallBack<String>) {
        try {
            val httpCacheFile = File(FrameApplication.instance.cacheDir, httpCache)
            val fresCoCacheFile1 = File(FrameApplication.instance.cacheDir, "image_manager_disk_cache")
            val fresCoCacheFile2 = File(FrameApplication.instance.cacheDir, "image_manager_disk_cache")

            var cacheSize: Long = 0
            cacheSize += FileUtil.getFolderSize(httpCacheFile)
            cacheSize += FileUtil.getFolderSize(fresCoCacheFile1)

            // Both image paths are identical, so the second folder is not added. For example, an
            // http cache of 1024 bytes plus an image cache of 2048 bytes gives 3072, which
            // FileUtil.getFormatSize formats; a total of 0 yields "0B".
            if (!TextUtils.equals(fresCoCacheFile1.absolutePath, fresCoCacheFile2.absolutePath)) {
                cacheSize += FileUtil.getFolderSize(fresCoCacheFile2)
            }
            callBack.onSuccess(if (cacheSize > 0) FileUtil.getFormatSize(cacheSize) else "0B")
        } catch (e: Exception) {
            Logger.e(tag, e)
        }
    }

    override fun clearCache(httpCache: String, callBack: CallBack<Boolean>) {
        queue(Observable.create<Boolean> {
            val httpCacheFile = File(FrameApplication.instance.cacheDir, httpCache)
            val fresCoCacheFile1 = File(FrameApplication.instance.cacheDir, "image_manager_disk_cache")
            val fresCoCacheFile2 = File(FrameApplication.instance.cacheDir, "image_manager_disk_cache")
            val httpCacheClear = FileUtil.deleteFolderFile(httpCacheFile.absolutePath, true)
            var imageCacheClear = FileUtil.deleteFolderFile(fresCoCacheFile1.absolutePath, true)

            // Because of the && short-circuit, the second delete runs only if the first image
            // delete returned true.
            imageCacheClear = imageCacheClear && FileUtil.deleteFolderFile(fresCoCacheFile2.absolutePath, true)

            // Emits true only when both the http and the image deletions report success. An
            // exception thrown in this block is routed to onError by Observable.create.
            it.onNext(httpCacheClear && imageCacheClear)

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callBack.onSuccess(it)
                }) {
                    callBack.onError(it)
                })
    }
}
