package com.naver.android.ndrive.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

/**
 * NetworkUtils' network dialog for callers that pass plain callbacks, and the one that auto upload
 * shows when it may not use the present network.
 */
object DeviceNetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtils.isNetworkAvailable(context)

    @JvmStatic
    @JvmOverloads
    fun showDeviceNetworkStatusDialog(
        activity: Activity,
        cancelable: Boolean,
        onPositive: () -> Unit,
        onNegative: () -> Unit = {},
    ) {
        NetworkUtils.showDeviceNetworkStatusDialog(
            activity,
            cancelable,
            { _, _ -> onPositive() },
            { _, _ -> onNegative() },
        )
    }

    @JvmStatic
    fun showDeviceNetworkStatusDialogForAutoUpload(activity: Activity, onPositive: DialogInterface.OnClickListener) {
        NetworkUtils.showDeviceNetworkStatusDialog(activity, true, onPositive)
    }
}
