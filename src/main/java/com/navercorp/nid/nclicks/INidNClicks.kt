/*
 * The host app implements these six senders; each takes a service code and returns a Boolean, and
 * the variants add a start value, tag, parameter, URL or theme.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep

/** The click-statistics sender that the host app hands to NidNClicks.init. */
@Keep
interface INidNClicks {
    fun send(serviceCode: String): Boolean

    fun send(serviceCode: String, start: Int): Boolean

    fun send(serviceCode: String, tag: String): Boolean

    fun sendWithParam(serviceCode: String, parameter: String): Boolean

    fun sendWithParamAndUrl(serviceCode: String, parameter: String, url: String): Boolean

    fun sendWithTheme(serviceCode: String, themeId: String, themeType: String): Boolean
}
