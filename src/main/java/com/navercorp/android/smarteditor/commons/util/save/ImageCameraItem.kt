/*
 * Carries a camera image's working file path and the relative path it should be saved under, and
 * moves both strings through a Parcel in a fixed order. The working path can become a content Uri
 * through an asynchronous media scan, or a FileProvider Uri.
 */
package com.navercorp.android.smarteditor.commons.util.save

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import java.io.File

/**
 * 카메라로 촬영한 이미지를 저장하고 필요한 정보를 갖고 있는 POD(Plain Old Data)의 역할
 */
@StabilityInferred(parameters = 0)
data class ImageCameraItem(
    val cachedPath: String,
    val relativePath: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCameraItem> = Creator()
    }

    class Creator : Parcelable.Creator<ImageCameraItem> {
        /**
         * Reads the two strings in the same order writeToParcel writes them; a null string throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = ImageCameraItem(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageCameraItem>(size)
    }

    /**
     * The Uri arrives through the callback once the scan completes, so callers cannot take it from
     * the return value.
     */
    fun getContentUri(
        context: Context,
        onContentUriFound: (Uri) -> Unit
    ): Unit = MediaScannerConnection.scanFile(
        context,
        arrayOf(cachedPath),
        null
    ) { _, contentUri ->
        onContentUriFound(contentUri)
    }

    /**
     * Needs a FileProvider registered under the package name plus ".fileprovider" whose paths
     * cover cachedPath; otherwise getUriForFile throws.
     */
    fun getUriForSaving(context: Context): Uri = FileProvider.getUriForFile(
        context.applicationContext,
        context.applicationContext.packageName + ".fileprovider",
        File(cachedPath)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(cachedPath)
        parcel.writeString(relativePath)
    }
}
