/*
 * Supplies Retrofit instances for one host, and all of them install UAHInterceptor. Only
 * provideRetrofit is a Hilt binding: a singleton under the PhotoRetrofit qualifier that also adds
 * ThrowInterceptor and decodes JSON with the shared kotlinx jsonParser. The other two build a new
 * Gson-based Retrofit and client on every call.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.ThrowInterceptor
import com.rennedex.mybox.base.network.interceptor.UAHInterceptor
import com.rennedex.mybox.base.network.ktx.jsonParser
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object PhotoRetrofitModule {

    @PhotoRetrofit
    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl("https://apis.portal.example")
            .applyClient(arrayOf(UAHInterceptor(), ThrowInterceptor()))
            .addConverterFactory(
                jsonParser.asConverterFactory("application/json".toMediaType())
            )
            .build()
    }

    /**
     * The RxJava2 call adapter lets service methods return RxJava 2 types such as Single or
     * Observable in place of Call. retrofitUAH below differs only by lacking it.
     */
    fun retrofitRxUAH(): Retrofit = Retrofit.Builder().baseUrl("https://apis.portal.example")
        .applyClient(arrayOf(UAHInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun retrofitUAH(): Retrofit = Retrofit.Builder().baseUrl("https://apis.portal.example")
        .applyClient(arrayOf(UAHInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
