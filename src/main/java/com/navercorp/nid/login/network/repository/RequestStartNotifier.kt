/*
 * Reports the start of a login request to an optional callback, tagged with its type and request
 * tag.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal class RequestStartNotifier(
    private val callback: NaverLoginConnectionCallBack?,
    private val loginType: LoginType,
    private val requestTag: String,
) {
    operator fun invoke() {
        // Does nothing without a callback.
        callback?.onRequestStart(
            loginType = loginType,
            requestTag = requestTag,
        )
    }
}
