/*
 * Saves a remote image into the shared Pictures directory. Glide fetches the url into a cached
 * File, and a background thread copies it under fileName plus an extension taken from the url. The
 * outcome is shown as a Toast posted back to the main thread, and the media scanner is told about
 * each saved file.
 */
package com.zallelia.framework.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * 把网络图片保存到系统相册目录（Pictures）
 */
class SDFileHelper(context: Context) {
    /**
     * Kept as the application context so a pending download does not hold an Activity alive.
     */
    private val context: Context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 下载 url 指向的图片，以 fileName 为名保存到 Pictures 目录并通知媒体库。结果以 Toast 提示。
     */
    fun savePicture(fileName: String, url: String) {
        Glide.with(context).asFile().load(url).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // Copying is disk work, so it runs on its own thread, and the Toast is then posted
                // through handler to the main looper.
                Thread {
                    val saved = copyToPictures(resource, fileName + extensionOf(url))
                    handler.post {
                        Toast.makeText(context, if (saved != null) "图片已保存至" + saved.parent else "图片保存失败",
                                Toast.LENGTH_SHORT).show()
                    }
                }.start()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun copyToPictures(source: File, name: String): File? {
        return try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // Returns null when Pictures is missing and cannot be created, and the caller reports
            // that as failure.
            if (!dir.exists() && !dir.mkdirs()) return null
            val target = File(dir, name)
            // overwrite = true replaces an earlier file of the same name instead of throwing.
            source.copyTo(target, true)
            // Lets gallery apps list the new file.
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
            target
        } catch (e: Exception) {
            null
        }
    }

    private fun extensionOf(url: String): String {
        // For "img/Cat.PNG?w=200" the path is "Cat.PNG", the extension is "png" and the result is
        // ".png". For "img/cat" there is no extension, so the result falls back to ".jpg".
        val path = url.substringBefore('?').substringAfterLast('/')
        val ext = path.substringAfterLast('.', "").toLowerCase()
        return if (ext in arrayOf("jpg", "jpeg", "png", "gif", "webp")) ".$ext" else ".jpg"
    }
}
