package com.navercorp.android.smarteditor.commons.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runs a job that needs one permission: at once when it is granted, else after the user grants it
 * through SEPermissionHelper. A denial drops the job.
 */
object PermissionUtil {
    @JvmStatic
    fun runWithPermission(context: Context, permission: String, onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        SEPermissionHelper.runWithPermission(permission = permission, onGranted = onGranted)
    }

    @JvmStatic
    fun runWithPermission(context: Context, permission: String, onGranted: Runnable) {
        runWithPermission(context, permission) { onGranted.run() }
    }
}
