/*
 * Builds the URL the photo viewer loads for several media model types and answers per-item
 * questions about extension, live motion, video size and editing support. getPhotoUrl picks a
 * scale type from the viewer type or the stored setting, then branches on the runtime type to a
 * private builder. MyPhoto and CloudPhotoSearch.Info are first converted to PropStat, so they
 * follow the PropStat rules. Cloud builders choose between a 1280 resized thumbnail and the
 * download URL, and local items become file URIs. Unrecognised inputs yield Uri.EMPTY's string
 * form, an empty extension or false.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.login.LoginManager
import java.io.File
import org.apache.commons.io.FilenameUtils

object PhotoViewerUtil {

    /**
     * Scale type forced for slideshows; whenever the effective scale type equals it, non-animated
     * stills get the 1280 thumbnail instead of the download URL.
     */
    private const val SCALE_TYPE_FULLSCREEN = 501

    /**
     * Only SLIDESHOW changes URL selection here; NORMAL and VAULT both read photoViewerScaleType
     * from SettingsPreferences.
     */
    enum class ViewerType {
        NORMAL,
        SLIDESHOW,
        VAULT
    }

    /**
     * Example: a slideshow showing a non-animated JPEG PropStat resolves to the 1280 resized
     * thumbnail, while in NORMAL mode the same item takes whichever branch the stored scale type
     * selects.
     */
    fun getPhotoUrl(context: Context, obj: Any?, viewerType: ViewerType = ViewerType.NORMAL): String {

        val scaleType = when (viewerType) {
            ViewerType.SLIDESHOW -> SCALE_TYPE_FULLSCREEN
            else -> SettingsPreferences.getInstance(context).photoViewerScaleType
        }
        val fileUri = when (obj) {
            is PropStat -> buildPropStatUrl(scaleType, obj)
            is MyPhotoTransferItem -> buildTransferItemUrl(obj)
            is MyPhoto -> buildPropStatUrl(scaleType, ModelConverter.toPropStat(obj))
            is AlbumItem -> buildAlbumItemUrl(scaleType, obj)
            is DeviceMediaData -> buildDeviceMediaUrl(obj)
            is CloudPhotoSearch.Info -> buildPropStatUrl(scaleType, ModelConverter.toPropStat(obj))
            is CleanupBaseModelInterface -> buildCleanupUrl(context, scaleType, obj)
            else -> Uri.EMPTY
        }

        return fileUri.toString()
    }

    private fun buildCleanupUrl(context: Context, scaleType: Int, obj: CleanupBaseModelInterface): Uri {
        val isAnimatedGif = obj.mediaType.isAnimatedGif()
        val isAnimatedWebp = obj.mediaType.isAnimatedWebp()
        val hasLiveMotion = obj.mediaType.isLivePhoto()
        val fileType = obj.serverFileType
        // Video, live photo, audio, or fullscreen with a non-animated image all take the 1280
        // thumbnail; everything else, such as an animated GIF in fullscreen, takes the download
        // URL.
        return if (fileType.isVideo() || hasLiveMotion || fileType.isAudio() ||
            (scaleType == SCALE_TYPE_FULLSCREEN && (isAnimatedGif || isAnimatedWebp).not())
        ) {
            ThumbnailUrl.build(obj, ThumbnailType.TYPE_RESIZE_1280)
        } else {
            // When the model has no resourceKey, one is derived from the current login id and
            // resourceNo, with "F" and 0 passed as fixed arguments.
            val resourceKey = obj.resourceKey ?: ResourceKeyUtils.getResourceKey(context, LoginManager.getInstance().loginId, obj.resourceNo, "F", 0)
            DriveUrls.getDownloadUrl(resourceKey)
        }
    }

    private fun buildDeviceMediaUrl(obj: DeviceMediaData): Uri {
        val fileUrl = obj.data
        return ThumbnailUrl.buildFileUri(fileUrl)
    }

    private fun buildTransferItemUrl(obj: MyPhotoTransferItem): Uri {
        val data = obj.href
        // A null or empty href gives Uri.EMPTY; otherwise href is treated as a local file path.
        return if (data.isNullOrEmpty()) {
            Uri.EMPTY
        } else {
            val fileUrl = Uri.fromFile(File(obj.href))
            fileUrl
        }
    }

    private fun buildAlbumItemUrl(scaleType: Int, obj: AlbumItem): Uri {
        obj.run {
            val propStat = ModelConverter.toPropStat(obj)
            val isAnimatedGif = PhotoConstants.MediaType.isAnimatedGif(obj.mediaType)
            val isAnimatedWebp = PhotoConstants.MediaType.isAnimatedWebp(obj.mediaType)
            // The video check uses the converted PropStat's extension, but the animation flags
            // come from the album item's own mediaType.
            val fileType = FileType.from(propStat.extension)
            return if (fileType.isVideo() || propStat.hasLiveMotion() ||
                (scaleType == SCALE_TYPE_FULLSCREEN && (isAnimatedGif || isAnimatedWebp).not())
            ) {
                // Inside run, fileIdx and nocache are the album item's own properties; an empty
                // string is passed as the second argument.
                ThumbnailUrl.buildPhotoUrl(fileIdx, "", nocache, ThumbnailType.TYPE_RESIZE_1280)
            } else {
                // The !! throws a NullPointerException if no download URL can be made for this
                // item.
                DriveURLs.getDownloadUrl(propStat)!!
            }
        }
    }

    private fun buildPropStatUrl(scaleType: Int, item: PropStat): Uri {
        item.run {
            // Any gif or webp extension counts as animated even when imageType does not say so, so
            // a fullscreen static GIF still takes the download URL.
            val isAnimatedGif = FileTypeUtils.isGif(extension) || PhotoConstants.MediaType.fromString(item.imageType).isAnimatedGif()
            val isAnimatedWebp = FileTypeUtils.isWebp(extension) || PhotoConstants.MediaType.fromString(item.imageType).isAnimatedWebp()
            val fileType = FileType.from(extension)

            return when {
                fileType.isVideo() || hasLiveMotion() || (scaleType == SCALE_TYPE_FULLSCREEN && (isAnimatedGif || isAnimatedWebp).not()) -> {
                    ThumbnailUrl.buildPhotoUrl(item, ThumbnailType.TYPE_RESIZE_1280)
                }
                else -> {
                    DriveURLs.getDownloadUrl(item)!!
                }
            }
        }
    }

    fun isDng(obj: Any?): Boolean {
        val extension = getExtension(obj)
        // Compared case-insensitively, so "DNG" and "dng" both match.
        return extension.equals("dng", true)
    }

    fun isGif(obj: Any?): Boolean {
        val extension = getExtension(obj)
        return extension.equals("gif", true)
    }

    /**
     * DeviceMediaData takes the extension from its data path through FilenameUtils; the other
     * known types read it from a PropStat.
     */
    fun getExtension(obj: Any?): String {
        return when (obj) {
            is PropStat -> obj.extension
            is MyPhotoTransferItem -> ModelConverter.toPropStat(obj).extension
            is MyPhoto -> ModelConverter.toPropStat(obj).extension
            is AlbumItem -> ModelConverter.toPropStat(obj).extension
            is DeviceMediaData -> FilenameUtils.getExtension(obj.data)
            is CloudPhotoSearch.Info -> ModelConverter.toPropStat(obj).extension
            else -> ""
        }
    }

    /**
     * MyPhotoTransferItem and DeviceMediaData are not checked here and always report false.
     */
    fun hasLiveMotion(obj: Any?): Boolean {
        return when (obj) {
            is PropStat -> obj.hasLiveMotion()
            is MyPhoto -> obj.hasLiveMotion()
            is AlbumItem -> obj.hasLiveMotion()
            is CloudPhotoSearch.Info -> obj.hasLiveMotion()
            else -> false
        }
    }

    fun isOversizedVideoToEdit(obj: Any?): Boolean {
        // 300 MiB, that is 314,572,800 bytes; only sizes strictly above it count as oversized, so
        // a file of exactly that size is still editable.
        val maxFileSize = 300 * 1024 * 1024L

        return when (obj) {
            is PropStat -> {
                FileType.from(obj.extension).isVideo() && obj.fileSize > maxFileSize
            }
            is MyPhoto -> {
                obj.isVideo() && obj.fileSize > maxFileSize
            }
            is AlbumItem -> {
                obj.isVideo() && obj.fileSize > maxFileSize
            }
            is DeviceMediaData -> {
                obj.isVideo() && obj.fileSize > maxFileSize
            }
            is CloudPhotoSearch.Info -> {
                ServerFileType.fromString(obj.fileType).isVideo() && obj.fileSize > maxFileSize
            }
            else -> false
        }
    }

    /**
     * 편집 미지원 비디오 유형을 제외합니다.
     */
    fun notSupportEditingVideo(obj: Any?): Boolean {
        val extension = getExtension(obj)

        // "flv" is always unsupported; any other video extension is unsupported unless it is
        // "mp4"; non-video extensions, including an empty one, return false.
        return extension.equals("flv", true) ||
            (
                (
                    FileType.from(extension).isVideo()) &&
                    !extension.equals(
                        "mp4",
                        true,
                    )
                )
    }

    /**
     * 스마트 편집 이미지 미지원 유형을 제외합니다.
     */
    fun notSupportSmartEditingImage(obj: Any?): Boolean {
        val extension = getExtension(obj)
        val supportSmartEditingImageType = listOf("jpg", "jpeg", "png")

        // True only for image types outside jpg, jpeg and png; for example an image with extension
        // "heic" returns true, while "PNG" returns false because the match ignores case.
        return (
            FileType.from(extension).isImage()) &&
            supportSmartEditingImageType.none {
                it.equals(
                    extension,
                    true,
                )
            }
    }

    /**
     * 이미지 편집: SNOW 편집기를 지원합니다.
     */
    fun supportSnowImage(obj: Any?): Boolean {
        val extension = getExtension(obj)
        // Every extension FileType classifies as an image qualifies, so this is broader than the
        // smart-editing list above.
        return (FileType.from(extension).isImage())
    }
}
