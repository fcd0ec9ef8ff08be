/*
 * Gets the Play install referrer and keeps it in SharedPreferenceManager, handing the result to an
 * InstallReferrerCallback. fetch is the entry point: a null context answers null at once, and a
 * stored fetched flag makes it replay the stored info. Otherwise connectAndFetchReferrer binds an
 * InstallReferrerClient whose setup listener reads the referrer, saves it and reports it. On every
 * path the callback gets either the info or null, and on the connect path it fires from the setup
 * listener rather than directly from fetch.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import android.os.RemoteException

object InstallReferrerUtil  {
    private val INSTALL_REFERRER_CLIENT = "com.android.installreferrer.api.InstallReferrerClient"

    private val tag = InstallReferrerUtil::class.java.simpleName

    interface InstallReferrerCallback {
        fun onReceiveReferrerInfo(installReferrerInfo: InstallReferrerInfo?)
    }

    /**
     * Timestamps are stored as returned by the referrer API, in seconds.
     */
    data class InstallReferrerInfo(val referrer: String, val clickTimeStamp: Long, val installTimestamp: Long)

    /**
     * A new client is built on each call; the connection is opened here and closed by the listener
     * once setup has finished, whatever the response code.
     */
    private fun connectAndFetchReferrer(context: Context, callback: InstallReferrerCallback) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        GLog.d(tag, "InstallReferrerResponse.SERVICE_UNAVAILABLE")
                        callback.onReceiveReferrerInfo(null)
                    }
                    // Unlike SERVICE_UNAVAILABLE, this case saves an info with an empty referrer
                    // and zero timestamps before reporting null.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        GLog.d(tag, "InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                        val installReferrerInfo = InstallReferrerInfo("", 0, 0)
                        SharedPreferenceManager.setInstallReferrerInfo(installReferrerInfo)
                        callback.onReceiveReferrerInfo(null)
                    }
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        GLog.d(tag, "InstallReferrerClient.InstallReferrerResponse.OK")
                        // Connection established, receive the referrer URL
                        try {
                            // A RemoteException from this read is caught below and reported as
                            // null, and in that case nothing is saved.
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            val referrerClickTimestampSeconds = response.referrerClickTimestampSeconds
                            val installBeginTimestampSeconds = response.installBeginTimestampSeconds

                            val installReferrerInfo = InstallReferrerInfo(referrerUrl, referrerClickTimestampSeconds, installBeginTimestampSeconds)
                            // Saving before the callback runs means the stored copy is already in
                            // place by the time the caller is notified.
                            SharedPreferenceManager.setInstallReferrerInfo(installReferrerInfo)

                            callback.onReceiveReferrerInfo(installReferrerInfo)
                        } catch (e: RemoteException) {
                            GLog.e(tag, "InstallReferrer. RemoteException.")
                            e.printStackTrace()
                            callback.onReceiveReferrerInfo(null)
                        }
                    }
                    else -> {
                        GLog.d(tag, "InstallReferrerResponse: $responseCode")
                        callback.onReceiveReferrerInfo(null)
                    }
                }

                // The connection is closed after every response code. For codes not matched above,
                // the callback receives null.
                try {
                    // End the connection
                    referrerClient.endConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only logs; the callback is not invoked from here.
            override fun onInstallReferrerServiceDisconnected() {
                GLog.d(tag, "onInstallReferrerServiceDisconnected")
            }
        })
    }

    fun fetch(context: Context?, callback: InstallReferrerCallback) {
        if (context == null) {
            callback.onReceiveReferrerInfo(null)
            return
        }

        // check if the install referrer has already been fetched using SharedPreferences.
        if (!SharedPreferenceManager.getInstallReferrerFetched()) {
            try {
                connectAndFetchReferrer(context, callback)
            } catch (e: Exception) {
                Log.e(tag, "Install referrer fetch fail.")
                e.printStackTrace()
                callback.onReceiveReferrerInfo(null)
            }
        } else {
            // Referrer info has already been fetched
            GLog.d(tag, "install referrer already fetched")
            val installReferrerInfo = SharedPreferenceManager.getInstallReferrerInfo()

            // Use the stored referrer info
            callback.onReceiveReferrerInfo(installReferrerInfo)
        }
    }
}
