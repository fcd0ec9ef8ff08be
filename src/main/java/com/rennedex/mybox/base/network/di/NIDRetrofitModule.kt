/*
 * Builds a new Retrofit on each call with one interceptor and no converter factory, so services
 * can use only Retrofit's built-in body types such as ResponseBody.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.UInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NIDRetrofitModule {

    fun retrofit(): Retrofit = Retrofit.Builder().baseUrl("https://nid.portal.example")
        .applyClient(arrayOf(UInterceptor()))
        .build()
}
