/*
 * Turns the currently set video item into a playback media source, with an optional subtitle
 * track. Callers set isSupportSubtitle and videoPlayerItem first, then call buildMediaSource. That
 * call builds the subtitle configuration before it picks the source. Subtitles come either from a
 * streaming download address keyed by the item's resource key or from a file beside the local
 * video. Building them may rewrite the item's subtitlePlayType.
 */
package com.naver.android.ndrive.common.support.ui.video.mediasource

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.SubTitleType
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import java.io.File
import java.util.Locale
import org.apache.commons.io.FilenameUtils

@OptIn(UnstableApi::class)
@StabilityInferred(parameters = 0)
class VideoMediaSourceBuilder(context: Context) : BaseMediaSourceBuilder(context) {

    /**
     * When false, no subtitle configuration is built, so the source carries no subtitles.
     */
    var isSupportSubtitle = false
    var videoPlayerItem: VideoPlayerItem? = null

    /**
     * A non-empty livePhotoUrl wins and is streamed without subtitles; otherwise the video URL is
     * used with its own play type and subtitles. Subtitles are built first because that step may
     * set subtitlePlayType to LOCAL, and that value is then passed on. Throws when no item is set
     * or when no source comes back.
     */
    override fun buildMediaSource(): MediaSource {
        videoPlayerItem?.let { item ->
            val subtitleConfiguration = buildSubtitleConfiguration()
            val mediaSource = if (item.livePhotoUrl.isNullOrEmpty()) {
                getMediaSource(
                    item.videoUrl,
                    item.videoPlayType,
                    subtitleConfiguration,
                    item.subtitlePlayType,
                )
            } else {
                getMediaSource(
                    item.livePhotoUrl,
                    PlayType.STREAMING,
                )
            }
            if (mediaSource != null) {
                return mediaSource
            }
        }

        throw IllegalStateException("Source Error. videoPlayerItem is null!!")
    }

    /**
     * Looks for a file with the video's directory and base name but the given extension; a missing
     * file or any exception gives null.
     */
    private fun findSubtitleFile(videoPath: String?, extension: String): File? {
        val path = FilenameUtils.getPath(videoPath)
        val name = FilenameUtils.getBaseName(videoPath)

        try {
            val subtitleFile = File("$path$name.$extension")
            if (subtitleFile.exists()) {
                return subtitleFile
            }
        } catch (e: Exception) {
        }

        return null
    }

    private fun buildLocalSubtitleUri(videoPath: String?): Uri? {
        val localSubtitleFile = findLocalSubtitleFile(videoPath)
        if (localSubtitleFile != null) {
            return Uri.fromFile(localSubtitleFile)
        }

        return null
    }

    private fun buildStreamingSubtitleUri(resourceKey: String?): Uri {
        return Uri.parse("https://subtitle-api.example").buildUpon()
            .appendPath("video")
            .appendPath("subtitle")
            .appendPath("download.api")
            .appendQueryParameter("resourceKey", resourceKey)
            .build()
    }

    /**
     * Tries the WebVTT, SubRip and SubStation Alpha extensions in that order and returns the first
     * file that exists.
     */
    private fun findLocalSubtitleFile(videoPath: String?): File? {
        val extensions = arrayOf(
            SubTitleType.WEB_VTT.extension,
            SubTitleType.SUB_RIP.extension,
            SubTitleType.SUB_STATION_ALPHA.extension,
        )

        for (extension in extensions) {
            val subtitleFile: File? = findSubtitleFile(videoPath, extension)
            if (subtitleFile != null) {
                return subtitleFile
            }
        }

        return null
    }

    /**
     * A streaming or unset subtitle play type always gets the WebVTT MIME type, while local files
     * get a type looked up from their extension. The track is flagged as default and tagged with
     * the device's language.
     */
    private fun buildSubtitleConfiguration(): MediaItem.SubtitleConfiguration? {
        if (!isSupportSubtitle) {
            return null
        }

        val subtitleUri = buildSubtitleUri()
        if (subtitleUri != null) {
            val mimeType: String? = if ((videoPlayerItem?.subtitlePlayType ?: PlayType.STREAMING) == PlayType.STREAMING) {
                SubTitleType.WEB_VTT.mimeType
            } else {
                SubTitleType.getMimeType(FilenameUtils.getExtension(subtitleUri.path))
            }

            return MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                .setMimeType(mimeType)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .setLanguage(Locale.getDefault().language)
                .build()
        }

        return null
    }

    /**
     * Items with streaming info get the streaming address. All others are switched to the LOCAL
     * play type as a side effect and searched for beside the video path, which may give null.
     */
    private fun buildSubtitleUri(): Uri? {
        return if (videoPlayerItem?.hasStreamingInfo() == true) {
            buildStreamingSubtitleUri(videoPlayerItem?.resourceKey)
        } else {
            videoPlayerItem?.subtitlePlayType = PlayType.LOCAL
            buildLocalSubtitleUri(videoPlayerItem?.videoPath)
        }
    }
}
