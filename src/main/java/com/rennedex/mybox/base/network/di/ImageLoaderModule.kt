/*
 * Provides the app-wide Coil ImageLoader. Network fetches for coil Uri data go through a custom
 * OkHttp client, SVG and GIF decoders are added, both caches are enabled at a 0.50 size fraction,
 * and crossfade is off. The client and cache builders are passed as lambdas, so Coil builds them
 * on first need rather than at injection.
 */
package com.rennedex.mybox.base.network.di

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.rennedex.mybox.base.network.interceptor.HttpLoggingInterceptor
import com.rennedex.mybox.base.network.interceptor.PhotoInfraInterceptor
import com.rennedex.mybox.base.network.interceptor.PhotoInfraNeloInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Call
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object ImageLoaderModule {

	private fun createCallFactory(): Call.Factory {
		// OkHttp runs application interceptors in the order they are added, so
		// HttpLoggingInterceptor sees the request only after both PhotoInfra interceptors have
		// run.
		return OkHttpClient.Builder()
			.addInterceptor(PhotoInfraInterceptor())
			.addInterceptor(PhotoInfraNeloInterceptor())
			.addInterceptor(HttpLoggingInterceptor())
			.cookieJar(WebViewCookieJar())
			.build()
	}

	// 디스크 캐시 설정
	private fun createDiskCache(context: Context): DiskCache {
		return DiskCache.Builder()
			.directory(context.cacheDir.resolve("coil3_disk_cache"))
			.maxSizePercent(0.50)
			.build()
	}

	// 메모리 캐시 설정
	private fun createMemoryCache(context: Context): MemoryCache {
		return MemoryCache.Builder()
			.maxSizePercent(context, 0.50)
			.build()
	}

	@Provides
	@Singleton
	fun provideImageLoader(@ApplicationContext context: Context): ImageLoader {
		return ImageLoader.Builder(context)
			.components {
				add(OkHttpNetworkFetcherFactory(callFactory = { createCallFactory() }), Uri::class)
				add(SvgDecoder.Factory())
				add(GifDecoder.Factory())
			}
			.diskCache { createDiskCache(context) }
			.memoryCache { createMemoryCache(context) }
			.memoryCachePolicy(CachePolicy.ENABLED)
			.diskCachePolicy(CachePolicy.ENABLED)
			.crossfade(false)
			.build()
	}
}
