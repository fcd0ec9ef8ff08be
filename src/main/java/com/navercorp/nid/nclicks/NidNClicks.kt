/*
 * Forwards click-tracking calls to one delegate installed through init, and every send variant
 * returns false while no delegate is set. All methods lock on the same object, so a send cannot
 * run halfway through an init, and a later init replaces the earlier delegate.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

@Keep
@Suppress("unused")
object NidNClicks {
    /**
     * Stays null until init runs, and is read under the same lock as every send.
     */
    private var nClickInterface: INidNClicks? = null

    @JvmStatic
    @Synchronized
    fun init(nClickInterface: INidNClicks) {
        this.nClickInterface = nClickInterface
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String): Boolean {
        // The elvis branch runs only when the field is null, because the let block always returns
        // from the method with the delegate's result.
        nClickInterface?.let {
            return it.send(serviceCode)
        } ?: return false
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String, start: Int): Boolean {
        nClickInterface?.let {
            return it.send(serviceCode, start)
        } ?: return false
    }

    @JvmStatic
    @Synchronized
    fun send(
        serviceCode: String,
        tag: String
    ): Boolean {
        nClickInterface?.let {
            return it.send(serviceCode, tag)
        } ?: return false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParam(
        serviceCode: String,
        parameter: String,
    ): Boolean {
        nClickInterface?.let {
            return it.sendWithParam(serviceCode, parameter)
        } ?: return false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParamAndUrl(
        serviceCode: String,
        parameter: String,
        url: String
    ): Boolean {
        nClickInterface?.let {
            return it.sendWithParamAndUrl(serviceCode, parameter, url)
        } ?: return false
    }

    @JvmStatic
    @Synchronized
    fun sendWithTheme(
        serviceCode: String,
        themeId: String,
        themeType: String,
    ): Boolean {
        nClickInterface?.let {
            return it.sendWithTheme(serviceCode, themeId, themeType)
        } ?: return false
    }

}
