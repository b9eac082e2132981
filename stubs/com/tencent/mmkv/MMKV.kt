/*
 * Working replacement for Tencent's MMKV key-value store (com.tencent.mmkv), written for this app's
 * calls in com/zallelia/model/api/URL.kt: initialize(Context), mmkvWithID(String), getBoolean.
 */
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

/**
 * One store per id, kept as a properties file named after the id in files/mmkv of the app. The
 * file is read each time the store is opened.
 */
class MMKV private constructor(private val values: Properties) {

    /** The value stored as "true" or "false" under [key], else [defValue]. */
    fun getBoolean(key: String, defValue: Boolean): Boolean =
            when (values.getProperty(key)) {
                "true" -> true
                "false" -> false
                else -> defValue
            }

    companion object {
        @Volatile
        private var rootDir: File? = null

        /** Must run before [mmkvWithID]; returns the directory the stores are kept in. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            dir.mkdirs()
            rootDir = dir
            return dir.absolutePath
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV {
            val dir = rootDir ?: throw IllegalStateException("MMKV 未初始化，请先调用 MMKV.initialize()")
            val values = Properties()
            val file = File(dir, mmapID)
            if (file.isFile) file.inputStream().use { values.load(it) }
            return MMKV(values)
        }
    }
}
