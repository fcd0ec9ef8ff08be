/*
 * Builds Retrofit instances for one shared host that differ only in the single request interceptor
 * they install and, for one variant, in timeouts. Each function builds a fresh Retrofit and OkHttp
 * client on every call through applyClient. None carries @Provides, so Hilt binds nothing from
 * this object. All of them decode bodies with Gson.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.USAInterceptor
import com.rennedex.mybox.base.network.interceptor.USAVCInterceptor
import com.rennedex.mybox.base.network.interceptor.USInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MapiRetrofitModule {

    fun retrofitUS(): Retrofit = Retrofit.Builder().baseUrl("https://gmapi.drive.portal.example")
        .applyClient(arrayOf(USInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Read and write timeouts go from the defaults of 30 and 10 seconds to 60 each, while the
     * connect timeout stays at 30.
     */
    fun retrofitUS60(): Retrofit = Retrofit.Builder().baseUrl("https://gmapi.drive.portal.example")
        .applyClient(arrayOf(USInterceptor()), readTimeout = 60, writeTimeout = 60)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun retrofitUSA(): Retrofit = Retrofit.Builder().baseUrl("https://gmapi.drive.portal.example")
        .applyClient(arrayOf(USAInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun retrofitUSAVC(): Retrofit = Retrofit.Builder().baseUrl("https://gmapi.drive.portal.example")
        .applyClient(arrayOf(USAVCInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
