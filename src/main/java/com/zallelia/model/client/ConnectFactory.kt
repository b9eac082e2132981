package com.zallelia.model.client

import retrofit2.CallAdapter

/**
 * 提供 ApiClient 建 Retrofit 所需的 HTTP 客户端和 CallAdapter
 */
interface ConnectFactory<T> {
    /**
     * 带磁盘缓存的客户端
     */
    fun cacheConnect(): T

    /**
     * 指定超时（秒）的客户端，timeout 不大于 0 时用默认超时
     */
    fun timeOutConnect(timeout: Long): T

    /**
     * 普通客户端
     */
    fun pureConnect(): T

    fun callAdapter(): CallAdapter.Factory
}
