/*
 * Tells a non-null callback that a loginType request is starting, with an empty string as the
 * second argument.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun RequestStartNotifier2(
    callBack: NaverLoginConnectionCallBack?,
    loginType: LoginType
) {
    callBack?.onRequestStart(loginType, "")
}
