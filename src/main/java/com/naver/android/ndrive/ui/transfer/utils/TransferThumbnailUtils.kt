/*
 * Chooses a thumbnail URI for a transfer row. It prefers the file on the device and otherwise
 * builds a server thumbnail URL from the entity's resource number or key and its auth token. The
 * file type comes from the path's extension and decides both which local URI form is used and
 * which remote builder applies. getHashCode builds a string key from a local path and a server
 * URL.
 */
package com.naver.android.ndrive.ui.transfer.utils

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import org.apache.commons.io.FilenameUtils
import java.io.File

object TransferThumbnailUtils {
    /**
     * If any exception occurs while checking the file or building the local URI, the method falls
     * back to the remote URI.
     */
    fun getThumbnailUri(context: Context, item: TransferEntity, filePath: String): Uri? {
        val extension = FilenameUtils.getExtension(filePath)
        val fileType = FileType.from(extension)

        val file = File(filePath)
        try {
            if (file.exists() && item.mode == TransferEntity.TransferMode.DOWNLOAD.ordinal
                && item.status != null && item.status == TransferEntity.TransferStatus.COMPLETE.ordinal
            ) {
                return getLocalThumbnailUri(context, fileType, file, filePath)
            }

            if (file.exists()) {
                return getLocalThumbnailUri(context, fileType, file, filePath)
            }

            val thumbUri = getThumbnailUri(fileType, item)

            return thumbUri
        } catch (e: Exception) {
            return getThumbnailUri(fileType, item)
        }
    }

    /**
     * Images and videos need a positive resourceNo (null counts as 0) and get a 640-resize photo
     * URL. Audio files and documents need a non-empty resourceKey and get a cloud URL. Anything
     * else gets Uri.EMPTY.
     */
    fun getThumbnailUri(fileType: FileType, item: TransferEntity): Uri {
        if (fileType.isImageOrVideo() && (if (item.resourceNo != null) item.resourceNo!! else 0L) > 0) {
            return ThumbnailUrl.buildPhotoUrl(
                if (item.resourceNo != null) item.resourceNo!! else 0L,
                item.authToken,
                null,
                ThumbnailType.TYPE_RESIZE_640
            )
        }

        if ((fileType.isAudio() || fileType.isDocument()) && !item.resourceKey.isNullOrEmpty()) {
            return ThumbnailUrl.buildCloudUrl(item.resourceKey, item.authToken, item.fileName, false)
        }

        return Uri.EMPTY
    }

    private fun getContentOrFileUri(context: Context, filePath: String): Uri? {
        val contentUri = ThumbnailUrl.getContentUri(context, filePath)
        if (!contentUri.isNullOrEmpty()) {
            return Uri.parse(contentUri)
        } else {
            return Uri.fromFile(File(filePath))
        }
    }

    /**
     * Audio prefers a content URI from ThumbnailUrl.getContentUri and falls back to a file URI
     * when that returns null or empty. Every other type uses a file URI directly.
     */
    private fun getLocalThumbnailUri(context: Context, fileType: FileType, file: File?, filePath: String?): Uri? {
        when (fileType) {
            FileType.AUDIO -> {
                return getContentOrFileUri(context, filePath ?: "")
            }

            else -> return Uri.fromFile(file)
        }
    }

    /**
     * A null input counts as an empty string, and the two values are joined without a separator,
     * so ("ab", null) and ("a", "b") produce the same key.
     */
    fun getHashCode(filePath: String?, thumbnailServerUrl: String?): String {
        val temp = (if (filePath == null) "" else filePath) + (if (thumbnailServerUrl == null) "" else thumbnailServerUrl)
        return temp.hashCode().toString()
    }
}
