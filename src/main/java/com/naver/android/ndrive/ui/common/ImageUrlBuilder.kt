package com.naver.android.ndrive.ui.common

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ThumbnailDataInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface

/**
 * The thumbnail and image addresses under the names that the viewer, clean-up and widget screens
 * call; each one is built by ThumbnailUrl. The context that some callers pass changes nothing.
 */
object ImageUrlBuilder {

    @JvmStatic
    fun build(item: PropStat, type: ThumbnailType): Uri = ThumbnailUrl.build(item, type)

    @JvmStatic
    fun build(context: Context?, item: PropStat, type: ThumbnailType): Uri = ThumbnailUrl.build(item, type)

    @JvmStatic
    fun build(item: ThumbnailDataInterface, type: ThumbnailType): Uri = ThumbnailUrl.buildPhotoUrl(item, type)

    @JvmStatic
    @JvmOverloads
    fun build(item: CleanupBaseModelInterface?, type: ThumbnailType = ThumbnailType.NOT_THUMBNAIL): Uri =
        ThumbnailUrl.build(item, type)

    @JvmStatic
    fun buildPhotoUrl(context: Context?, item: PropStat, type: ThumbnailType): Uri = ThumbnailUrl.buildPhotoUrl(item, type)

    @JvmStatic
    fun buildPhotoUrl(resourceNo: Long, authToken: String?, noCache: String?, type: ThumbnailType): Uri =
        ThumbnailUrl.buildPhotoUrl(resourceNo, authToken, noCache, type)

    /**
     * The file's own thumbnail from the cloud (documents, audio, other files); the type is the
     * service's choice there.
     */
    @JvmStatic
    fun buildCloudUrl(context: Context?, item: PropStat, type: ThumbnailType): Uri = ThumbnailUrl.buildCloudUrl(item)

    /**
     * A photo of the user's own storage.
     */
    @JvmStatic
    fun buildMyPhotoUrl(item: PropStat, type: ThumbnailType): Uri = ThumbnailUrl.buildPhotoUrl(item, type)
}
