/*
 * Inspects media files for a video SDK: whether they hold video or audio tracks, their width,
 * height, rotation and duration, whether they need transcoding, whether they pass validation, and
 * which encoders support a MIME type. Video metadata comes from two sources. findFormatInfo picks
 * the first track whose MIME type is in the supported sets, then createVideoMetaData combines
 * MediaMetadataRetriever values with that track's MediaFormat keys and releases the retriever.
 * Validation runs an extension check, then a file check, then checks that depend on the extension.
 * For mp4 files the tracks are grouped by MIME type and passed to isValidVideoFormat and
 * isValidAudioFormat.
 */
package com.navercorp.android.videosdklib.tools

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.media.AudioFormat
import android.media.ExifInterface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.mediacodec.MimeTypes
import com.navercorp.android.videosdklib.transcoder.GifToVideoMaker
import java.io.File
import java.util.Locale

/**
 * Stateless singleton. All working state lives in locals and in the constant sets at the bottom,
 * so its methods can be called in any order.
 */
object MediaFormatHelper {
    /**
     * Returns a pair of boolean values indicating whether the video and audio tracks exist in the media file.
     *
     * ### Examples
     * ```
     * val (_, hasAudio) = MediaFormatHelper.findTrackExistence(path)
     * val (hasVideo, _) = MediaFormatHelper.findTrackExistence(path)
     * val (hasVideo, hasAudio) = MediaFormatHelper.findTrackExistence(path)
     * ```
     *
     * @param path to the media file.
     * @return A pair of boolean values indicating whether the video and audio tracks exist in the media file.
     * Returns a pair with false values if the video and audio tracks are not found.
     *
     */
    fun findTrackExistence(path: String): Pair<Boolean, Boolean> {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(path)

        // A missing key gives null, which becomes false. contentEquals is case-sensitive, so only
        // the exact text "yes" counts; "YES" would give false.
        val hasAudio = mediaMetadataRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            ?.contentEquals(METADATA_RESULT_YES)
            ?: false

        val hasVideo = mediaMetadataRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
            ?.contentEquals(METADATA_RESULT_YES)
            ?: false

        mediaMetadataRetriever.release()
        // The pair is video first, then audio, the reverse of the order they are read.
        // Destructuring callers depend on this order.
        return Pair(hasVideo, hasAudio)
    }

    /**
     * Gives the first supported video track's extractor index and format, or null if there is none
     * or reading fails.
     */
    fun findVideoFormatInfo(extractor: MediaExtractor) = findFormatInfo(extractor, MimeTypes.BASE_TYPE_VIDEO)

    fun findAudioFormatInfo(extractor: MediaExtractor) = findFormatInfo(extractor, MimeTypes.BASE_TYPE_AUDIO)

    /**
     * Missing Exif size tags read as 0, which sends control to the bitmap bounds fallback below.
     */
    fun findImageMetadata(localPath: String): VideoMetaData {
        var width: Int
        var height: Int
        val exif = ExifInterface(localPath)
        width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
        height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
        val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        // Only the three pure rotation orientations map to degrees. Mirrored orientations and the
        // default value 1 give 0.
        val rotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        // Fall back to decoding the image bounds when Exif has no size.
        if (width <= 0 || height <= 0) {
            // inJustDecodeBounds reads only the image header, with no pixel allocation. Its
            // outWidth and outHeight are returned as they are, with no further check.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(localPath, options)
            width = options.outWidth
            height = options.outHeight
        }
        // Width and height stay as stored and are not swapped for rotation. For example, a
        // 4000x3000 Exif image with ORIENTATION_ROTATE_90 gives (4000, 3000, 90).
        return VideoMetaData(width, height, rotation)
    }

