/*
 * Tells the optional confident-ID callback that a request is starting; a null callback makes this
 * do nothing.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback

internal class NidApiRequestStartJob(
    private val callback: NidCheckConfidentIdCallback?
) {
    fun run() {
        callback?.onRequestStart()
    }
}
