/*
 * Holds a cached file path and a relative destination path as a Parcelable pair, and turns the
 * cached file into a content URI through the app's FileProvider.
 */
package com.navercorp.android.smarteditor.commons.util.save

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.FileProvider
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
data class SaveCameraItem(
    val cachedPath: String,
    val relativePath: String
) : Parcelable {
    fun getUriForSaving(context: Context): Uri {
        val file  = File(cachedPath)

        // The authority is the package name plus ".fileprovider", so it must match a provider
        // declared with that authority.
        return FileProvider.getUriForFile(
            context.applicationContext,
            context.applicationContext.packageName + ".fileprovider",
            file
        )
    }
}
