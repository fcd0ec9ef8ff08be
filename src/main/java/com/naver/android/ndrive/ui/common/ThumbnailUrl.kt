/*
 * Builds the Uris that Thumbnail and other callers hand to image loading, from several file
 * models. Images and videos go to the Domain.thumb host, with the resource number as the path and
 * optional type, token, size, cache and mode query parameters. Other file types go to a download
 * endpoint keyed by resourceKey, with a thumbType parameter chosen by file type and, in some
 * overloads, a live-photo flag. Recycle-bin URLs, local file Uris that carry size and modification
 * time, and MediaStore content Uri lookups are also built here. The object holds no state.
 */
package com.naver.android.ndrive.ui.common

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import androidx.core.net.toUri

import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.SimpleThumbnailData
import com.naver.android.ndrive.data.model.ThumbnailDataInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.model.waste.ListWasteResponse
import com.naver.android.ndrive.ui.photo.viewer.ThemeCoverFile
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.ImageUtils
import com.rennedex.mybox.base.network.url.Domain

import java.io.File

import org.apache.commons.io.FilenameUtils

import timber.log.Timber

object ThumbnailUrl {

    @JvmStatic
    fun build(item: PropStat, type: ThumbnailType): Uri {
        val extension = FilenameUtils.getExtension(item.href)
        // Items with live motion use the photo host even when their extension is neither image nor
        // video; a document without live motion goes to buildCloudUrl.
        return if (!FileType.from(extension).isImageOrVideo() && !item.hasLiveMotion()) {
            buildCloudUrl(item)
        } else {
            buildPhotoUrl(item, type)
        }
    }

    @JvmStatic
    fun buildCloudUrl(propStat: PropStat, isLivePhoto: Boolean = false): Uri {
        val extension = FilenameUtils.getExtension(propStat.href)
        val resourceType = FileType.from(extension)

        // A null resourceKey is sent as an empty string.
        return buildCloudUrl(propStat.resourceKey ?: "", propStat.authToken, resourceType, isLivePhoto)
    }

    @JvmStatic
    fun buildPhotoUrl(item: ThumbnailDataInterface, type: ThumbnailType): Uri {
        val builder = Domain.thumb.toUri().buildUpon()

        builder.appendPath(item.resourceNo.toString())
        // The type parameter is always added here, even for NOT_THUMBNAIL, unlike the resourceNo
        // overload.
        builder.appendQueryParameter("type", type.toString())
        item.authToken?.let {
            builder.appendQueryParameter("t", it)
        }
        // Size is sent only when positive, so 0 or a negative size is omitted.
        if (item.fileSize > 0) {
            builder.appendQueryParameter("size", item.fileSize.toString())
        }
        // Sent only when nocache is non-null and non-empty.
        if (item.nocache?.isNotEmpty() == true) {
            builder.appendQueryParameter("nocache", item.nocache)
        }

        // Both checks run on their own, so an item that is both hidden and vault gets two mode
        // parameters, hidden first.
        if (item.isHidden) {
            builder.appendQueryParameter("mode", "hidden")
        }

        if (item.isVault) {
            builder.appendQueryParameter("mode", "vault")
        }
        return builder.build()
    }

    @JvmStatic
    fun buildCloudUrl(resourceKey: String?, authToken: String?, href: String?, isLivePhoto: Boolean): Uri {
        // Derives the file type from the href extension, then uses the FileType overload.
        val extension = FilenameUtils.getExtension(href)
        val resourceType = FileType.from(extension)
        return buildCloudUrl(resourceKey, authToken, resourceType, isLivePhoto)
    }

    fun build(item: SimpleThumbnailData, type: ThumbnailType): Uri {
        val extension = FilenameUtils.getExtension(item.href)
        val name = FilenameUtils.getName(item.href)
        val fileType: FileType = FileType.from(extension)
        // Unlike the PropStat overload, live motion is not checked, and the live-photo flag stays
        // false.
        return if (fileType.isImageOrVideo()) buildPhotoUrl(item, type) else buildCloudUrl(item.resourceKey, item.authToken, fileType)
    }

    @JvmStatic
    fun buildCloudUrl(resourceKey: String?, authToken: String?, fileType: FileType, isLivePhoto: Boolean = false): Uri {
        val builder = buildDownloadUrlBuilder(resourceKey ?: "")
        if (fileType.isDocument()) {
            builder.appendQueryParameter("thumbType", "thumbnail.png")
        } else {
            if (fileType.isAudio() || fileType.isVideo()) {
                if (isLivePhoto) {
                    builder.appendQueryParameter("thumbType", "thumbnail01.jpg")
                } else {
                    builder.appendQueryParameter("thumbType", "thumbnail.jpg")
                }

            } else {
                if (isLivePhoto) {
                    builder.appendQueryParameter("thumbType", "origin.jpg")
                } else {
                    builder.appendQueryParameter("thumbType", "thumbnail.jpg")
                }

            }
        }
        return builder.build()
    }

    @JvmStatic
    fun build(item: CleanupBaseModelInterface?, type: ThumbnailType = ThumbnailType.NOT_THUMBNAIL): Uri {
        // A null item yields Uri.EMPTY, not a URL.
        if (item == null) return Uri.EMPTY
        if (!item.serverFileType.isImage && !item.serverFileType.isVideo) {
            return buildServerTypeUrl(item.resourceKey, item.serverFileType)
        }
        // With the default NOT_THUMBNAIL type, no type parameter is sent.
        return buildPhotoUrl(item.resourceNo, item.authToken, item.nocache, type)
    }

