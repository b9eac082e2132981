/*
 * Runs an Alipay payment and then confirms it with the server. pay(queryString, …) finds the order
 * id and calls PayTask.payV2 on a shared single-thread scheduler. It maps the SDK status to code
 * 0, 1 or 2 and sends the result to the main thread. Code 2 ends the flow with a toast. Codes 0
 * and 1 poll checkWaitSuccess until the server settles the order, then call
 * processFinalResultFormServer, which subclasses override. Every stream it starts directly goes
 * into compositeSubscription.
 */
package com.draromex.ui.property.cash.pay

import android.app.Activity
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.zallelia.framework.log.Logger
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.pay.PayResultResponse
import com.draromex.R
import com.draromex.ui.base.BaseActivity

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.schedulers.SingleScheduler

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * 支付宝
 */

open class Alipay(injectActivityRef: WeakReference<BaseActivity>) : Pay(injectActivityRef) {

    /**
     * Does nothing here. PayIml overrides it to call the two-argument pay.
     */
    override fun pay() {

    }

    /**
     * Returns group 2 of the first match of outTradeNoPattern. It returns null for empty input or
     * no match. Group 2 is optional, so a match can still give null.
     */
    private fun extractOutTradeNo(s: String): String? {
        if (TextUtils.isEmpty(s)) return null
        val pattern = Pattern.compile(outTradeNoPattern)
        val matcher = pattern.matcher(s)
        if (matcher.find()) {
            return matcher.group(2)
        }
        return null
    }

    protected fun pay(queryString: String, vararg outTradeNo: String) {
        if (!ensureActivity()) return
        val outTradeNo1 = extractOutTradeNo(queryString)?.replace("\"","")
        // An explicit outTradeNo argument takes priority over the one parsed from the query
        // string. Only the first vararg is used.
        val outTradeNoFinal = if(outTradeNo.isNotEmpty()) outTradeNo[0] else outTradeNo1
        // Runs on payScheduler, one worker thread shared by all instances, so the SDK call stays
        // off the main thread and payments run one at a time.
        val disposable = Observable.create(ObservableOnSubscribe<PayResultLocal> { e ->
            val payResultLocal = PayResultLocal()
            payResultLocal.payOrderId = outTradeNoFinal
            try {

                val alipay = PayTask(context as Activity?)
                val result = alipay.payV2(queryString, true)
                Logger.e(logTag, result.toString())

                val payResult = AlipayResult(result)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payResultLocal.code = 0
                    payResultLocal.errorMsg = "支付成功"
                } else { // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        payResultLocal.code = 1
                        payResultLocal.errorMsg = "支付结果确认中"
                    } else {
                        // 其他值判断为支付失败
                        payResultLocal.code = 2
                        // A failure message uses the SDK's result text and falls back to memo when
                        // that text is empty.
                        payResultLocal.errorMsg = if (TextUtils.isEmpty(resultInfo)) payResult.memo else resultInfo
                    }
                    Logger.e(logTag, "${payResult.result}, status is: ${payResult.resultStatus}")
                }

            } catch (t: Throwable) {
                Logger.e(logTag, t)
                // Any throwable from the SDK also becomes code 2. This way the stream always emits
                // exactly one result.
                payResultLocal.code = 2
                payResultLocal.errorMsg = "支付失败"
            }

            e.onNext(payResultLocal)
            e.onComplete()
        })
                .subscribeOn(payScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CastToPayResult)
                .subscribe(Consumer {payResultLocal->processPayResultLocal(payResultLocal)}, ErrorLogger)
        // Added so that it is disposed together with this payment's other subscriptions.
        compositeSubscription.add(disposable)
    }

    object CastToPayResult : io.reactivex.functions.Function<Any, PayResultLocal> {
        override fun apply(t: Any): PayResultLocal {
            return t as PayResultLocal
        }

    }

    /**
     * Errors in the payment stream are only logged, and no toast or navigation follows.
     */
    object ErrorLogger:Consumer<Throwable>{
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(t: Throwable){
            Logger.e(logTag, t)
        }

    }


    protected fun processPayResultLocal(payResultLocal: PayResultLocal) {
        if (!ensureActivity()) return
        // Code 0 (success) and code 1 (pending) both need server confirmation. Only code 2 ends
        // locally with a toast and finish.
        if (payResultLocal.code != 2) {

            context?.showLoadingDialog("正在验证支付结果,请耐心等待...")
            val orderId = payResultLocal.payOrderId
            queryPayResult(orderId)

        } else {
            context?.toast(payResultLocal.errorMsg)
            context?.finish()
        }
    }

    /**
     * Polls the server for the order. A response that is successful with a true result reports
     * "success". A response that is successful with any other result tries again after 500 ms. A
     * response that is not successful reports "failed". A network error shows a toast.
     */
    private fun queryPayResult(orderId: String) {

        val disposable = ApiClient.instance().getService().checkWaitSuccess(orderId).subscribe(Consumer { response ->
            if (response.isSuccess) {
                // String.toBoolean is true only for "true" in any letter case, so a result of "1"
                // leads to another poll.
                if (response.result != null && response.result.toBoolean()) {
                    context?.cancelLoadingDialog()
                    val resultResponse = PayResultResponse()
                    resultResponse.resultType = "success"
                    resultResponse.tradeNo = orderId
                    processFinalResultFormServer(resultResponse)
                } else {
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribe { queryPayResult(orderId) }
                }
            } else {
                context?.cancelLoadingDialog()
                val resultResponse = PayResultResponse()
                resultResponse.resultType = "failed"
                resultResponse.tradeNo = orderId
                processFinalResultFormServer(resultResponse)
            }
        }, Consumer { throwable ->
            context?.cancelLoadingDialog()
            onNetWorkError()
            Logger.e(logTag, throwable)
        });
        compositeSubscription.add(disposable)

    }

    protected fun onNetWorkError() {
        if (!ensureActivity()) return
        context?.let { it.toast(it.getString(R.string.common_network_exception)) }
    }

    /**
     * Hook for the final server verdict, which is "success" or "failed" with the trade number. It
     * is empty here.
     */
    open fun processFinalResultFormServer(resultResponse: PayResultResponse) {

    }



    companion object {

        var logTag : String = "Alipay"

        /**
         * Lives in the companion, so every Alipay instance shares this one thread.
         */
        private val payScheduler = SingleScheduler()

        /**
         * Group 2 captures lowercase letters and digits between an opening and a closing
         * delimiter, each allowed in two forms.
         */
        private var outTradeNoPattern : String = "out_trade_no(%22%3A%22|=\")([0-9a-z]+)?(%22|\")"

    }


}
