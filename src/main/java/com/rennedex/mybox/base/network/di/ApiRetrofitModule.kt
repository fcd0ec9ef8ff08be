/*
 * Builds Retrofit clients for the API host. Only provideRetrofit is a Hilt binding: a singleton
 * under the ApiRetrofit qualifier that parses JSON with kotlinx serialization. The other functions
 * are plain calls that build a new Gson-based instance each time and differ only in the
 * interceptors they add.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.ThrowInterceptor
import com.rennedex.mybox.base.network.interceptor.UAInterceptor
import com.rennedex.mybox.base.network.interceptor.USAInterceptor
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
object ApiRetrofitModule {

	@Provides
	@Singleton
	@ApiRetrofit
	fun provideRetrofit(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://api.cloudstorage.example")
			.addInterceptors(USAInterceptor(), ThrowInterceptor())
			.addConverterFactory(jsonParser.asConverterFactory("application/json".toMediaType()))
			.build()

	/**
	 * Called directly rather than injected, so each call yields a separate instance.
	 */
	fun retrofitUA(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://api.cloudstorage.example")
			.addInterceptors(UAInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()

	fun retrofitUS(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://api.cloudstorage.example")
			.addInterceptors(USInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()

	fun retrofitUSA(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://api.cloudstorage.example")
			.addInterceptors(USAInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()
}
