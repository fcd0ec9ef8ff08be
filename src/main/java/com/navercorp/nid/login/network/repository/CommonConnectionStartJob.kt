/*
 * Tells the optional callback that a request is starting; a null callback makes this do nothing.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal class CommonConnectionStartJob(
    private val callback: CommonConnectionCallBack?
) {
    fun run() {
        callback?.onRequestStart()
    }
}
