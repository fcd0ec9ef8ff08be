/*
 * Converts network results of login-related calls into domain value objects, so callers never
 * inspect the network wrapper. Every method switches on the three NidApiResult cases. Success
 * copies fields out of the response DTO, mostly through toVO extensions. Failure yields a value
 * whose fields are null or an empty list. Exception rethrows the carried exception, except in
 * toNidIdStatusList, which returns an empty list instead. The object holds no state, so its
 * methods can be called in any order.
 */
package com.navercorp.nid.login.data.repository.mapper

import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.IdStatus
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult
import com.navercorp.nid.login.domain.vo.NidConfidentIdList
import com.navercorp.nid.login.domain.vo.NidDeleteToken
import com.navercorp.nid.login.domain.vo.NidIdStatus
import com.navercorp.nid.login.domain.vo.NidIdStatusData
import com.navercorp.nid.login.domain.vo.NidLoginResult
import com.navercorp.nid.login.domain.vo.NidLogoutResult

object NaverLoginMapper {

    /**
     * This overload passes the user-typed id to userInfo.toVO and is otherwise identical to the
     * overload below. oAuth and rsaKey may be missing from the response and then stay null in the
     * result. Failure returns all four fields as null.
     */
    fun toNidLoginResult(userInputId: String, apiResult: NidApiResult<LoginResult>): NidLoginResult {
        return when (apiResult) {
            is NidApiResult.Success -> NidLoginResult(
                loginInfo = apiResult.data.loginInfo.toVO(),
                userInfo = apiResult.data.userInfo.toVO(userInputId),
                oauth = apiResult.data.oAuth?.toVO(),
                rsaKey = apiResult.data.rsaKey?.toVO()
            )

            is NidApiResult.Failure -> NidLoginResult(null, null, null, null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    fun toNidLoginResult(apiResult: NidApiResult<LoginResult>): NidLoginResult {
        return when (apiResult) {
            is NidApiResult.Success -> NidLoginResult(
                loginInfo = apiResult.data.loginInfo.toVO(),
                userInfo = apiResult.data.userInfo.toVO(),
                oauth = apiResult.data.oAuth?.toVO(),
                rsaKey = apiResult.data.rsaKey?.toVO()
            )

            is NidApiResult.Failure -> NidLoginResult(null, null, null, null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * On Failure, returnMessage is null but idList is an empty list rather than null, so callers
     * can iterate it without a null check.
     */
    fun toNidConfidentIdList(apiResult: NidApiResult<ConfidentIdList>): NidConfidentIdList {
        return when (apiResult) {
            is NidApiResult.Success -> NidConfidentIdList(
                returnMessage = apiResult.data.returnMessage,
                idList = apiResult.data.idList
            )

            is NidApiResult.Failure -> NidConfidentIdList(
                returnMessage = null,
                idList = listOf()
            )

            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * Unlike the login result, a successful delete-token response carries only login and user
     * info. Failure gives both as null.
     */
    fun toNidDeleteToken(apiResult: NidApiResult<DeleteToken>): NidDeleteToken {
        return when (apiResult) {
            is NidApiResult.Success -> NidDeleteToken(
                loginInfo = apiResult.data.loginInfo.toVO(),
                userInfo = apiResult.data.userInfo.toVO()
            )

            is NidApiResult.Failure -> NidDeleteToken(null, null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * Only this mapper turns an Exception into the same empty list as a Failure instead of
     * rethrowing it, so callers cannot tell a thrown error from a failed response.
     */
    fun toNidIdStatusList(apiResult: NidApiResult<List<IdStatus>>): NidIdStatusData {
        return when (apiResult) {
            is NidApiResult.Success -> {
                val idStatusList = ArrayList<NidIdStatus>()
                // Missing DTO fields get defaults: id becomes an empty string and both flags
                // become false, so an entry with nothing set still appears as an unavailable,
                // non-confident id.
                apiResult.data.forEach {
                    idStatusList.add(
                        NidIdStatus(
                            id = it.id ?: "",
                            isConfidentId = it.isConfidentId ?: false,
                            isAvailable = it.isAvailable ?: false
                        )
                    )
                }
                NidIdStatusData(idStatusList = idStatusList)
            }

            is NidApiResult.Failure -> NidIdStatusData(idStatusList = listOf())
            is NidApiResult.Exception -> NidIdStatusData(idStatusList = listOf())
        }
    }

    /**
     * Mirrors toNidDeleteToken: login and user info on Success, both null on Failure, and a
     * rethrow on Exception.
     */
    fun toNidLogoutResult(apiResult: NidApiResult<LogoutResult>): NidLogoutResult {
        return when (apiResult) {
            is NidApiResult.Success -> NidLogoutResult(
                loginInfo = apiResult.data.loginInfo.toVO(),
                userInfo = apiResult.data.userInfo.toVO()
            )

            is NidApiResult.Failure -> NidLogoutResult(null, null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }
}
