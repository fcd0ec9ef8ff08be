/*
 * Calls onRequestStart on an optional connection callback; a null callback is ignored.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

class RequestStartNotifier3(
    private val callback: CommonConnectionCallBack?
) {
    operator fun invoke() {
        callback?.onRequestStart()
    }
}
