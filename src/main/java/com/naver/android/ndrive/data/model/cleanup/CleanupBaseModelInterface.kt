/*
 * Describes a file shown in cleanup screens and builds the URL used to preview it. For animated
 * GIFs, getThumbnailUrl returns the download URL of the resource key. For other files it returns a
 * thumbnail URL whose size follows the photo viewer scale type setting.
 */
package com.naver.android.ndrive.data.model.cleanup

import android.content.Context
import android.net.Uri

import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DriveUrls

import timber.log.Timber

interface CleanupBaseModelInterface {
    val resourceKey: String?
    val authToken: String
    val resourceNo: Long
    val serverFileType: ServerFileType
    val mediaType: PhotoConstants.MediaType
    fun getFileName(): String
    fun setFileName(pictureName: String?)
    fun getFileSize(): Long
    val nocache: String
    fun hasVirus(): Boolean
    fun hasCopyright(): Boolean
    companion object {
        fun getThumbnailUrl(context: Context, model: CleanupBaseModelInterface): String? {
            val url = if (model.mediaType.isAnimatedGif()) {
                DriveUrls.getDownloadUrl(model.resourceKey).apply {
                    // The call only logs; apply returns the same URL unchanged.
                    Timber.d("buildDownloadUrl() %s", this.toString())
                }
            } else {
                buildThumbnailUrl(context, model)
            }
            // Both branches produce a Uri, which is turned into its string form here.
            return url.toString()
        }

        /**
         * The setting is read on each call, so a changed scale type applies to the next URL built.
         */
        private fun buildThumbnailUrl(context: Context, cbmi: CleanupBaseModelInterface): Uri {
            // Scale type 501 uses the 1280px resized thumbnail
            return when (SettingsPreferences.getInstance(context).photoViewerScaleType) {
                // Any other setting value falls back to the default thumbnail type of
                // ThumbnailUrl.build.
                501 -> ThumbnailUrl.build(cbmi, ThumbnailType.TYPE_RESIZE_1280)
                else -> ThumbnailUrl.build(cbmi)
            }
        }
    }
}
