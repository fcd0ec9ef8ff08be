/*
 * Implements the remote login data source by making one LoginApi request per method and turning
 * the reply into a domain value object. Each method runs its call inside handleApi and then passes
 * that response to the matching NaverLoginMapper function. The only state shared is the api
 * instance given at construction, and no call order is required between methods.
 */
package com.navercorp.nid.login.data.remote

import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.login.base.network.LoginApi
import com.navercorp.nid.login.data.repository.mapper.NaverLoginMapper
import com.navercorp.nid.login.domain.datasource.LoginRemoteDataSource
import com.navercorp.nid.login.domain.vo.NidConfidentIdList
import com.navercorp.nid.login.domain.vo.NidDeleteToken
import com.navercorp.nid.login.domain.vo.NidIdStatusData
import com.navercorp.nid.login.domain.vo.NidLoginResult
import com.navercorp.nid.login.domain.vo.NidLogoutResult
import okhttp3.RequestBody

/**
 * api is the sole dependency, and every method below makes exactly one request through it.
 */
internal class NaverLoginRemoteDataSource(
    internal val api: LoginApi,
) : LoginRemoteDataSource {

    override suspend fun getLoginResult(
        sessionKey: String?,
        params: Map<String, String>,
    ): NidLoginResult {
        val response = handleApi {
            api.getLoginResult(
                sessionKey = sessionKey,
                params = params,
            )
        }
        // Mapped without a loginKey, unlike the overload below.
        return NaverLoginMapper.toNidLoginResult(response)
    }

    /**
     * Sends the same request as the overload above; loginKey never reaches the server and is only
     * handed to the mapper alongside the response.
     */
    override suspend fun getLoginResult(
        loginKey: String,
        sessionKey: String?,
        params: Map<String, String>,
    ): NidLoginResult {
        val response = handleApi {
            api.getLoginResult(
                sessionKey = sessionKey,
                params = params,
            )
        }
        return NaverLoginMapper.toNidLoginResult(loginKey, response)
    }

    override suspend fun checkConfidentId(
        confidentId: String,
    ): NidConfidentIdList {
        val response = handleApi {
            api.checkConfidentId(confidentId = confidentId)
        }
        return NaverLoginMapper.toNidConfidentIdList(response)
    }

    override suspend fun deleteToken(params: Map<String, String>): NidDeleteToken {
        val response = handleApi {
            api.deleteToken(
                params = params,
            )
        }
        return NaverLoginMapper.toNidDeleteToken(response)
    }

    /**
     * body is passed straight through, so the caller must build it in the form the endpoint
     * expects.
     */
    override suspend fun getIdStatusList(body: RequestBody): NidIdStatusData {
        val response = handleApi {
            api.getIdStatusList(
                body = body
            )
        }
        return NaverLoginMapper.toNidIdStatusList(response)
    }

    /**
     * The token-issuing request ("/naver.oauth"); loginType goes out as the X-LOGIN-ENTRYPOINT
     * header.
     */
    override suspend fun getLoginResultAndToken(
        loginKey: String,
        loginType: String?,
        params: Map<String, String>,
    ): NidLoginResult {
        val response = handleApi {
            // params travel as query values here, while loginKey stays out of the request and is
            // used only when mapping.
            api.getLoginResultAndToken(
                loginEntryPoint = loginType,
                query = params,
            )
        }
        return NaverLoginMapper.toNidLoginResult(loginKey, response)
    }

    override suspend fun getLogoutResult(params: Map<String, String>): NidLogoutResult {
        val response = handleApi {
            api.logout(
                params = params,
            )
        }
        return NaverLoginMapper.toNidLogoutResult(response)
    }
}
