/*
 * Sets up the app's Glide instance. Requests decode as RGB_565 by default, and the disk cache is
 * 100 MiB in internal storage. The memory cache and bitmap pool are sized 20% above what Glide
 * computes for the device. Every GlideUrl is routed first to CookieGlideModelLoaderFactory.
 */
package com.zallelia.model.imageLoader.glide

import android.content.Context
import com.zallelia.model.imageLoader.glidemodel.CookieGlideModelLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

@GlideModule(glideName = "Image")
class WidgetGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        val requestOptions = RequestOptions()
        // RGB_565 takes 2 bytes per pixel instead of 4, which roughly halves bitmap memory. This
        // applies to every request unless that request overrides the format.
        builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_RGB_565))

        //设置硬盘缓存
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100))
        //设置内存缓存的大小
        val calculator = MemorySizeCalculator.Builder(context).build()
        // The calculator derives both sizes from the device. Each is multiplied by 1.2 and
        // truncated, so a 40,000,000-byte default becomes 48,000,000.
        var memoryCacheSizeBytes = calculator.memoryCacheSize
        var bitmapPoolSizeBytes = calculator.bitmapPoolSize
        memoryCacheSizeBytes = (1.2 * memoryCacheSizeBytes).toInt()
        bitmapPoolSizeBytes = (1.2 * bitmapPoolSizeBytes).toInt()
        // Without these setters the builder would fall back to its own unscaled default sizes.
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes.toLong()))
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSizeBytes.toLong()))
    }

    /**
     * The factory is prepended ahead of Glide's built-in GlideUrl loaders, and its loader handles
     * every GlideUrl, so those built-in loaders are never chosen.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Load GlideUrl models through CookieGlideModelLoaderFactory
        registry.prepend(GlideUrl::class.java,
                InputStream::class.java, CookieGlideModelLoaderFactory())
    }
}
