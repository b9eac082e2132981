/*
 * Implements the connection factory by delegating each kind of client to the app-wide OkHttpClient
 * singleton, and supplies an RxJava2 call adapter factory.
 */
package com.zallelia.model.client

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 客户端都来自 model.client.OkHttpClient，共用同一个 cookie 罐；Api 返回 RxJava2 的 Observable。
 */
class ClientCreator : ConnectFactory<okhttp3.OkHttpClient> {
    override fun cacheConnect(): okhttp3.OkHttpClient = OkHttpClient.getInstance().cacheClient()

    /**
     * A timeout of zero or less yields the plain client.
     */
    override fun timeOutConnect(timeout: Long): okhttp3.OkHttpClient = OkHttpClient.getInstance().timeOutClient(timeout)

    override fun pureConnect(): okhttp3.OkHttpClient = OkHttpClient.getInstance().pureClient()

    override fun callAdapter(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
