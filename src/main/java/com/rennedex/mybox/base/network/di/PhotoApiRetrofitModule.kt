/*
 * Supplies Retrofit instances for one host. Two Hilt singletons, told apart by the
 * PhotoApiRetrofit and SyncRetrofit qualifiers, share the same setup but own separate OkHttp
 * clients. Both decode JSON with the shared kotlinx jsonParser and add ThrowInterceptor after
 * UAInterceptor. retrofitUA is built anew on every call, leaves out ThrowInterceptor and decodes
 * with Gson.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.ThrowInterceptor
import com.rennedex.mybox.base.network.interceptor.UAInterceptor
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
object PhotoApiRetrofitModule {

    @PhotoApiRetrofit
    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl("https://api.photo.drive.portal.example")
            .applyClient(arrayOf(UAInterceptor(), ThrowInterceptor()))
            .addConverterFactory(
                jsonParser.asConverterFactory("application/json".toMediaType())
            )
            .build()
    }

    @SyncRetrofit
    @Singleton
    @Provides
    fun provideSyncRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.photo.drive.portal.example")
            .applyClient(arrayOf(UAInterceptor(), ThrowInterceptor()))
            .addConverterFactory(
                jsonParser.asConverterFactory("application/json".toMediaType())
            )
            .build()
    }

    fun retrofitUA(): Retrofit = Retrofit.Builder().baseUrl("https://api.photo.drive.portal.example")
        .applyClient(arrayOf(UAInterceptor()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
