/*
 * File-system helpers that walk directories recursively: one sums sizes, one formats a byte count
 * and one deletes trees.
 */
package com.zallelia.framework.utils

import java.io.File
import java.util.Locale

object FileUtil {
    /**
     * 文件或文件夹的总大小（字节），不存在时为 0
     */
    fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        var size = 0L
        // listFiles returns null for a directory it cannot read, which then counts as 0 bytes.
        file.listFiles()?.forEach {
            size += getFolderSize(it)
        }
        return size
    }

    /**
     * 格式化大小，如 512B、1.50KB、12.30MB
     */
    fun getFormatSize(size: Long): String {
        val kiloByte = size / 1024.0
        // Units step by 1024, so 1536 bytes gives 1.50KB and 1023 stays 1023B.
        if (kiloByte < 1) return "${size}B"
        val megaByte = kiloByte / 1024
        if (megaByte < 1) return String.format(Locale.ENGLISH, "%.2fKB", kiloByte)
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) return String.format(Locale.ENGLISH, "%.2fMB", megaByte)
        return String.format(Locale.ENGLISH, "%.2fGB", gigaByte)
    }

    /**
     * 删除文件夹下的所有文件，deleteThisPath 为 true 时连同该文件夹一起删除。
     * 路径不存在算作成功；有任何文件删除失败返回 false。
     */
    fun deleteFolderFile(path: String, deleteThisPath: Boolean): Boolean {
        val file = File(path)
        if (!file.exists()) return true
        var result = true
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                // Each child is deleted along with its contents, and the call runs before &&
                // result, so the loop keeps going after one failure.
                result = deleteFolderFile(it.absolutePath, true) && result
            }
        }
        if (deleteThisPath) {
            result = file.delete() && result
        }
        return result
    }
}
