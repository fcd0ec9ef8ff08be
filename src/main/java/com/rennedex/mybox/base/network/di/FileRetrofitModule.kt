/*
 * Builds Retrofit clients for the file server host. Two are Hilt singletons: a download client
 * with connect and read timeouts of 60 and no converter factory, and a client that uses kotlinx
 * serialization. retrofitUS and retrofitUS60 are plain calls that build new instances, one with
 * Gson and one with no converter.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.ThrowInterceptor
import com.rennedex.mybox.base.network.interceptor.USInterceptor
import com.rennedex.mybox.base.network.ktx.jsonParser
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object FileRetrofitModule {

	@Provides
	@Singleton
	@FileDownloadRetrofit
	fun provideDownloadRetrofit(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://fs.cloudstorage.example")
			.addInterceptors(
				USInterceptor(),
				ThrowInterceptor(),
				connectTimeout = 60L,
				readTimeout = 60L
			)
			.build()

	@Provides
	@Singleton
	@FileRetrofit
	fun provideRetrofit(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://fs.cloudstorage.example")
			.addInterceptors(USInterceptor(), ThrowInterceptor())
			.addConverterFactory(jsonParser.asConverterFactory("application/json".toMediaType()))
			.build()

	fun retrofitUS(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://fs.cloudstorage.example")
			.addInterceptors(USInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()

	fun retrofitUS60(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://fs.cloudstorage.example")
			.addInterceptors(USInterceptor(), connectTimeout = 60, readTimeout = 60)
			.build()
}
