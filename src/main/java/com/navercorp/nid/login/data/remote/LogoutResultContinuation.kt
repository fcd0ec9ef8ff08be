/*
 * invokeSuspend calls the data source's own getLogoutResult, passing null as the argument.
 */
package com.navercorp.nid.login.data.remote

internal class LogoutResultContinuation(
    private val source: NaverLoginRemoteDataSource
) {
    suspend fun invokeSuspend(): Any? = source.getLogoutResult(null)
}
