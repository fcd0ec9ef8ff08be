/*
 * Forwards request start, with login type and method names, to an optional callback; a null
 * receiver skips it.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal suspend fun NaverLoginConnectionCallBack?.loginRequestStartTask(
    nidRefreshToken: LoginType,
    methodNames: String,
) {
    this?.onRequestStart(nidRefreshToken, methodNames)
}
