/*
 * Holds lazily built shared networking singletons: an OkHttpClient with 30-second timeouts whose
 * dispatcher runs calls on the SEDispatchers.IO executor, a Gson, and a Retrofit builder factory
 * using that client. Nothing is created until first use, and the executor adapter is built only
 * when the client is.
 */
package com.navercorp.android.smarteditor.commons

import com.google.gson.Gson

import com.navercorp.android.smarteditor.commons.util.pass

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.asExecutor

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit

val SEDefaultOkHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .dispatcher(Dispatcher(IOExecutorService))
        .build()
}

val SEDefaultGson: Gson by lazy {
    Gson()
}

private val IOExecutorService: ExecutorService by lazy {
    val executor = SEDispatchers.IO.asExecutor()
    if (executor is ExecutorService) executor
    // Wraps a plain executor; shutdown and termination are not tracked.
    else object : AbstractExecutorService() {
        override fun execute(command: Runnable?) = executor.execute(command)
        /**
         * Reports termination at once and never shut down, so the shared IO dispatcher outlives
         * OkHttp.
         */
        override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean = true
        override fun isShutdown(): Boolean = false
        override fun shutdown() { pass }
        override fun isTerminated(): Boolean = false
        override fun shutdownNow(): List<Runnable> = emptyList()
    }
}

/**
 * Returns a fresh builder on each call, so callers can set their own base URL while sharing one
 * client.
 */
fun getSEDefaultRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
    .client(SEDefaultOkHttpClient)
    .callbackExecutor(SEDispatchers.IO.asExecutor())
