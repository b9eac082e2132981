/*
 * MD5 digests as lowercase hex, for strings encoded as UTF-8 and for files read in 8 KB chunks. A
 * null string is hashed as the empty string.
 */
package com.zallelia.framework.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object MD5 {
    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    fun md5(s: String?): String {
        val digest = MessageDigest.getInstance("MD5")
        return toHex(digest.digest((s ?: "").toByteArray(Charsets.UTF_8)))
    }

    /**
     * 文件的 MD5，32 位小写十六进制；文件不可读时返回 null
     */
    fun getFileMD5(file: File): String? {
        // Directories and missing files return null without opening anything, and read errors also
        // give null.
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                var len = input.read(buffer)
                while (len != -1) {
                    digest.update(buffer, 0, len)
                    len = input.read(buffer)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        bytes.forEach {
            // Masking with 0xff turns negative bytes into 0..255 so each one becomes exactly two
            // digits; -1 gives ff.
            sb.append(String.format("%02x", it.toInt() and 0xff))
        }
        return sb.toString()
    }
}
