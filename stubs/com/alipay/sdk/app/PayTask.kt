/*
 * Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), written for this app's
 * call in ui/property/cash/pay/Alipay.kt. This is billing: no payment is made and every payV2 answers
 * unpaid, as if the user cancelled (resultStatus "6001"), unless a test set another answer with
 * setNextResultForTest.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity?) {

    /** Answers with the keys resultStatus, result and memo, at once and without any payment UI. */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        val answer = synchronized(PayTask::class.java) {
            val next = nextResult
            nextResult = null
            next
        }
        return answer ?: mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户中途取消")
    }

    companion object {
        private var nextResult: Map<String, String>? = null

        /**
         * For tests only: the next payV2 call (one call) answers with [resultStatus], [result] and
         * [memo] instead of the cancelled answer. The app never calls this.
         */
        @JvmStatic
        @JvmOverloads
        fun setNextResultForTest(resultStatus: String, result: String = "", memo: String = "") {
            synchronized(PayTask::class.java) {
                nextResult = mapOf("resultStatus" to resultStatus, "result" to result, "memo" to memo)
            }
        }
    }
}
