/*
 * Date helpers built on SimpleDateFormat in the default locale, creating a new formatter on each
 * call so none is shared between threads.
 */
package com.zallelia.framework.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ABTimeUtil {
    private const val SIMPLE_PATTERN = "yyyy-MM-dd HH:mm"

    /**
     * 毫秒转为指定格式的日期字符串
     */
    fun millisToStringDate(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /**
     * 毫秒转为 yyyy-MM-dd HH:mm
     */
    fun millisToSimpleStringDate(millis: Long): String {
        return millisToStringDate(millis, SIMPLE_PATTERN)
    }

    /**
     * 按格式解析日期字符串为毫秒，解析失败返回 0
     */
    fun string2Millis(str: String, pattern: String): Long {
        return try {
            // A parse failure returns 0L, the same value as the epoch instant.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(str)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * 比较两个时间：first 晚于 second 返回 1，早于返回 -1，相等返回 0
     */
    fun compareDateStr(first: Long, second: Long): Int {
        // For example, (5, 3) gives 1 and (3, 5) gives -1.
        return when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
    }
}
