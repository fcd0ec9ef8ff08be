package com.navercorp.nid

import androidx.annotation.Keep
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.core.cookie.data.remote.CookieRemoteDataSource
import com.navercorp.nid.core.cookie.data.remote.api.LcsApi
import com.navercorp.nid.core.cookie.data.repository.CookieRepositoryImpl
import com.navercorp.nid.core.cookie.domain.repository.CookieRepository
import com.navercorp.nid.nelo.base.LoginInfoService
import com.navercorp.nid.nelo.base.network.NeloLogService
import com.navercorp.nid.nelo.data.local.NeloLoginInfoHolder
import com.navercorp.nid.nelo.data.remote.NeloRemoteSource
import com.navercorp.nid.nelo.data.repository.NeloLogRepositoryImpl
import com.navercorp.nid.nelo.domain.repository.NeloRepository

/**
 * Builds the core module's repositories: the error log (nelo) and the browser cookie (B cookie).
 * init hands in who is signed in, which the log reports.
 */
@Keep
object NidCoreFeatureModule {
    @Volatile
    private var loginInfoService: LoginInfoService? = null

    @JvmStatic
    fun init(loginInfoService: LoginInfoService) {
        this.loginInfoService = loginInfoService
    }

    @JvmStatic
    fun provideNeloRepository(): NeloRepository = NeloLogRepositoryImpl(
        NeloLoginInfoHolder(object : LoginInfoService {
            override fun id(): String? = loginInfoService?.id()
            override fun idNo(): String? = loginInfoService?.idNo()
        }),
        NeloRemoteSource(NidRetrofit.createNeloApi<NeloLogService>()),
    )

    @JvmStatic
    fun provideCookieRepository(): CookieRepository =
        CookieRepositoryImpl(CookieRemoteDataSource(NidRetrofit.buildApi<LcsApi>(NidRetrofit.NID_BASE_URL)))
}
