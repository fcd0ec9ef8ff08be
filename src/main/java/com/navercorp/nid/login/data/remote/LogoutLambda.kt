/*
 * Holds a parameter map, and invokeSuspend passes it to the remote API's getLogoutResult.
 */
package com.navercorp.nid.login.data.remote

internal class LogoutLambda(
    private val source: NaverLoginRemoteDataSource,
    private val params: Map<String, String>
) {
    suspend fun invokeSuspend(): Any? = source.api.getLogoutResult(params = params)
}
