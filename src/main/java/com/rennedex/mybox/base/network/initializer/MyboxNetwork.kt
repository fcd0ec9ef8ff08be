/*
 * Keeps the application context and builds the header values that the network layer sends: a
 * service-type string and a user agent, both based on the app's version name, plus per-URL cookies
 * read from the WebView CookieManager. initializer must run before any lazy value is first read,
 * because each one reaches packageManager through the lateinit context and would throw otherwise.
 * Once computed, the values are cached for the process.
 */
package com.rennedex.mybox.base.network.initializer

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import com.rennedex.mybox.base.nelo2.Nelo

/**
 * UserAgent, NdriveSvcType, Cookie
 */
@SuppressLint("HardwareIds")
object MyboxNetwork {
    internal const val USER_AGENT = "User-Agent"
    internal const val VERSION_NAME = "Applicationversion"
    internal const val COOKIE = "Cookie"
    const val AUTH = "auth"
    const val API_AGENT = "API-Agent"
    const val SERVICE_TYPE = "NDriveSvcType"
    const val apiAgent = "NDrive_PhotoAlbum 2.2"
    const val authTypeCookie = "0"

    private lateinit var applicationContext: Context

    private val packageManager: PackageManager get() = applicationContext.packageManager
    private val packageName get() = applicationContext.packageName

    /**
     * Read once from the package info; the !! throws if the installed package reports no version
     * name.
     */
    internal val versionName by lazy { createVersionName() }

    val serviceType by lazy { createServiceType() }

    internal val userAgent by lazy { createUserAgent() }

    private fun createServiceType() = "Android Ndrive App ver $versionName"

    private fun createUserAgent() = runCatching {
        "ExampleCorp/$versionName (Android OS ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }.onFailure {
        Nelo.warn("userAgentForApi", it.message, it)
    }.getOrDefault("")

    private fun createVersionName() = packageManager.getPackageInfo(packageName, 0).versionName!!

    internal val String.cookie get() = CookieManager.getInstance().getCookie(this)

    @JvmName("cookieOf")
    internal fun getCookie(url: String): String? = url.cookie

    fun initializer(context: Context) {
        applicationContext = context.applicationContext
    }
}