    @JvmStatic
    fun build(item: ListWasteResponse.WasteItem, type: ThumbnailType): Uri {
        // Goes to buildRecycleUrl with the name, number and size.
        return buildRecycleUrl(item.resourceNo, item.resourceName, item.resourceSize, type)
    }

    @JvmStatic
    fun build(item: ThemeCoverFile, type: ThumbnailType): Uri {
        val fileType = item.fileType
        val resourceNo = item.resourceNo
        // Missing type or number, and any non-image or non-video file, all yield Uri.EMPTY; no
        // download URL is built for them.
        if (fileType == null || resourceNo == null) {
            return Uri.EMPTY
        }
        if (fileType.isImage || fileType.isVideo) {
            return buildPhotoUrl(resourceNo, item.authToken, item.noCache, type)
        }

        return Uri.EMPTY
    }

    @JvmStatic
    fun buildPhotoUrl(resourceNo: Long, authToken: String?, noCache: String?, thumbnailType: ThumbnailType): Uri {
        val builder = Domain.thumb.toUri().buildUpon()
        builder.appendPath(resourceNo.toString())
        // Token and nocache are added only when non-empty; an empty token is omitted, not sent
        // blank.
        if (authToken != null && authToken.isNotEmpty()) {
            builder.appendQueryParameter("t", authToken)
        }
        if (noCache != null && noCache.isNotEmpty()) {
            builder.appendQueryParameter("nocache", noCache)
        }

        // NOT_THUMBNAIL omits type altogether.
        if (thumbnailType != ThumbnailType.NOT_THUMBNAIL) {
            builder.appendQueryParameter("type", thumbnailType.toString())
        }

        return builder.build()
    }

    /**
     * Same endpoint as buildCloudUrl, but audio and video always get thumbnail01.jpg, with no
     * live-photo choice.
     */
    private fun buildServerTypeUrl(resourceKey: String?, serverFileType: ServerFileType): Uri {
        val builder = buildDownloadUrlBuilder(resourceKey ?: "")
        if (serverFileType.isDocument) {
            builder.appendQueryParameter("thumbType", "thumbnail.png")
        } else {

            if (serverFileType.isAudio || serverFileType.isVideo) {
                builder.appendQueryParameter("thumbType", "thumbnail01.jpg")

            } else {
                builder.appendQueryParameter("thumbType", "thumbnail.jpg")

            }
        }
        return builder.build()
    }

    /**
     * Returns the builder unbuilt so callers can append thumbType. An empty resourceKey is still
     * sent as an empty parameter.
     */
    private fun buildDownloadUrlBuilder(resourceKey: String): Uri.Builder {
        val builder = "https://fs.storage.example".toUri().buildUpon()
        builder.appendPath("file")
        builder.appendPath("download.api")
        builder.appendQueryParameter("resourceKey", resourceKey)
        builder.appendQueryParameter("resourceType", "thumbnail")
        builder.appendQueryParameter("auth", "0")
        return builder
    }

    @JvmStatic
    fun buildFileUri(filePath: String): Uri {
        val file = File(filePath)

        // The Uri string changes whenever the file's size or modification time changes. For a
        // missing file, File reports 0 for both.
        return file.toUri().buildUpon()
            .appendQueryParameter("s", file.length().toString())
            .appendQueryParameter("m", file.lastModified().toString())
            .build()
    }

    fun buildRecycleUrl(resourceNo: Long, resourceName: String?, resourceSize: Long, type: ThumbnailType): Uri {
        val builder = Domain.thumb.toUri().buildUpon()
        builder.appendPath(resourceNo.toString())
        builder.appendQueryParameter("type", type.toString())
        // Joins name and number, so "a.jpg" and 42 give "a.jpg_42"; a null name gives "null_42".
        builder.appendQueryParameter("recycle", "${resourceName}_${resourceNo}")
        // Size is sent only when positive.
        if (resourceSize > 0) {
            builder.appendQueryParameter("size", resourceSize.toString())
        }
        return builder.build()
    }

    /**
     * Maps the MIME type prefix to a MediaStore collection and looks up the row whose DATA column
     * equals filePath. Image and video return the collection Uri plus the row _ID. Audio returns
     * the album-art Uri plus ALBUM_ID. Other MIME types, no matching row, a null cursor or any
     * exception all return null.
     */
    fun getContentUri(context: Context, filePath: String?): String? {
        val mimeType: String = FileTypeUtils.getMimeTypeFromExtension(FilenameUtils.getExtension(filePath))
        val fileUri: Uri
        val projection: Array<String>
        when {
            mimeType.startsWith("image") -> {
                fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                projection = arrayOf(MediaStore.Images.Media._ID)
            }
            mimeType.startsWith("video") -> {
                fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                projection = arrayOf(MediaStore.Video.Media._ID)
            }
            mimeType.startsWith("audio") -> {
                fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                // Audio reads ALBUM_ID, not _ID, because the result points at album art.
                projection = arrayOf(MediaStore.Audio.Media.ALBUM_ID)
            }
            else -> return null
        }
        val selection = MediaStore.MediaColumns.DATA + "=?"
        val selectionArg = arrayOf(filePath)

        return try {
            context.contentResolver.query(
                fileUri,
                projection,
                selection,
                selectionArg,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) return null
                // If several rows match the path, only the first is used.
                cursor.moveToFirst()
                // The branch is picked by the collection Uri chosen above.
                return when (fileUri) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI ->
                        Uri.withAppendedPath(
                            ImageUtils.EXTERNAL_ALBUMART_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                        ).toString()
                    else -> Uri.withAppendedPath(
                        fileUri,
                        cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    ).toString()
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so callers only ever see null.
            Timber.d(e, "Thumbnail.getContentUri() filePath=%s", filePath)
            null
        }
    }
}
