/*
 * Lazily created singleton holding one base OkHttp client with 15-second timeouts. A disk-cached
 * variant and per-timeout variants are derived from it through newBuilder, so they share its
 * cookie jar, interceptor and connection pool.
 */
package com.zallelia.model.client

import com.zallelia.framework.application.FrameApplication
import com.zallelia.model.cookie.PersistentCookieJar
import com.zallelia.model.intercepter.HeaderInterceptor
import okhttp3.Cache
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 持有应用里配置好的 okhttp3 客户端：都带持久化 cookie 和 HeaderInterceptor。
 */
class OkHttpClient private constructor() {
    private val pureClient: okhttp3.OkHttpClient = okhttp3.OkHttpClient.Builder()
            .cookieJar(PersistentCookieJar.getInstance())
            .addInterceptor(HeaderInterceptor())
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build()
    /**
     * Built on the first cacheClient() call and reused after that, so only one Cache object uses
     * the http_cache directory.
     */
    private var cacheClient: okhttp3.OkHttpClient? = null

    /**
     * 普通客户端
     */
    fun pureClient(): okhttp3.OkHttpClient = pureClient

    /**
     * 带 http 磁盘缓存（cacheDir/http_cache）的客户端
     */
    @Synchronized
    fun cacheClient(): okhttp3.OkHttpClient {
        // @Synchronized makes two first callers share one built client instead of each creating a
        // Cache.
        return cacheClient ?: pureClient.newBuilder()
                .cache(Cache(File(FrameApplication.getInstance().cacheDir, HTTP_CACHE), CACHE_SIZE))
                .build()
                .also { cacheClient = it }
    }

    /**
     * 超时为 timeout 秒的客户端，timeout 不大于 0 时返回普通客户端
     */
    fun timeOutClient(timeout: Long): okhttp3.OkHttpClient {
        // Values such as -1 return the shared plain client rather than building a new one.
        if (timeout <= 0) return pureClient
        // Builds a new client on every call, with timeout used for connect, read and write; for
        // example, 30 gives 30 s for each.
        return pureClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build()
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 15L
        private const val HTTP_CACHE = "http_cache"
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        private const val CACHE_SIZE = 10L * 1024 * 1024
        @Volatile
        private var instance: OkHttpClient? = null

        fun getInstance(): OkHttpClient {
            // Double-checked locking; the @Volatile instance lets later calls skip the lock once
            // it is set.
            return instance ?: synchronized(this) {
                instance ?: OkHttpClient().also { instance = it }
            }
        }
    }
}
