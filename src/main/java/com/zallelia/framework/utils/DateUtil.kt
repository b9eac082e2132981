/*
 * Formats a Date as a 14-digit timestamp string in the default locale, building a new formatter
 * each call.
 */
package com.zallelia.framework.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * 日期转为 yyyyMMddHHmmss，用作文件名
     */
    fun date2Str(date: Date): String {
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date)
    }
}
