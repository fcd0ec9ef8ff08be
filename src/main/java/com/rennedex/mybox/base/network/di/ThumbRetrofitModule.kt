/*
 * Builds a new Retrofit on each call, using the Domain.thumb base URL as read at that moment, with
 * one interceptor and only Retrofit's built-in body converters.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.USInterceptor
import com.rennedex.mybox.base.network.url.Domain
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ThumbRetrofitModule {

    fun retrofit(): Retrofit = Retrofit.Builder().baseUrl(Domain.thumb)
        .applyClient(arrayOf(USInterceptor()))
        .build()
}
