/*
 * Builds a Gson-based Retrofit for the address book host with USInterceptor. The function has no
 * Provides annotation, so the module adds no Hilt binding and each call returns a new instance.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.USInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ContactRetrofitModule {

	fun retrofitUS(): Retrofit =
		Retrofit.Builder()
			.baseUrl("https://api.addressbook.example")
			.addInterceptors(USInterceptor())
			.addConverterFactory(GsonConverterFactory.create())
			.build()
}
