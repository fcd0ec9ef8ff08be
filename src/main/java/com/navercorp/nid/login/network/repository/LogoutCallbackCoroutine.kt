/*
 * Finishes a logout on the client side by running post-logout processing on the result, then
 * reporting that same result with the client id to the callback when one is given.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

suspend fun logoutCallbackCoroutine(
    loginResult: LoginResult,
    context: Context,
    isNeedClearCache: Boolean,
    client_API_ID: String,
    callBack: NaverLoginConnectionCallBack?,
) {
    // Runs before onResult, so any state that processAfterLogout sets on loginResult is already in
    // place when the callback reads it.
    loginResult.processAfterLogout(
        context,
        true,
        isNeedClearCache,
        client_API_ID,
        null
    )
    callBack?.onResult(
        null,
        client_API_ID,
        loginResult
    )
}
