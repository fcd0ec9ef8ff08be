package com.navercorp.nid.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission that the sign-in checks read. */
@Keep
object NidPermissionManager {

    /** Reading the phone's own number: READ_PHONE_NUMBERS from Android 8, READ_PHONE_STATE before. */
    @JvmField
    val PERMISSION_PHONE_NUMBER: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }

    @JvmStatic
    fun isGrantedPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
