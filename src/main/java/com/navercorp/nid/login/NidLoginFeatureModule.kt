/*
 * Builds the login, URE and passkey repositories, each from a local data source plus a Retrofit
 * API backed by an OkHttp client with NidRetrofit's default interceptor list and its converter
 * factory. Every call builds fresh clients, APIs and data sources and caches nothing, so a caller
 * that wants one shared instance must keep the returned repository itself. The three providers
 * differ only in the API interface, the data source classes and, for passkeys, a CredentialManager
 * on the local side.
 */
package com.navercorp.nid.login

import androidx.credentials.CredentialManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.login.base.network.LoginApi
import com.navercorp.nid.login.data.local.NaverLoginLocalDataSource
import com.navercorp.nid.login.data.remote.NaverLoginRemoteDataSource
import com.navercorp.nid.login.data.repository.NaverLoginRepository
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.passkey.data.local.GooglePasskeyLocalDataSource
import com.navercorp.nid.login.passkey.data.remote.NidPasskeyRemoteDataSource
import com.navercorp.nid.login.passkey.data.remote.api.PasskeyApi
import com.navercorp.nid.login.passkey.data.repository.GooglePasskeyRepository
import com.navercorp.nid.login.passkey.domain.repository.PasskeyRepository
import com.navercorp.nid.login.ure.data.local.NidUreLocalDataSourceImpl
import com.navercorp.nid.login.ure.data.remote.NidUreRemoteDataSourceImpl
import com.navercorp.nid.login.ure.data.remote.api.UreApi
import com.navercorp.nid.login.ure.data.repository.NidUreRepositoryImpl
import com.navercorp.nid.login.ure.domain.repository.NidUreRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NidLoginFeatureModule {

    /**
     * Pairs NaverLoginLocalDataSource with a remote source over LoginApi, and returns a
     * NaverLoginRepository that uses both.
     */
    fun provideNidLoginRepository(): LoginRepository {
        val dataSource = NaverLoginLocalDataSource()
        // A new client is built on each call, with the default interceptors and a null factory
        // argument.
        val okHttpClient = NidRetrofit.buildHttpClient(
            interceptorList = NidRetrofit.defaultInterceptorList,
            factory = null,
        )
        val converterFactory = NidRetrofit.buildConverterFactory()
        // Retrofit resolves LoginApi's relative endpoint paths against this base URL, so those
        // requests go to the nid.naver.com host.
        val api = Retrofit.Builder()
            .baseUrl("https://nid.naver.com")
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build().create(LoginApi::class.java)
        val remoteDataSource = NaverLoginRemoteDataSource(api)

        return NaverLoginRepository(
            localDataSource = dataSource,
            remoteDataSource = remoteDataSource,
        )
    }

    /**
     * Same assembly as provideNidLoginRepository, but with UreApi and the URE local and remote
     * implementations.
     */
    fun provideNidUreRepository(): NidUreRepository {
        val dataSource = NidUreLocalDataSourceImpl()
        val okHttpClient = NidRetrofit.buildHttpClient(
            interceptorList = NidRetrofit.defaultInterceptorList,
            factory = null,
        )
        val converterFactory = NidRetrofit.buildConverterFactory()
        val api = Retrofit.Builder()
            .baseUrl("https://nid.naver.com")
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build().create(UreApi::class.java)
        val remoteDataSource = NidUreRemoteDataSourceImpl(api)

        return NidUreRepositoryImpl(
            localDataSource = dataSource,
            remoteDataSource = remoteDataSource,
        )
    }

    fun providePasskeyRepository(): PasskeyRepository {
        // Unlike the other providers, the local side here wraps an Android CredentialManager
        // created from NidAppContext.ctx.
        val credentialManager = CredentialManager.create(NidAppContext.ctx)
        val dataSource = GooglePasskeyLocalDataSource(credentialManager)
        val okHttpClient = NidRetrofit.buildHttpClient(
            interceptorList = NidRetrofit.defaultInterceptorList,
            factory = null,
        )
        val converterFactory = NidRetrofit.buildConverterFactory()
        // PasskeyApi gets its own Retrofit instance with the same base URL, client setup and
        // converter as the other two APIs.
        val api = Retrofit.Builder()
            .baseUrl("https://nid.naver.com")
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build().create(PasskeyApi::class.java)
        val remoteDataSource = NidPasskeyRemoteDataSource(api)

        // GooglePasskeyRepository takes its sources through parameters named local and remote
        // rather than localDataSource and remoteDataSource.
        return GooglePasskeyRepository(
            local = dataSource,
            remote = remoteDataSource,
        )
    }
}
