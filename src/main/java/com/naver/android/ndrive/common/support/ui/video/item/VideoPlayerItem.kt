/*
 * Holds what a video player needs about one video: ids for shared or group content, display
 * details, where to play it from, and where to resume. A nested Builder gathers values either
 * through single setters or through setItem, which converts any model object to a PropStat via
 * ModelConverter and copies its fields. build() then passes every collected value positionally
 * into a new item. The item is Parcelable, so it can travel between Android components in a Bundle
 * or Intent.
 */
package com.naver.android.ndrive.common.support.ui.video.item

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.PhotoUrls
import kotlinx.android.parcel.Parcelize
import org.apache.commons.io.FilenameUtils

@Parcelize
data class VideoPlayerItem(
    var groupId: Int = 0,
    var contentId: Long = 0L,

    var ownerId: String? = null,
    var shareNo: Long = 0L,
    var fileId: String? = null,
    var isShared: Boolean = false,
    var isUrlShared: Boolean = false,
    var isBlockDownload: Boolean = false,
    var resourceNo: Long = 0L,
    var shareSubPath: String? = null,
    var resourceKey: String? = null,

    var title: String? = null,
    var thumbnailUrl: String? = null,
    var date: String? = null,
    var size: Long = 0L,
    var livePhotoUrl: String? = null,

    // play info
    var videoUrl: String? = null,
    var videoPath: String? = null,

    var subtitlePath: String? = null,

    var videoPlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING,

    var playPosition: Long = 0L,
    var isPlay: Boolean = false,

    var subtitlePlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING,

    var encodeResult: String? = null
): Parcelable {

    /**
     * The comparison ignores case, so "failed" also matches, and a null encodeResult gives false.
     */
    fun isEncodeFailed(): Boolean {
        return encodeResult.equals("FAILED",true)
    }

    /**
     * Same rule as isEncodeFailed: a case-insensitive match on "PROCESSING", and false when
     * encodeResult is null.
     */
    fun isProcessing(): Boolean {
        return encodeResult.equals("PROCESSING",true)
    }

    /**
     * Both ids must be nonzero; groupId 5 with contentId 0 gives false.
     */
    val isTogetherVideo: Boolean
        get() = groupId != 0 && contentId != 0L

    /**
     * Null and empty URLs both count as no live motion.
     */
    fun hasLiveMotion(): Boolean {
        return !livePhotoUrl.isNullOrEmpty()
    }

    /**
     * Streaming is judged by resourceKey alone; resourceNo and videoUrl play no part here.
     */
    fun hasStreamingInfo(): Boolean {
        return !resourceKey.isNullOrEmpty()
    }

    /**
     * Fields start at the same defaults as the item's constructor, so anything not set keeps the
     * item's default value.
     */
    @StabilityInferred(parameters = 0)
    class Builder {
        private var groupId: Int = 0
        private var contentId = 0L

        private var ownerId: String? = null
        private var shareNo = 0L
        private var fileId: String? = null
        private var shared: Boolean = false
        private var urlShared: Boolean = false
        private var blockDownload: Boolean = false
        private var resourceNo = 0L
        private var shareSubPath: String? = null
        private var resourceKey: String? = null

        private var title: String? = null
        private var thumbnailUrl: String? = null
        private var date: String? = null
        private var fileSize = 0L
        private var livePhotoUrl: String? = null

        // play info
        private var videoUrl: String? = null
        private var videoPath: String? = null

        private var subtitlePath: String? = null

        private var videoPlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING

        private var playPosition = 0L
        private var play = false

        private var subtitlePlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING

        /**
         * Arguments are positional and must keep the constructor's order. encodeResult is not
         * passed, so built items hold null there and both encode checks return false.
         */
        fun build(): VideoPlayerItem {
            return VideoPlayerItem(
                groupId,
                contentId,
                ownerId,
                shareNo,
                fileId,
                shared,
                urlShared,
                blockDownload,
                resourceNo,
                shareSubPath,
                resourceKey,

                title,
                thumbnailUrl,
                date,
                fileSize,
                livePhotoUrl,

                // play info
                videoUrl,
                videoPath,

                subtitlePath,

                videoPlayType,
                playPosition,
                play,

                subtitlePlayType
            )
        }

        fun setFileSize(fileSize: Long): Builder {
            this.fileSize = fileSize
            return this
        }

        /**
         * If conversion yields null, no fields change, but the LOCAL check below still runs.
         * Values copied here overwrite earlier setter calls, and later setter calls overwrite
         * these.
         */
        fun setItem(context: Context?, `object`: Any?): Builder {

            ModelConverter.toPropStat(`object`)?.let {
                this.ownerId = it.ownerId
                this.shareNo = it.shareNo
                this.fileId = it.fileId
                this.resourceKey = it.resourceKey
                this.shared = it.isShared(context)
                this.urlShared = it.isLinkShared()
                this.blockDownload = it.blockedDownload
                this.resourceNo = it.resourceNo
                this.shareSubPath = it.subPath

                // getName keeps the last path segment, so "/videos/trip.mp4" gives the title
                // "trip.mp4".
                this.title = FilenameUtils.getName(it.href)
                if(it.thumbnail != null && it.thumbnail.contains("file:///")) {
                    this.thumbnailUrl = it.thumbnail
                } else {
                    this.thumbnailUrl = ThumbnailUrl.build(it, ThumbnailType.TYPE_RESIZE_640).toString()
                }
                // lastModifiedDate wins; creationDate is used only when it is null or empty.
                this.date = if (it.lastModifiedDate.isNullOrEmpty()) it.creationDate else it.lastModifiedDate
                this.fileSize = it.fileSize
                this.videoPath = it.href

                // livePhotoUrl is assigned only here, so without live motion any value set before
                // is kept.
                if(it.hasLiveMotion()) {
                    this.livePhotoUrl = PhotoUrls.getLiveMotionVideoFile(it.getResourceNo(), ThumbnailType.TYPE_LIVE_MOTION, it.authToken).toString()
                }

                this.playPosition = it.playPosition
                this.play = it.isPlay
            }

            // The type check is on the raw object, not the converted PropStat. Only a switch to
            // LOCAL happens here, so other objects keep STREAMING or whatever was set earlier.
            if(`object` is MyPhotoTransferItem || `object` is DeviceMediaData) {
                videoPlayType = BaseMediaSourceBuilder.PlayType.LOCAL
            }

            return this
        }

        /**
         * These setters have default arguments, so calling one with no argument resets the field
         * to null, 0 or STREAMING rather than leaving it unchanged.
         */
        fun setResourceKey(resourceKey: String? = null): Builder {
            this.resourceKey = resourceKey
            return this
        }

        fun setResourceNo(resourceNo: Long = 0L): Builder {
            this.resourceNo = resourceNo
            return this
        }

        /**
         * The subtitle play type is separate from videoPlayType, and setItem never changes it, so
         * a local video still streams subtitles unless this is called.
         */
        fun setSubtitlePlayType(subtitlePlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING): Builder {
            this.subtitlePlayType = subtitlePlayType
            return this
        }

        fun setThumbnailUrl(thumbnailUrl: String? = null): Builder {
            this.thumbnailUrl = thumbnailUrl
            return this
        }

        fun setTitle(title: String? = null): Builder {
            this.title = title
            return this
        }

        fun setVideoPath(videoPath: String? = null): Builder {
            this.videoPath = videoPath
            return this
        }

        fun setVideoPlayType(videoPlayType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING): Builder {
            this.videoPlayType = videoPlayType
            return this
        }

        fun setVideoUrl(videoUrl: String? = null): Builder {
            this.videoUrl = videoUrl
            return this
        }
    }
}
