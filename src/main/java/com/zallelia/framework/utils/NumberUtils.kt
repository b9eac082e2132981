/*
 * Adds and divides numbers exactly by building BigDecimal values from their decimal text, then
 * returns the result as a Double.
 */
package com.zallelia.framework.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 用 BigDecimal 做精确运算
 */
object NumberUtils {
    /**
     * v1 / v2，保留 scale 位小数，四舍五入
     */
    fun div(v1: Number, v2: Number, scale: Int = 2): Double {
        // div(2, 3) rounds 0.666… half up to 0.67, and a zero divisor makes divide throw
        // ArithmeticException.
        return BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * v1 + v2
     */
    fun add(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).add(BigDecimal(v2.toString())).toDouble()
    }
}
