/*
 * Reads the active network from ConnectivityManager, either to classify it as a transport label or
 * to tell whether any network is up. Both methods treat a null context as no network, and they
 * catch security failures instead of letting them propagate.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {
    private val tag = NetworkUtil::class.java.simpleName
    private val NETWORK_TYPE_WIFI = "wifi"
    private val NETWORK_TYPE_CELLULAR = "cellular"
    private val NETWORK_TYPE_NONE = "none"

    fun getNetworkType(context: Context?): String {
        if (context == null) {
            return NETWORK_TYPE_NONE
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        try {
            val network = connectivityManager.activeNetwork;
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

            if (networkCapabilities != null) {
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                // transports yields "wifi"; any other transport, such as Ethernet, yields "none".
                return when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_TYPE_WIFI
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_TYPE_CELLULAR
                    else -> NETWORK_TYPE_NONE
                }
            }

            return NETWORK_TYPE_NONE
        } catch (e: SecurityException) {
            return NETWORK_TYPE_NONE
        } catch (e: Exception) {
            return NETWORK_TYPE_NONE
        }
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var networkCapabilities: NetworkCapabilities? = null

        try {
            val network = connectivityManager.activeNetwork;
            networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        } catch (e: SecurityException) {
            // A missing permission counts as available, unlike getNetworkType, which answers
            // "none" in the same case.
            return true
        }

        // Available means only that the active network has capabilities; whether it actually
        // reaches the internet is not checked.
        return networkCapabilities != null
    }
}
