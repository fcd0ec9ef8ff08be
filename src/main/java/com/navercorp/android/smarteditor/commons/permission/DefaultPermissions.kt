/*
 * Builds the set of storage permissions to request, choosing media permissions or legacy
 * external-storage permissions by SDK level, and adds media-location access only when the app's
 * own manifest declares it.
 */
package com.navercorp.android.smarteditor.commons.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.navercorp.android.smarteditor.commons.util.getPackageInfo

internal object DefaultPermissions {
    fun getStoragePermissions(
        context: Context,
        withMediaLocation: Boolean,
        withMedia: Boolean = true
    ): Set<String> {
        return buildSet {
            // Both the device and the app's target SDK must be 33 or higher; for example, device
            // 34 with target 32 takes the legacy branch.
            if (33 <= Build.VERSION.SDK_INT && 33 <= context.applicationInfo.targetSdkVersion) {
                // With withMedia false on this branch, the result is empty.
                if (withMedia) {
                    addReadMediaImagesPermission()
                    addReadMediaVideoPermission()
                }
            } else {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Added only if the manifest's requested permissions include it.
            if (withMediaLocation && withMedia) {
                val packageInfo =
                    context.getPackageInfo(flag = PackageManager.GET_PERMISSIONS)

                val requestedPermissions = packageInfo.requestedPermissions
                if (requestedPermissions != null) {
                    for (permission in requestedPermissions) {
                        if (Manifest.permission.ACCESS_MEDIA_LOCATION == permission) {
                            add(Manifest.permission.ACCESS_MEDIA_LOCATION)
                            break
                        }
                    }
                }
            }
        }
    }
}
