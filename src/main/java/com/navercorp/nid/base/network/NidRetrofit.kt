/*
 * Builds Retrofit service proxies whose OkHttp clients share one setup: 10-second read and connect
 * timeouts, a UserAgentInterceptor at network level, and a Moshi converter with Kotlin reflection
 * adapters. The reified inline entry points pick a base URL, plus an optional socket factory or
 * extra interceptors. They build a client and hand it to create(Class, client, baseUrl), while
 * buildApi goes through buildHttpClient instead. Every call makes a new client and Retrofit
 * instance, so no connection pool or state is shared between the returned services.
 */
package com.navercorp.nid.base.network

import androidx.annotation.Keep
import com.navercorp.nid.core.network.interceptor.NidBaseInterceptor
import com.navercorp.nid.core.network.interceptor.NidRequestCookieInterceptor
import com.navercorp.nid.core.network.interceptor.NidResponseCookieInterceptor
import com.navercorp.nid.core.network.interceptor.UserAgentInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Keep
object NidRetrofit {

    const val NELO_BASE_URL = "https://nelo2-col.navercorp.com/"
    const val NID_BASE_URL = "https://nid.naver.com/"
    const val EKYC_BASE_URL = "https://ekyc.naver.com/"

    /**
     * Only buildApi uses this list, as its default; the create overloads that take interceptors
     * add just the caller's list, not these cookie interceptors.
     */
    val defaultInterceptorList: List<NidBaseInterceptor> = listOf(
        NidRequestCookieInterceptor(),
        NidResponseCookieInterceptor()
    )

    /**
     * Unlike the constants above, this is mutable; createNLogApi reads it at each call, so a
     * change only affects services created afterwards.
     */
    var NLOG_BASE_URL = "https://ntracker-collector.naver.com/"

    /**
     * nelo 로깅단을 사용하기 위함
     */
    inline fun <reified T> createNeloApi(): T {
        return create(NELO_BASE_URL)
    }

    /**
     * nlog api 를 사용하기 위함
     */
    inline fun <reified T> createNLogApi(): T {
        return create(NLOG_BASE_URL)
    }

    /**
     * @property timeout Millisecond **10초** 로 설정되어 있습니다.
     * @property UserAgentInterceptor Network Interceptor 로 조건에 따라 User Agent를 컨트롤합니다.
     *
     */
    inline fun <reified T> create(baseUrl: String): T {

        // Blank covers empty and whitespace-only strings, so " " throws here before any client is
        // built; a non-blank but malformed URL is instead rejected by Retrofit's baseUrl.
        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }

        val client = OkHttpClient().newBuilder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()

        // T::class.java works only because T is reified; the target function must be public, since
        // a public inline body cannot call non-public members.
        return create(T::class.java, client, baseUrl)
    }

    inline fun <reified T> create(socketFactory: SocketFactory, baseUrl: String): T {
        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }

        val client = OkHttpClient().newBuilder()
            .socketFactory(socketFactory)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()

        return create(T::class.java, client, baseUrl)
    }

    /**
     * nid api 를 사용하기 위함
     */
    inline fun <reified T> createNidApi(): T {
        return create(NID_BASE_URL)
    }

    /**
     * ekyc api 를 사용하기 위함
     */
    inline fun <reified T> createEkycApi(): T {
        return create(EKYC_BASE_URL)
    }

    /**
     * @param interceptorList 기본 제공 Interceptor 외 추가된 Interceptor 를 설정 후 client 를 생성하고 싶을 때 사용합니다.
     * @param baseUrl 사용 서버 uri
     */
    inline fun <reified T> create(interceptorList: List<Interceptor>, baseUrl: String): T {

        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }

        val client = OkHttpClient().newBuilder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .apply {
                interceptorList.forEach {
                    // These are application interceptors, so they run once per call before the
                    // network-level UserAgentInterceptor, which sees each network request,
                    // redirects included.
                    this.addInterceptor(it)
                }
            }
            .build()

        return create(T::class.java, client, baseUrl)
    }

    /**
     * @param interceptorList 기본 제공 Interceptor 외 추가된 Interceptor 를 설정 후 client 를 생성하고 싶을 때 사용합니다.
     */
    inline fun <reified T> createNidApi(interceptorList: List<Interceptor>): T {
        return create(interceptorList, NID_BASE_URL)
    }

    /**
     * @param interceptorList 기본 제공 Interceptor 외 추가된 Interceptor 를 설정 후 client 를 생성하고 싶을 때 사용합니다.
     */
    inline fun <reified T> createEkycApi(interceptorList: List<Interceptor>): T {
        return create(interceptorList, EKYC_BASE_URL)
    }

    inline fun <reified T> createNidApi(socketFactory: SocketFactory): T {
        return create(socketFactory, NID_BASE_URL)
    }

    inline fun <reified T> buildApi(
        baseUrl: String,
        interceptorList: List<Interceptor> = defaultInterceptorList,
        factory: SocketFactory? = null,
        trustDeviceServer: Boolean = true
    ): T {
        // Unlike the create overloads, this path has no blank check; with the default list, the
        // request and response cookie interceptors are installed as application interceptors.
        val client = buildHttpClient(interceptorList, factory, trustDeviceServer)
        val factory = buildConverterFactory()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(factory)
            .build()
            .create(T::class.java)
    }

    /**
     * This is the shared end point of every create overload: the client decides timeouts and
     * interceptors, and Retrofit's baseUrl expects a trailing slash, which all the URL constants
     * here have.
     */
    fun <T> create(service: Class<T>, client: OkHttpClient, baseUrl: String): T {
        val factory = buildConverterFactory()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(factory)
            .build()
            .create(service)
    }

    fun buildConverterFactory(): MoshiConverterFactory {
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // constructor default values and nullability.
        return MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
    }

    fun buildHttpClient(
        interceptorList: List<Interceptor>,
        factory: SocketFactory? = null,
        trustDeviceServer: Boolean = true
    ): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        builder.run {
            // With a null factory this step is skipped and the builder keeps OkHttp's default
            // socket factory.
            factory?.let { socketFactory(it) }
            readTimeout(10000, TimeUnit.MILLISECONDS)
            connectTimeout(10000, TimeUnit.MILLISECONDS)
            addNetworkInterceptor(UserAgentInterceptor())
            interceptorList.forEach {
                this.addInterceptor(it)
            }
        }

        return builder.build()
    }
}
