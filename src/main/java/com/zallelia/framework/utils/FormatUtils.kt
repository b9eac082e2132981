/*
 * Turns prices into display strings, joins ids with commas and parses numbers, falling back to
 * zero. formatPrice asks formatPriceOrNull first and uses the plain Double text only if that
 * returns null after an exception.
 */
package com.zallelia.framework.utils

import com.zallelia.framework.application.FrameApplication
import com.masadora.framework.R

object FormatUtils {
    fun formatPrice(price: Double?): String {
        val format: String = formatPriceOrNull(price) ?: return price?.toString() ?: "0"
        return format
    }

    // Whole-number prices lose their decimals; all others use the two-decimal format.
    private fun formatPriceOrNull(price: Double?): String? {
        return try {
            // Null and zero both show as "0", and this also keeps the integer part used as a
            // divisor below from coming out of a zero price.
            if (price == null || 0.0 == price) {
                return "0"
            }
            val priceStr = price.toString()
            val index = priceStr.indexOf(".")
            if (index != -1) {
                val num = priceStr.substring(0, index).toInt()
                // For example 12.0 gives num 12 and remainder 0, so "12" is returned; 12.5 leaves
                // 0.5 and 0.5 gives num 0 with a NaN remainder, so both go to the two-decimal
                // pattern.
                if (price!! % num.toDouble() == 0.0) {
                    // Scientific text such as "1.0E7" would cut to "1", so it is formatted with
                    // the pattern instead.
                    return if (priceStr.contains("E") || priceStr.contains("e")) {
                        formatWithPattern(price)
                    } else priceStr.substring(0, index)
                }
            }
            formatWithPattern(price)
        } catch (e: Exception) {
            null
        }
    }

    private fun formatWithPattern(price: Double?): String {
        // The pattern is an application string resource, so FrameApplication.instance must be set
        // before this runs.
        return String.format(FrameApplication.instance.getString(R.string._2f), price)
    }

    fun idsParameter(ids: Array<String>): String {
        var idsParameter = ""
        for (i in ids.indices) {
            // A comma goes only before elements after the first: ["a","b"] gives "a,b", and an
            // empty array gives "".
            idsParameter += if (i != 0) "," else ""
            idsParameter += ids[i]
        }
        return idsParameter
    }

    fun forInt(str: String?): Int {
        return try {
            if (str != null) str.toInt() else 0
        } catch (e: Throwable) {
            0
        }
    }

    fun forLong(str: String?): Long? {
        return try {
            // Null and unparseable text give 0, not null.
            if (str != null) str.toLong() else 0
        } catch (e: Throwable) {
            0
        }
    }
}
