/*
 * Builds the shared Coil setup for the editor's images: one OkHttp client, one component registry,
 * a default ImageLoader and an animated variant, all reached through Context extension properties.
 * Each extension passes the application context to its lazyWithParameter holder. The default
 * loader takes the registry through seComponentRegistry. The animated loader derives from the
 * default loader and extends that registry, so both loaders share the same base configuration.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import coil.disk.DiskCache
import coil.intercept.Interceptor
import coil.request.ImageResult
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.SEDefaultOkHttpClient
import com.navercorp.android.smarteditor.commons.util.LazyWithParameter
import com.navercorp.android.smarteditor.commons.util.lazyWithParameter
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Derived from SEDefaultOkHttpClient through newBuilder, so it keeps that client's settings, with
 * only the read timeout raised to three minutes.
 */
private val okHttpClient: OkHttpClient by lazy {
    SEDefaultOkHttpClient
        .newBuilder()
        .readTimeout(3, TimeUnit.MINUTES)
        .build()
}

/**
 * The String mapper, cache key interceptor, retry interceptor and decoder factory are all given
 * the application context rather than the caller's context, so the registry retains no short-lived
 * Context.
 */
private val ComponentRegistrySingleton: LazyWithParameter<Context, ComponentRegistry> = lazyWithParameter { context: Context ->
    ComponentRegistry.Builder()
        .add(SEFileStringMapper.INSTANCE, String::class.java)
        .add(ImageCacheKeyInterceptor(context.applicationContext))
        .add(ImageRetryInterceptor())
        .add(ImageDecoderFactory(context.applicationContext))
        .build()
}

/**
 * Hardware bitmaps are disabled and network observation is off. A local file's cache key does not
 * change when the file is modified, because last-modified time is left out of file cache keys.
 */
private val ImageLoaderSingleton: LazyWithParameter<Context, ImageLoader> = lazyWithParameter { context: Context ->
    ImageLoader.Builder(context.applicationContext)
        .interceptorDispatcher(SEDispatchers.IO)
        .dispatcher(SEDispatchers.IO)
        .diskCache {
            // The disk cache takes 10% of the available space for the cacheDir's image_cache
            // folder, clamped between 5 MB and 250 MB.
            DiskCache.Builder()
                .cleanupDispatcher(SEDispatchers.IO)
                .maxSizePercent(0.1)
                .minimumMaxSizeBytes(5 * 1024 * 1024) // 5MB
                .maximumMaxSizeBytes(250 * 1024 * 1024) // 250MB
                .directory(context.cacheDir.resolve("image_cache"))
                .build()

        }
        .allowHardware(false)
        .networkObserverEnabled(false)
        .components(context.seComponentRegistry)
        .addLastModifiedToFileCacheKey(false)
        .okHttpClient(okHttpClient)
        .build()
}

/**
 * Copies the default loader's whole configuration, then extends the default registry with one
 * extra interceptor, added after the registry's existing entries.
 */
private val AnimatedImageLoaderSingleton: LazyWithParameter<Context, ImageLoader> = lazyWithParameter { context: Context ->
    context.seImageLoader
        .newBuilder()
        .components(
            context.seComponentRegistry
                .newBuilder()
                .add(object : Interceptor {
                    // Sets the request parameter animate to true on every request passing through
                    // this loader, then hands the rebuilt request on down the chain.
                    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                        val request = chain.request
                            .newBuilder()
                            .setParameter("animate", true)
                            .build()
                        return chain.proceed(request)
                    }
                })
                .build()
        )
        .build()
}

/**
 * Each getter passes applicationContext, so calls made with different Activity or Service contexts
 * all use the same application-level key.
 */
val Context.seComponentRegistry: ComponentRegistry
    get() = ComponentRegistrySingleton.getValue(applicationContext)

val Context.seImageLoader: ImageLoader
    get() = ImageLoaderSingleton.getValue(applicationContext)

val Context.seAnimatedImageLoader: ImageLoader
    get() = AnimatedImageLoaderSingleton.getValue(applicationContext)
