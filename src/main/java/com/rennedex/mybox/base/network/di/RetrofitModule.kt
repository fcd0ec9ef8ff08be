/*
 * Holds the shared client setup behind every Retrofit in this package. applyClient and the vararg
 * addInterceptors forward to okHttpClient. It builds a new OkHttpClient with its own dispatcher, a
 * per-host limit, timeouts in seconds and a WebViewCookieJar, then puts the caller's interceptors
 * ahead of three fixed ones. Because each call makes a new client, separately built Retrofits
 * share no connection pool or dispatcher.
 */
package com.rennedex.mybox.base.network.di

import com.rennedex.mybox.base.network.interceptor.HttpLoggingInterceptor
import com.rennedex.mybox.base.network.interceptor.NeloInterceptor
import com.rennedex.mybox.base.network.interceptor.ResponseTimeLogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Adds the interceptors in array order, which is the order OkHttp runs them on the request.
 */
private fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder =
    apply { interceptors.forEach { addInterceptor(it) } }

fun Retrofit.Builder.applyClient(
    interceptors: Array<Interceptor>,
    maxRequestsPerHost: Int = 5,
    connectTimeout: Long = 30,
    readTimeout: Long = 30,
    writeTimeout: Long = 10
): Retrofit.Builder {
    return client(
        okHttpClient(
            *interceptors,
            maxRequestsPerHost = maxRequestsPerHost,
            connectTimeout = connectTimeout,
            readTimeout = readTimeout,
            writeTimeout = writeTimeout
        )
    )
}

/**
 * The client of applyClient, with the interceptors given one by one.
 */
fun Retrofit.Builder.addInterceptors(
    vararg interceptors: Interceptor,
    maxRequestsPerHost: Int = 5,
    connectTimeout: Long = 30,
    readTimeout: Long = 30,
    writeTimeout: Long = 10
): Retrofit.Builder = applyClient(
    arrayOf(*interceptors),
    maxRequestsPerHost = maxRequestsPerHost,
    connectTimeout = connectTimeout,
    readTimeout = readTimeout,
    writeTimeout = writeTimeout
)

fun okHttpClient(
    vararg interceptor: Interceptor,
    maxRequestsPerHost: Int = 5,
    connectTimeout: Long = 30,
    readTimeout: Long = 30,
    writeTimeout: Long = 10
): OkHttpClient {
    return OkHttpClient.Builder()
        .dispatcher(Dispatcher().apply {
            // Caps concurrent calls to the same host at 5 by default, and further calls wait in
            // this client's queue.
            this.maxRequestsPerHost = maxRequestsPerHost
        })
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
        .cookieJar(WebViewCookieJar())
        .addInterceptors(*interceptor)
        .addInterceptor(ResponseTimeLogInterceptor())
        .addInterceptor(NeloInterceptor())
        .addInterceptor(HttpLoggingInterceptor())
        .build()
}
