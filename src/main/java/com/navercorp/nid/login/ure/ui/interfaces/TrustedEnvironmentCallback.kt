package com.navercorp.nid.login.ure.ui.interfaces

import com.navercorp.nid.login.ure.domain.vo.NidTrustedEnvironmentResponse

/** Hands the trusted-environment check's answer to the web page's callback function. */
fun interface TrustedEnvironmentCallback {
    fun call(callbackFunc: String, response: NidTrustedEnvironmentResponse)
}
