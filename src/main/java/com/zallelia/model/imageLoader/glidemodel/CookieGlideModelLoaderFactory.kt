/*
 * Registered in WidgetGlideModule, this factory gives Glide a fresh CookieGlideModelLoader each
 * time build is called.
 */
package com.zallelia.model.imageLoader.glidemodel

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class CookieGlideModelLoaderFactory : ModelLoaderFactory<GlideUrl, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        return CookieGlideModelLoader()
    }

    /**
     * Nothing is released here because the factory holds no state.
     */
    override fun teardown() {}
}
