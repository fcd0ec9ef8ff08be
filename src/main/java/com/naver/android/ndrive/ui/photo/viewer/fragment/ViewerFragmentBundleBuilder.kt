/*
 * Turns a viewer item of any of several model types into the Bundle of arguments a photo viewer
 * fragment reads. build dispatches on the item's runtime type to a per-type builder, and each
 * builder fills its own subset of keys, such as the photo URL, media type, audio and video flags,
 * view size and ids. Items of an unlisted type get an empty bundle. Every result then gets the
 * slideshow flag. Several builders first convert their item to a PropStat, so thumbnail URLs, the
 * file type and the parcelled item all come from that one form.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.common.support.ui.video.LocalVideoInfo
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher.FileVersionItem
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil.ViewerType
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.rennedex.mybox.base.common.util.toExt
import com.rennedex.mybox.base.common.util.toFilename
import org.apache.commons.io.FilenameUtils

object ViewerFragmentBundleBuilder {

    /**
     * Maps the flag to SLIDESHOW or NORMAL and delegates, so is_slide in the result always equals
     * isSlideshow.
     */
    fun build(context: Context, item: Any, isSlideshow: Boolean = false): Bundle {
        val viewerType = if (isSlideshow) ViewerType.SLIDESHOW else ViewerType.NORMAL
        return build(context, item, viewerType)
    }

    fun build(context: Context, item: Any, viewerType: ViewerType): Bundle {
        // The first matching branch wins, so an item matching several of these types takes the
        // earliest one. An item matching none ends up holding only is_slide.
        val bundle = when (item) {
            is FileVersionItem -> buildFileVersionBundle(item)
            is PropStat -> buildPropStatBundle(context, item, viewerType)
            is MyPhotoTransferItem -> buildTransferItemBundle(context, item)
            is MyPhoto -> buildMyPhotoBundle(context, item, viewerType)
            is AlbumItem -> buildAlbumItemBundle(context, item, viewerType)
            is DeviceMediaData -> buildDeviceMediaBundle(context, item)
            is CloudPhotoSearch.Info -> buildCloudSearchBundle(context, item, viewerType)
            is CleanupBaseModelInterface -> buildCleanupBundle(context, item)
            is SimilarPhotoAlbumItem -> buildSimilarAlbumBundle(item)
            else -> Bundle()
        }
        // This is put after the per-type builder runs, so the key is present for every type,
        // including the empty fallback.
        bundle.putBoolean("is_slide", viewerType == ViewerType.SLIDESHOW)
        return bundle
    }

    /**
     * A device file is marked local, and its media type comes from the extension of its data path;
     * there are no thumbnails or ids.
     */
    private fun buildDeviceMediaBundle(context: Context, data: DeviceMediaData): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("is_local_file", true)
        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, data))
        val ext = FilenameUtils.getExtension(data.data)
        // media_type is only set for GIF and WebP extensions; other local files leave the key out.
        if (FileTypeUtils.isGif(ext)) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_GIF.value)
        if (FileTypeUtils.isWebp(ext)) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_WEBP.value)
        // file type 3 is audio, 2 is video
        bundle.putBoolean("is_audio", data.fileType == 3)
        bundle.putBoolean("is_video", data.fileType == 2)
        // For videos the size is re-read from the file and written back into data, so the caller's
        // object changes and the size put below comes from the file, not from the stored fields.
        if (data.fileType == 2) {
            val videoInfo = LocalVideoInfo(data.data)
            data.width = videoInfo.width
            data.height = videoInfo.height
        }
        bundle.putInt("view_width", data.width)
        bundle.putInt("view_height", data.height)
        return bundle
    }

    /**
     * Audio and video flags come from the extension's FileType, so an extension FileType doesn't
     * know sets neither flag; no view size is written on this path.
     */
    private fun buildPropStatBundle(context: Context, stat: PropStat, type: ViewerType): Bundle {
        val bundle = Bundle()
        val isShared = stat.isShared(context)
        val isGif = FileTypeUtils.isGif(stat.extension)
        val isWebp = FileTypeUtils.isWebp(stat.extension)
        val fileType = FileType.from(stat.extension)

        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, stat, type))
        // Thumbnail keys are only added when the stat has a resource key or a resource number
        // other than -1.
        putThumbnailUrls(bundle, stat)
        if (isGif) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_GIF.value)
        if (isWebp) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_WEBP.value)

        bundle.putBoolean("is_audio", fileType.isAudio())
        bundle.putBoolean("is_video", fileType.isVideo())
        bundle.putLong("file_idx", stat.resourceNo)
        bundle.putBoolean("is_shared", isShared)
        bundle.putParcelable("item", stat)
        bundle.putBoolean("has_live_motion", stat.hasLiveMotion())
        bundle.putString("resource_key", stat.resourceKey)
        return bundle
    }

    /**
     * Cleanup items get no thumbnails and no media_type; audio and video come from the server file
     * type, and video preview support is always set to true.
     */
    private fun buildCleanupBundle(context: Context, cbmi: CleanupBaseModelInterface): Bundle {
        val bundle = Bundle()
        val serverFileType = cbmi.serverFileType
        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, cbmi))
        bundle.putBoolean("is_audio", serverFileType.isAudio)
        bundle.putBoolean("is_video", serverFileType.isVideo)
        bundle.putBoolean("is_support_preview_video", true)
        bundle.putString("resource_key", cbmi.resourceKey)
        bundle.putLong("file_idx", cbmi.resourceNo)
        bundle.putBoolean("has_live_motion", cbmi.mediaType.hasLiveMotion())
        bundle.putString("file_name", cbmi.getFileName())
        return bundle
    }

    /**
     * The photo URL is built from the original item, but thumbnails, the file type and the
     * parcelled item use the converted PropStat.
     */
    private fun buildAlbumItemBundle(context: Context, item: AlbumItem, type: ViewerType): Bundle {
        val bundle = Bundle()
        val stat = ModelConverter.toPropStat(item)
        val isAnimatedGif = PhotoConstants.MediaType.isAnimatedGif(item.mediaType)
        val isAnimatedWebp = PhotoConstants.MediaType.isAnimatedWebp(item.mediaType)
        val fileType = FileType.from(stat.extension)

        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, item, type))
        putThumbnailUrls(bundle, stat)
        // The item's own media type string is copied as is, and only when it denotes an animated
        // GIF or WebP.
        if (isAnimatedGif || isAnimatedWebp) bundle.putString("media_type", item.mediaType)

        bundle.putBoolean("is_audio", fileType.isAudio())
        bundle.putBoolean("is_video", fileType.isVideo())
        bundle.putInt("view_width", item.viewWidth)
        bundle.putInt("view_height", item.viewHeight)
        bundle.putLong("file_idx", item.fileIdx)
        bundle.putBoolean("has_live_motion", item.hasLiveMotion())
        bundle.putString("resource_key", item.resourceKey)
        bundle.putParcelable("item", stat)

        // Only the first album is passed; a missing addition, a null list or an empty list leaves
        // album_id out.
        item.addition?.albumList?.firstOrNull()?.let { bundle.putLong("album_id", it.albumId) }
        return bundle
    }

    private fun buildMyPhotoBundle(context: Context, photo: MyPhoto, type: ViewerType): Bundle {
        val bundle = Bundle()
        val stat = ModelConverter.toPropStat(photo)
        // Either the extension or the parsed media type is enough to count as animated, so a file
        // whose extension is not GIF still gets ANIMATED_GIF when its media type says so.
        val isGif = FileTypeUtils.isGif(stat.extension) || PhotoConstants.MediaType.fromString(photo.mediaType).isAnimatedGif()
        val isWebp = FileTypeUtils.isWebp(stat.extension) || PhotoConstants.MediaType.fromString(photo.mediaType).isAnimatedWebp()

        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, photo, type))
        putThumbnailUrls(bundle, stat)
        if (isGif) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_GIF.value)
        if (isWebp) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_WEBP.value)
        // album_id is written only when hasAlbums is true.
        if (photo.hasAlbums()) bundle.putLong("album_id", photo.albumId)

        bundle.putBoolean("is_video", photo.isVideo())
        bundle.putInt("view_width", photo.viewWidth)
        bundle.putInt("view_height", photo.viewHeight)
        bundle.putLong("file_idx", photo.fileIdx)
        bundle.putBoolean("has_live_motion", photo.hasLiveMotion())
        bundle.putString("resource_key", photo.resourceKey)
        bundle.putParcelable("item", stat)
        return bundle
    }

    /**
     * A transfer item is treated as a local file addressed by its href, which supplies both the
     * extension and the video file to measure.
     */
    private fun buildTransferItemBundle(context: Context, item: MyPhotoTransferItem): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("is_local_file", true)
        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, item))
        val ext = FilenameUtils.getExtension(item.href)
        if (FileTypeUtils.isGif(ext)) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_GIF.value)
        if (FileTypeUtils.isWebp(ext)) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_WEBP.value)
        bundle.putBoolean("is_video", item.isVideo)
        bundle.putBoolean("has_live_motion", item.hasLiveMotion())
        // Only videos get a view size. It is read from the file and stored back into the item
        // before being put, so non-video items carry no size keys.
        if (item.isVideo) {
            val videoInfo = LocalVideoInfo(item.href)
            item.viewWidth = videoInfo.width
            item.viewHeight = videoInfo.height
            bundle.putInt("view_width", item.viewWidth)
            bundle.putInt("view_height", item.viewHeight)
        }
        return bundle
    }

    /**
     * Follows the same steps as the PropStat path but on a stat converted from the search result,
     * and the shared flag is computed on that converted stat.
     */
    private fun buildCloudSearchBundle(context: Context, info: CloudPhotoSearch.Info, type: ViewerType): Bundle {
        val bundle = Bundle()
        val stat = ModelConverter.toPropStat(info)
        val isGif = FileTypeUtils.isGif(stat.extension)
        val isWebp = FileTypeUtils.isWebp(stat.extension)
        val fileType = FileType.from(stat.extension)

        bundle.putString("photo_url", PhotoViewerUtil.getPhotoUrl(context, info, type))
        putThumbnailUrls(bundle, stat)
        if (isGif) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_GIF.value)
        if (isWebp) bundle.putString("media_type", PhotoConstants.MediaType.ANIMATED_WEBP.value)

        bundle.putBoolean("is_audio", fileType.isAudio())
        bundle.putBoolean("is_video", fileType.isVideo())
        bundle.putLong("file_idx", info.resourceNo)
        bundle.putBoolean("has_live_motion", info.hasLiveMotion())
        bundle.putBoolean("is_shared", stat.isShared(context))
        bundle.putParcelable("item", stat)
        return bundle
    }

    /**
     * bundleOf requires every value to be a type a Bundle can hold, so FileVersionItem must be
     * Parcelable or Serializable, or this call throws IllegalArgumentException.
     */
    private fun buildFileVersionBundle(item: FileVersionItem): Bundle {
        val ext = item.name.toExt()
        // media_type is stored as a null string unless the extension is exactly "gif". Audio and
        // video are always false, and the image URL doubles as the live motion thumbnail.
        return bundleOf(
            "photo_url" to item.imageUrl,
            "media_type" to if (ext == "gif") PhotoConstants.MediaType.ANIMATED_GIF.value else null,
            "file_name" to item.name.toFilename(),
            "is_audio" to false,
            "is_video" to false,
            "has_live_motion" to item.isLiveMotion,
            "thumbnail_live_motion" to item.imageUrl,
            "item" to item
        )
    }

    /**
     * Carries only the similar album id: no photo URL, type flags or size.
     */
    private fun buildSimilarAlbumBundle(item: SimilarPhotoAlbumItem): Bundle {
        val bundle = Bundle()
        bundle.putString("similar_album_id", item.albumId)
        return bundle
    }

    // Thumbnails can only be built when the item has a resource key or a resource number
    private fun putThumbnailUrls(bundle: Bundle, stat: PropStat) {
        // -1 counts as no resource number, so a stat with a null key and resourceNo -1 gets no
        // thumbnail keys at all.
        if (stat.resourceKey != null || stat.resourceNo != -1L) {
            // All five sizes are built from the same stat, differing only in ThumbnailType.
            bundle.putString("thumbnail_ff48", ThumbnailUrl.build(stat, ThumbnailType.TYPE_FF48).toString())
            bundle.putString("thumbnail_s1", ThumbnailUrl.build(stat, ThumbnailType.TYPE_S1).toString())
            bundle.putString("thumbnail_200", ThumbnailUrl.build(stat, ThumbnailType.TYPE_CROP_200).toString())
            bundle.putString("thumbnail_400", ThumbnailUrl.build(stat, ThumbnailType.TYPE_CROP_400).toString())
            bundle.putString("thumbnail_600", ThumbnailUrl.build(stat, ThumbnailType.TYPE_CROP_600).toString())

            // Because this sits inside the outer check, a live motion item without a key or number
            // gets no live motion thumbnail. The URL is built from resourceNo and authToken, even
            // when only resourceKey satisfied the check.
            if (stat.hasLiveMotion()) {
                bundle.putString(
                    "thumbnail_live_motion",
                    PhotoUrls.getLiveMotionVideoFile(
                        stat.resourceNo,
                        ThumbnailType.TYPE_LIVE_MOTION,
                        stat.authToken
                    ).toString()
                )
            }
        }
    }

}
