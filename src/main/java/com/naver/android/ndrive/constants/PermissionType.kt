package com.naver.android.ndrive.constants

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the app asks for, by feature, as they are named on the running SDK
 * version. Storage (photos and videos) is the one the app cannot run without.
 */
enum class PermissionType(val required: Boolean) {
    STORAGE(true),
    CONTACTS(false),
    LOCATION(false),
    POST_NOTIFICATIONS(false);

    fun getPermissionsForCurrentVersion(): List<String> = when (this) {
        STORAGE -> when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P ->
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else ->
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        CONTACTS -> listOf(Manifest.permission.READ_CONTACTS)
        LOCATION -> listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        POST_NOTIFICATIONS ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
    }

    companion object {
        /** The permissions of every required type. */
        @JvmStatic
        fun idOfRequiredPermissions(): Array<String> =
            entries.filter { it.required }.flatMap { it.getPermissionsForCurrentVersion() }.toTypedArray()

        /** The required permissions that are granted at run time (all of them on API 23+). */
        @JvmStatic
        fun idOfRequiredRuntimePermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) idOfRequiredPermissions() else emptyArray()
    }
}
