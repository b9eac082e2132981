/*
 * Builds and caches Retrofit services for the Api interface at two levels. instance() keeps one
 * ApiClient per converter-factory class name and base URL. Each client's getService() keeps one
 * Api per serviceType, creating it on first request through createApi. createApi picks an
 * OkHttpClient by type from a lazily created ClientCreator, uses that same connector's call
 * adapter, and wraps the Retrofit result in a dynamic proxy backed by ApiProxy.
 */
package com.zallelia.model.client

import android.util.SparseArray
import com.zallelia.framework.log.Logger
import com.zallelia.model.api.Api
import com.zallelia.model.api.URL
import com.zallelia.model.client.converter.ResponseConverter
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * One instance exists per converter class and base URL pair, handed out by instance().
 */
class ApiClient private constructor(private val factory: Converter.Factory, private val baseUrl: String) {

    private val services = SparseArray<Api>()
    private var connector: ConnectFactory<OkHttpClient>? = null

    /**
     * The timeout only matters on the first call for a type. For example, getService(2, 10)
     * followed by getService(2, 30) returns the same Api, built with 10.
     */
    fun getService(serviceType: Int = 3, timeout: Long = -1): Api {
        var api = services.get(serviceType)
        if (api == null) {
            api = createApi(serviceType, timeout)
            services.put(serviceType, api)
        }
        return api
    }

    @Suppress("UNCHECKED_CAST")
    private fun createApi(serviceType: Int = 3, timeout: Long = -1): Api {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(initialClient(serviceType, timeout))
                .addConverterFactory(factory)
                .addCallAdapterFactory(obtainConnector().callAdapter())
                .build()
                .create(Api::class.java)
                .let {//wrap
                    // The Retrofit-created instance is handed to ApiProxy, so every call on the
                    // returned Api goes through that handler first.
                    val apiProxy = ApiProxy(it)
                    Proxy.newProxyInstance(Api::class.java.classLoader,
                            arrayOf<Class<*>>(Api::class.java),
                            apiProxy)
                }.let {//map
                    // The proxy implements exactly the Api interface, so this cast succeeds.
                    it as Api
                }
    }

    // 1: cached client, 2: client with timeout, otherwise plain client
    @Suppress("UNCHECKED_CAST")
    private fun initialClient(serviceType: Int = 3, timeout: Long = -1): OkHttpClient {
        // Type 3 and any unlisted value, such as 0 or 7, both get the plain client.
        return when (serviceType) {
            1 ->
                obtainConnector().cacheConnect() as OkHttpClient
            2 ->
                obtainConnector().timeOutConnect(timeout) as OkHttpClient
            3 -> obtainConnector().pureConnect() as OkHttpClient
            else -> obtainConnector().pureConnect() as OkHttpClient
        }
    }

    /**
     * Created lazily, so one ClientCreator per ApiClient supplies both its clients and its call
     * adapter.
     */
    private fun obtainConnector(): ConnectFactory<OkHttpClient> {
        if (connector == null) {
            connector = ClientCreator()
        }
        return connector!!
    }

    companion object {
        private val clients = HashMap<String, ApiClient>()

        fun instance(factory: Converter.Factory = defaultFactory, baseUrl: String = URL.ANITOY_URL): ApiClient {
            Logger.d("ApiClient", "client count " + clients.size)
            // The key is "<factory class name>@<baseUrl>", so two factories of the same class with
            // different settings share one client.
            var client: ApiClient? = clients[factory.javaClass.name + "@" + baseUrl]
            if (client == null) {
                client = ApiClient(factory, baseUrl)
                clients[factory.javaClass.name + "@" + baseUrl] = client
            }
            return client
        }

        /**
         * Unknown JSON properties are ignored, empty strings are not turned into null objects, and
         * unquoted control characters inside strings are accepted.
         */
        private val defaultFactory: Converter.Factory = ResponseConverter.create(ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, false)
                .configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true))
    }
}
