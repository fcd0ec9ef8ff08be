/*
 * Holds a login type and parameter map, and invokeSuspend forwards both to the remote API's
 * getLoginResultAndToken.
 */
package com.navercorp.nid.login.data.remote

internal class LoginResultAndTokenLambda(
    private val source: NaverLoginRemoteDataSource,
    private val loginType: String,
    private val params: Map<String, String>
) {
    suspend fun invokeSuspend(): Any? =
        source.api.getLoginResultAndToken(loginType = loginType, params = params)
}
