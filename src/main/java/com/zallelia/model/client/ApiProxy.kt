/*
 * Dynamic proxy handler that forwards each Api call to the Retrofit-built target and adjusts
 * Observable results. Each Observable gets io-thread subscription and main-thread delivery. It
 * also gets a per-item check that posts NoLoginEvent when the response error equals
 * ERROR.NO_LOGIN.
 */
package com.zallelia.model.client

import android.text.TextUtils
import com.zallelia.framework.event.NoLoginEvent
import com.zallelia.model.api.Api
import com.zallelia.model.api.ERROR
import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.ResponseList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Api 的每次调用都先经过这里：请求在 io 线程执行，结果回到主线程；
 * 服务器回答"您尚未登录"时在主线程发出 NoLoginEvent，响应照常交给调用方。
 */
class ApiProxy(private val target: Api) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        val result = try {
            // Reflection passes null args for a no-argument method, so an empty array is spread
            // instead.
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            // Rethrows the exception the Api method raised itself, so callers never see the
            // reflective wrapper.
            throw e.targetException
        }
        if (result is Observable<*>) {
            return result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { checkLogin(it) }
        }
        // Any result other than an Observable is returned exactly as Retrofit produced it, with no
        // thread switch.
        return result
    }

    private fun checkLogin(response: Any?) {
        val error = when (response) {
            is HttpBaseResponse -> response.error
            is ResponseList<*> -> response.error
            else -> null
        }
        // TextUtils.equals accepts null, so responses with no error, or of other types, post
        // nothing.
        if (TextUtils.equals(ERROR.NO_LOGIN, error)) {
            EventBus.getDefault().post(NoLoginEvent())
        }
    }
}
