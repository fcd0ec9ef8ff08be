/*
 * Finishes a logout on the caller's thread: the result is post-processed first and then handed to
 * the optional callback.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal fun logoutResultNotifier(
    result: LoginResult,
    context: Context,
    resultId: String,
    callback: NaverLoginConnectionCallBack?,
) {
    // Both flags are false and the last argument is null; this step must come before onResult.
    result.processAfterLogout(context, false, false, resultId, null)
    callback?.onResult(null, resultId, result)
}
