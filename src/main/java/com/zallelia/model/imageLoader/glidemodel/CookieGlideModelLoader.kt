/*
 * Turns each GlideUrl into a load that streams over OkHttp, using the call factory returned by
 * OkHttpClient.getInstance().pureClient().
 */
package com.zallelia.model.imageLoader.glidemodel

import com.zallelia.model.client.OkHttpClient
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.Call

class CookieGlideModelLoader : ModelLoader<GlideUrl, InputStream> {
    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The GlideUrl itself is the cache key, so equal URLs share cached results.
        return ModelLoader.LoadData(ObjectKey(model), OkHttpStreamFetcher(OkHttpClient.getInstance().pureClient() as Call.Factory, model))
    }

    /**
     * Accepting every model means this loader takes all GlideUrl loads.
     */
    override fun handles(model: GlideUrl): Boolean {
        return true
    }
}
