/*
 * Builds a Gson-based Retrofit for the root cloudstorage host with USCInterceptor. It sits outside
 * Hilt's graph because it has no Provides annotation, so every call creates a new instance.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.USCInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object EmsRetrofitModule {

	fun retrofitUSC(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://cloudstorage.example")
			.addInterceptors(USCInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()
}
