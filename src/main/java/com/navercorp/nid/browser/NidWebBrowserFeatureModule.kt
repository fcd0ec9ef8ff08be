/*
 * Builds the sign-in web view's repository from scratch on each call: an OkHttp client with the
 * SDK's default interceptor list, a Retrofit instance for that client with the SDK's converter,
 * and the API wrapped in a data source and then the repository.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.browser.base.network.NidWebBrowserApi
import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.browser.data.repository.NidWebBrowserRepository
import retrofit2.Retrofit

/**
 * Wires the sign-in web view's repository the way NidLoginFeatureModule wires the login ones.
 */
internal object NidWebBrowserFeatureModule {

    fun provideNidWebBrowserRepository(): NidWebBrowserRepository {
        val okHttpClient = NidRetrofit.buildHttpClient(
            interceptorList = NidRetrofit.defaultInterceptorList,
            factory = null,
        )
        // The API's path /naver.oauth is resolved against this host, so every request of this
        // repository goes to it.
        val api = Retrofit.Builder()
            .baseUrl("https://nid.naver.com")
            .client(okHttpClient)
            .addConverterFactory(NidRetrofit.buildConverterFactory())
            .build().create(NidWebBrowserApi::class.java)
        return NidWebBrowserRepository(NidWebBrowserDataSource(api))
    }
}
