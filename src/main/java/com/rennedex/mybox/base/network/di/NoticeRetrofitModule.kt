/*
 * Builds a Gson-backed Retrofit whose client tags every outgoing request with platform and version
 * query parameters. A lambda interceptor hands each chain to addNoticeQueryParams, which rewrites
 * the URL before proceeding, so later interceptors and the server see the added parameters.
 */
package com.rennedex.mybox.base.network.di

import android.os.Build
import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NoticeRetrofitModule {

    private fun addNoticeQueryParams(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends rather than replaces, so a request already carrying osCode
        // gets a second one. A request to list?page=1 leaves as
        // list?page=1&osCode=ANDROID&osVer=…&appVer=…, with versionName read on each request.
        return with(request.url.newBuilder()) {
            addQueryParameter(
                "osCode",
                "ANDROID"
            )
            addQueryParameter(
                "osVer",
                Build.VERSION.RELEASE
            )
            addQueryParameter(
                "appVer",
                MyboxNetwork.versionName
            )
            val newUrl = build()
            val newRequest = request.newBuilder().url(newUrl).build()
            chain.proceed(newRequest)
        }
    }

    fun retrofit(): Retrofit = Retrofit.Builder().baseUrl("https://notice.portal.example")
        .applyClient(arrayOf(Interceptor { addNoticeQueryParams(it) }))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