    /**
     * Opens an extractor to find a supported video track and a separate retriever on the same
     * path. A file with no supported video track gives (0, 0, 0).
     */
    fun findVideoMetadata(filePath: String): VideoMetaData {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(filePath)
            val formatInfo = findVideoFormatInfo(extractor)
            // The retriever is created only when a supported video format was found;
            // createVideoMetaData releases it.
            val metaData = formatInfo?.mediaFormat?.let {
                createVideoMetaData(
                    createRetriever(filePath),
                    it
                )
            } ?: VideoMetaData(0, 0, 0)
            return metaData
        } finally {
            // The extractor is released on every path, including an exception from setDataSource
            // or the retriever.
            extractor.release()
        }
    }

    /**
     * Skips the track scan by using the caller's format. The retriever opened here is released
     * inside createVideoMetaData.
     */
    fun findVideoMetadata(filePath: String, mediaFormat: MediaFormat): VideoMetaData {
        return createVideoMetaData(
            createRetriever(filePath),
            mediaFormat
        )
    }

    fun needTranscoding(path: String, mimeType: String?): Boolean {
        // Elvis binds tighter than ||, so a null mimeType falls through to the path check alone.
        // For example, ("a.HEIC", null) gives true and ("a.mp4", "IMAGE/GIF") gives true. The
        // suffix test has no dot, so any path ending in "heic" matches.
        return mimeType?.equals("image/gif", ignoreCase = true) ?: false ||
            path.endsWith("heic", ignoreCase = true)
    }

    fun getVideoDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        // This throws if the retriever reports no duration or a non-numeric one, and the retriever
        // is still released.
        val duration: Long = try {
            // METADATA_KEY_DURATION is reported in milliseconds. A missing value throws a
            // NullPointerException and non-numeric text throws a NumberFormatException. Both
            // exceptions reach the caller after the finally block releases the retriever.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
        } finally {
            retriever.release()
        }
        return duration
    }

    /**
     * <pre>
     * check mediafile is correct format, contains a valid video track & (a valid audio track, if any)
     * @param mediaFilepath media filepath to check
     * @return true / false
     * </pre>
     */
    fun doFileValidationCheck(
        mediaFilepath: String,
        minVideoDuration: Long
    ): Boolean {
        // split always returns at least one element, so a path with no dot makes the whole path
        // the extension, which must then match the regex.
        val extension = mediaFilepath.split(".").lastOrNull() ?: return false

        // matches requires the whole extension to equal one alternative. "MP4" passes because case
        // is ignored, while "mp4x" fails.
        if (!extension.matches(Regex(VALID_MEDIA_FORAMTS, RegexOption.IGNORE_CASE))) {
            VideoSdkLibLogger.error("Not supported FILE EXTENSION: $extension")
            return false
        }

        val mediaFile = File(mediaFilepath)
        // The file must exist, be readable, be a regular file and be non-empty. Any failure logs
        // the path and returns false.
        if (!(mediaFile.exists() && mediaFile.canRead() && mediaFile.isFile && mediaFile.length() > 0L)) {
            VideoSdkLibLogger.error("Not valid media FILE: ${mediaFile.path}")
            return false
        }

        // Only mp4 and gif get content checks. heic and the other allowed extensions (webm, png,
        // jpg, jpeg, bmp) pass once the file checks succeed.
        return when (extension.lowercase(Locale.US)) {
            "mp4" -> {
                val mediaExtractor = MediaExtractor()
                mediaExtractor.setDataSource(mediaFilepath)
                val trackCount = mediaExtractor.trackCount
                // Rejects files with no tracks, or with a single track that is not AVC. For
                // example, an mp4 holding only one AAC track, or only one HEVC track, returns
                // false here.
                if (trackCount <= 0 || (trackCount == 1 && mediaExtractor.getTrackFormat(0).getString(MediaFormat.KEY_MIME) != MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    mediaExtractor.release()
                    return false
                }
                // check track time information
                val audioTrackGroup = (0 until trackCount)
                    .map { mediaExtractor.getTrackFormat(it) }
                    .groupBy { it.getString(MediaFormat.KEY_MIME)!! }
                var validVideoTrack = false
                var audioTrackExist = false
                var validAudioTrack = false
                // Each MIME type appears once in the map, and only the first format in each group
                // is checked. MIME types in neither supported set are ignored. Once one video
                // group passes, later video groups are not checked, and the same holds for audio.
                audioTrackGroup.forEach { (mimeType, formatList) ->
                    if (formatList.isEmpty()) return false
                    when {
                        mimeType in SUPPORT_VIDEO_FORMATS -> {
                            if (!validVideoTrack) {
                                validVideoTrack = isValidVideoFormat(mimeType, formatList.first(), minVideoDuration)
                            }
                        }
                        mimeType in SUPPORT_AUDIO_FORMATS -> {
                            audioTrackExist = true
                            if (!validAudioTrack) {
                                validAudioTrack = isValidAudioFormat(mimeType, formatList.first())
                            }
                        }
                    }
                }
                mediaExtractor.release()

                // Needs a valid video track. Audio matters only if a supported audio track exists.
                // For example, valid AVC with invalid AAC gives false, and valid AVC with no audio
                // gives true.
                validVideoTrack && (!audioTrackExist || (audioTrackExist && validAudioTrack))
            }
            "gif" -> {
                // The GIF duration is compared with minVideoDuration directly, with no unit
                // conversion here, unlike the mp4 path.
                GifToVideoMaker.getGifDuration(mediaFilepath) >= minVideoDuration
            }
            "heic" -> {
                true
            }
            else -> {
                true
            }
        }
    }

    /**
     * Diagnostic only: logs every encoder that lists targetMime, then its encoder, video and audio
     * capabilities. It returns nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun printSupportedEncoderInfo(targetMime: String) {
        MediaCodecList(MediaCodecList.REGULAR_CODECS)
            .codecInfos
            .asSequence()
            .filter { codecInfo: MediaCodecInfo ->
                // We are looking for an encoder supporting the target MIME type
                codecInfo.isEncoder &&
                    listOf(*codecInfo.supportedTypes).contains(targetMime)
            }
            .map { codecInfo: MediaCodecInfo ->
                VideoSdkLibLogger.log(
                    "CODEC: ${codecInfo.name} for [${codecInfo.supportedTypes.joinToString(",")}]"
                )
                codecInfo.getCapabilitiesForType(targetMime)
            }.forEach {
                it.encoderCapabilities?.let { enc ->
                    val complexityRange = enc.complexityRange
                    // Unsupported modes become empty strings and are filtered out. For example,
                    // support for CBR and VBR only gives "CBR/VBR".
                    val bitrateModes = sequenceOf(
                        if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
                            "CBR"
                        } else {
                            ""
                        },
                        if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
                            "VBR"
                        } else {
                            ""
                        },
                        if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
                            "CQ"
                        } else {
                            ""
                        }
                    ).filter { it.isNotBlank() }.joinToString("/")
                    VideoSdkLibLogger.log("  >> Encoder Capabilities: Complexity$complexityRange, BitrateMode[$bitrateModes]")
                }
                it.videoCapabilities?.let { vid ->
                    val bitrateRange = vid.bitrateRange
                    VideoSdkLibLogger.log("  >> Video Capabilities: Bitrate$bitrateRange")
                }
                it.audioCapabilities?.let { aud ->
                    val bitrateRange = aud.bitrateRange
                    val samplingRate = aud.supportedSampleRates.joinToString("/")
                    VideoSdkLibLogger.log("  >> Audio Capabilities: Bitrate$bitrateRange, SamplingRate:$samplingRate")
                }
            }
    }

    /**
     * Used as a whole-string regex alternation with IGNORE_CASE, so entries must stay separated by
     * "|" with no spaces.
     */
    const val VALID_MEDIA_FORAMTS = "mp4|webm|gif|png|jpg|jpeg|heic|bmp"

    /**
     * Tracks are read lazily in order and the scan stops at the first match. The returned index is
     * the extractor's own track index. An unknown baseType matches nothing and gives null. Any
     * Throwable is logged and turned into null.
     */
    private fun findFormatInfo(extractor: MediaExtractor, baseType: String): MediaFormatInfo? {
        return try {
            val formatInfo =
                (0 until extractor.trackCount)
                    .asSequence()
                    .map { extractor.getTrackFormat(it) }
                    .withIndex()
                    .firstOrNull {
                        val format = it.value
                        val mime = format.getString(MediaFormat.KEY_MIME)
                        when (baseType) {
                            MimeTypes.BASE_TYPE_VIDEO -> {
                                mime in SUPPORT_VIDEO_FORMATS
                            }
                            MimeTypes.BASE_TYPE_AUDIO -> {
                                mime in SUPPORT_AUDIO_FORMATS
                            }
                            else -> false
                        }
                    }
                    ?.let {
                        MediaFormatInfo(
                            it.index,
                            it.value
                        )
                    }
            formatInfo
        } catch (e: Throwable) {
            VideoSdkLibLogger.error("error while get TrackFormat", e)
            null
        }
    }

    private fun getMetadataInt(
        retriever: MediaMetadataRetriever,
        key: Int,
        format: MediaFormat,
        formatKey: String
    ): Int {
        // The retriever's value is used first, and toInt throws on non-numeric text. If the
        // retriever has no value, the format key is used, and 0 when that key is absent too.
        val retrieved = retriever.extractMetadata(key)
        return if (retrieved != null) {
            // Retriever metadata takes precedence over the format keys.
            retrieved.toInt()
        } else if (!format.containsKey(formatKey)) {
            0
        } else {
            format.getInteger(formatKey)
        }
    }

    /**
     * Returns an open retriever that the caller must release; createVideoMetaData does this.
     */
    private fun createRetriever(path: String): MediaMetadataRetriever {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        return retriever
    }

    /**
     * Width, height and rotation each prefer the retriever's value. The finally block releases the
     * retriever even when parsing throws, and the exception still reaches the caller.
     */
    private fun createVideoMetaData(retriever: MediaMetadataRetriever, format: MediaFormat): VideoMetaData {
        return try {
            VideoMetaData(
                getMetadataInt(
                    retriever,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    format,
                    MediaFormat.KEY_WIDTH
                ),
                getMetadataInt(
                    retriever,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    format,
                    MediaFormat.KEY_HEIGHT
                ),
                getMetadataInt(
                    retriever,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                    format,
                    MediaFormat.KEY_ROTATION
                )
            )
        } finally {
            retriever.release()
        }
    }

    /**
     * Checks stop at the first failure. A missing duration, width or height key throws, is caught,
     * is logged and gives false.
     */
    private fun isValidVideoFormat(
        mimeType: String,
        format: MediaFormat,
        minVideoDuration: Long
    ): Boolean {
        return try {
            val duration: Long = format.getLong(MediaFormat.KEY_DURATION)
            // The duration must be strictly greater than the converted threshold; equal to it
            // fails.
            if (duration <= minVideoDuration.millToUs()) {
                VideoSdkLibLogger.error("Not valid VIDEO: no duration, $mimeType")
                return false
            }
            val videoWidth: Int = format.getInteger(MediaFormat.KEY_WIDTH)
            if (videoWidth <= 0) {
                VideoSdkLibLogger.error("Not valid VIDEO: no width, $mimeType")
                return false
            }
            val videoHeight: Int = format.getInteger(MediaFormat.KEY_HEIGHT)
            if (videoHeight <= 0) {
                VideoSdkLibLogger.error("Not valid VIDEO: no height, $mimeType")
                return false
            }
            return true
        } catch (e: Exception) {
            VideoSdkLibLogger.error("Not valid VIDEO: $mimeType", e)
            false
        }
    }

    /**
     * Accepts a positive duration, at most 2 channels and a positive sample rate. For example, a
     * 6-channel track returns false. Missing keys throw and are caught, giving false.
     */
    private fun isValidAudioFormat(
        mimeType: String,
        audioFormat: MediaFormat
    ): Boolean {
        return try {
            val duration: Long = audioFormat.getLong(MediaFormat.KEY_DURATION)
            if (duration <= 0) {
                VideoSdkLibLogger.error("Not valid AUDIO: no duration, $mimeType")
                return false
            }
            val audioChannels: Int = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            if (audioChannels > 2) {
                VideoSdkLibLogger.error("Not valid AUDIO: more than 2 channels, $mimeType")
                return false
            }
            val audioSampleRate: Int = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            if (audioSampleRate <= 0) {
                VideoSdkLibLogger.error("Not valid AUDIO: no sampling rate, $mimeType")
                return false
            }
            val key = "pcm-encoding"
            // The PCM encoding is checked only when the key is present. Formats without it pass
            // this step, and any value other than 16-bit PCM is rejected.
            if (audioFormat.containsKey(key)) {
                val encoding = audioFormat.getInteger(key)
                if (encoding != AudioFormat.ENCODING_PCM_16BIT) {
                    VideoSdkLibLogger.error("Not valid AUDIO: not a 16bit pcm encoding, $$mimeType")
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            VideoSdkLibLogger.error("Not valid AUDIO: $$mimeType", e)
            false
        }
    }

    /**
     * Membership in this set decides which tracks findFormatInfo and doFileValidationCheck treat
     * as video. VP8 and VP9 are given as literal MIME strings.
     */
    private val SUPPORT_VIDEO_FORMATS = setOf(
        "video/x-vnd.on2.vp8",
        "video/x-vnd.on2.vp9",
        MediaFormat.MIMETYPE_VIDEO_HEVC,
        MediaFormat.MIMETYPE_VIDEO_AVC
    )

    /**
     * Only these two audio MIME types count as audio in track scans and mp4 validation; other
     * audio tracks are ignored.
     */
    private val SUPPORT_AUDIO_FORMATS = setOf(
        MediaFormat.MIMETYPE_AUDIO_AAC,
        MediaFormat.MIMETYPE_AUDIO_MPEG
    )

    private const val METADATA_RESULT_YES = "yes"
}
