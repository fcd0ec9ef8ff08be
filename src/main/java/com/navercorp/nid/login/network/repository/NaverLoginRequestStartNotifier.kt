/*
 * Reports the start of a tagged request to an optional login callback; with a null callback it
 * does nothing.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

class NaverLoginRequestStartNotifier(
    private val callback: NaverLoginConnectionCallBack?,
    private val tag: String
) {
    operator fun invoke() {
        callback?.onRequestStart(null, tag)
    }
}
