package com.navercorp.nid.login.referrer

import androidx.annotation.Keep

/** Where a login was started from; the value is sent with the login request as its entrypoint. */
@Keep
data class NidLoginEntryPoint(val referrer: String) {
    fun value(): String = referrer
}
