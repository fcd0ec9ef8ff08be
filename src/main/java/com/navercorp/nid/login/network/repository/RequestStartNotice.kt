/*
 * Tells the optional callback that a request of the given type and id is starting; a null callback
 * makes this a no-op.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun requestStartNotice(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    loginId: String,
) {
    callback?.onRequestStart(loginType, loginId)
}
