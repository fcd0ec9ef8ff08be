/*
 * Keeps process-wide registrations for the Facebook, Google and Line providers; each inject call
 * stores that provider's info and sets its initialized flag to true.
 */
package com.navercorp.nid.idp

import androidx.annotation.Keep

@Keep
object NidIDPInjector {
    /**
     * Stays null and its flag stays false until injectFacebookIdp runs.
     */
    var facebookIdpInfo: IDPInfo? = null
    var facebookInitialized = false

    var googleIdpInfo: IDPInfo? = null
    var googleInitialized = false

    var lineIdpInfo: IDPInfo? = null
    var lineInitialized = false

    fun injectFacebookIdp(facebookIdpInfo: IDPInfo) {
        facebookInitialized = true
        this.facebookIdpInfo = facebookIdpInfo
    }

    fun injectGoogleIdp(googleIdpInfo: IDPInfo) {
        googleInitialized = true
        this.googleIdpInfo = googleIdpInfo
    }

    fun injectLineIdp(lineIdpInfo: IDPInfo) {
        lineInitialized = true
        this.lineIdpInfo = lineIdpInfo
    }
}
