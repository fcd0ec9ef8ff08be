/*
 * Writes one info-level log line under the "UserCS" tag that records the caller's method name and
 * mode, the mobile-network and auto-upload settings, and whether Wi-Fi is connected. The values
 * are read when the method is called, so the line shows the state at logging time, not when the
 * transfer started.
 */
package com.naver.android.ndrive.ui.transfer.utils

import android.content.Context
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.utils.NetworkStateUtils
import timber.log.Timber

object TransferNeloUtils {
    fun sendTransferInfoNeloLog(context: Context, methodName: String, mode: Int) {
        val settings = SettingsPreferences.getInstance(context)
        val isUseMobileNetwork = settings.useMobileNetwork
        val isWifiConnected = NetworkStateUtils.isWifiConnected(context)
        val isUseAutoUpload = settings.autoUpload
        val isUseAutoUploadOnMobile = settings.autoUploadOnMobile
        Timber.tag("UserCS")
            .i(
                String.format(
                    "%s transferMode : %s, useMobileNetwork : %s, isWifiConnected : %s, useAutoUploadOnMobile : %s, useAutoUploadOnMobile : %s",
                    methodName,
                    mode,
                    isUseMobileNetwork,
                    isWifiConnected,
                    isUseAutoUpload,
                    isUseAutoUploadOnMobile
                )
            )
    }
}
