/*
 * Builds intents that open the video editor from file paths or URIs. It returns null when the list
 * is null or empty or the device check fails. checkRuntimeEnvironmentForSmartEditorOne reports
 * only that device check.
 */
package com.navercorp.android.videoeditor.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Nullable

import com.navercorp.android.videoeditor.VideoEditorActivity

import kotlin.jvm.JvmStatic

object VideoEditorIntentFactory {
    @JvmStatic
    fun checkRuntimeEnvironmentForSmartEditorOne(): Boolean {
        if (DeviceBlockInfo.isAllowedDevice()) {
            return true
        }
        return false
    }

    @JvmStatic
    @Nullable
    fun generate(context: Context, paths: List<String>?): Intent? {
        if (canLaunchWithItems(paths)) {
            // canLaunchWithItems has already rejected null, so !! cannot throw here.
            return VideoEditorActivity.getIntentWithPaths(context, paths!!)
        }
        return null
    }

    private fun canLaunchWithItems(items: List<*>?): Boolean {
        // Because of short-circuit order, the device check runs only for non-empty lists.
        return null != items && !items.isEmpty() && DeviceBlockInfo.isAllowedDevice()
    }

    @JvmStatic
    @Nullable
    fun generateWithUris(context: Context, uris: List<Uri>?): Intent? {
        if (canLaunchWithItems(uris)) {
            return VideoEditorActivity.getIntentWithUris(context, uris!!)
        }
        return null
    }
}
