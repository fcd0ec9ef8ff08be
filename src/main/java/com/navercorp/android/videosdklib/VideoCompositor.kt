/*
 * Composes tracks, stickers and audio into one timeline and runs it in one of three modes: live
 * playback to a surface, encoding to an MP4 in the shared media store, or still-image extraction.
 * initialize stores the inputs. prepare builds the encoder wrapper, the VFX context, the mode's
 * audio sink or muxer output and the rendering handlers. createSections then builds a
 * SectionController that picks the active compositors and stickers for the clock's time. A loop
 * feeds audio and then video, driven by one shared MediaClock. In playback the clock follows audio
 * presentation time, and in encoding progress comes from the encoder's output times. Seeking
 * pauses, moves the clock and the controller, then forces frames until one is drawn.
 */
package com.navercorp.android.videosdklib

import android.annotation.TargetApi
import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.Surface
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.videosdklib.exception.MediaCodecInitializationException
import com.navercorp.android.videosdklib.exception.PlaybackException
import com.navercorp.android.videosdklib.format.OutputFormatGenerator
import com.navercorp.android.videosdklib.handler.AudioPlayback
import com.navercorp.android.videosdklib.handler.AudioRenderingHandler
import com.navercorp.android.videosdklib.handler.EncodingHandler
import com.navercorp.android.videosdklib.handler.EncodingStatus
import com.navercorp.android.videosdklib.handler.VideoRenderingHandler
import com.navercorp.android.videosdklib.model.CompositionData
import com.navercorp.android.videosdklib.model.Directory
import com.navercorp.android.videosdklib.model.OutputResolution
import com.navercorp.android.videosdklib.model.VideoOutputDir
import com.navercorp.android.videosdklib.player.EditorInfo
import com.navercorp.android.videosdklib.player.EventCallback
import com.navercorp.android.videosdklib.section.SectionController
import com.navercorp.android.videosdklib.section.SectionGenerator
import com.navercorp.android.videosdklib.section.SectionResoure
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.ImageSticker
import com.navercorp.android.videosdklib.tools.ByteBufferPool
import com.navercorp.android.videosdklib.tools.readFilePath
import com.navercorp.android.videosdklib.tools.usToMill
import com.navercorp.android.videosdklib.tools.millToUs
import com.navercorp.android.videosdklib.wrapper.EncoderWrapper
import com.navercorp.android.videosdklib.wrapper.MediaMuxerWrapper
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Random
import android.content.Context

/**
 * Playback is stopped by the paused flag: pause, seekTo and cancelEncoding set it, and
 * runPlaybackLoop, renderAudioSections and renderVideoFrame check it on each pass.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class VideoCompositor {

    companion object {
        /**
         * Upper bound for the forced-render retry in seekTo; once 10 000 ms have passed it gives
         * up even if no frame was drawn.
         */
        private const val SEEK_TIMEOUT_MS = 10_000
        /**
         * Size of one ARGB_8888 pixel, so a 1280x720 extraction needs a buffer of 1280 * 720 * 4 =
         * 3,686,400 bytes.
         */
        private const val BYTES_PER_PIXEL = 4
    }

    /**
     * Cleared only at the start of runPlaybackLoop; while true, audio feeding stops and video
     * frames draw only when forced.
     */
    private var paused: Boolean = false

    /**
     * Created by createSections(false) and kept when only the input surface is reset, so the first
     * createSections call must pass false.
     */
    private lateinit var sectionResource: SectionResoure
    /**
     * Rebuilt on every createSections; getDurationUs and getCurrentPositionUs check isInitialized,
     * but the other callers assume it is set.
     */
    private lateinit var sectionController: SectionController

    /**
     * -1 means no position has been reported yet; it suppresses duplicate onPlaying calls for the
     * same presentation time.
     */
    private var lastPlaybackTimeUs: Long = -1
    /**
     * Shared with the section resource, both rendering handlers and the controller's start time,
     * and it keeps separate audio and video rendered times.
     */
    private var mediaClock = MediaClock()

    private lateinit var asynchronousErrorCallback: AsynchronousErrorCallback

    private lateinit var videoRenderingHandler: VideoRenderingHandler
    private var audioRenderingHandler: AudioRenderingHandler? = null

    /**
     * When set, finishOutput and removeEncodingProgressFile treat the output as a plain file;
     * otherwise outputUri is the media-store row made by createOutputUri.
     */
    private var outputPath: String? = null
    private var outputUri: Uri? = null
    private var encodingHandler: EncodingHandler? = null

    private lateinit var compositionData: CompositionData
    private lateinit var compositionType: VideoCompositionType
    private lateinit var context: Context

    /**
     * Handed to EncoderWrapper; updateSurface replaces it and rebuilds everything that depends on
     * it.
     */
    private var surface: Surface? = null
    private var eventCallback: EventCallback? = null

    /**
     * Needed for encoding and IMAGE_FILE extraction; when it is null, createOutputUri and
     * saveBitmapToMediaStore throw.
     */
    private var outputDir: VideoOutputDir? = null
    /**
     * Created only in playing mode, so in the other modes every call on it through ?. does
     * nothing.
     */
    private var fastSeekingMonitor: FastSeekingMonitor? = null

    /**
     * Latched: once true it stays true until the next drawn frame sends INFO_COVER_UPDATED, and
     * later updates passing false do not clear it.
     */
    private var coverUpdated: Boolean = false

    /**
     * Set by createEncoder; its input surface size drives the VFX context, the video rendering
     * handler and isSurfaceSizeChangeApplied.
     */
    private lateinit var encoder: EncoderWrapper

    /**
     * muxer and outputFileDescriptor exist only in ENCODING and audioPlayback only in PLAY;
     * release closes whichever the mode created.
     */
    private var muxer: MediaMuxerWrapper? = null
    private var outputFileDescriptor: ParcelFileDescriptor? = null
    private var audioPlayback: AudioPlayback? = null

    /**
     * Built once on first use and shared by every section resource and by AudioPlayback; the
     * JvmName keeps its generated getter from clashing with the private getAudioOutputFormat
     * function.
     */
    @get:JvmName("lazyAudioOutputFormat")
    private val audioOutputFormat: MediaFormat by lazy {
        OutputFormatGenerator.createOutputAudioFormat(OutputResolution.RESOLUTION_720P)
    }

    /**
     * Always releases the old compositors first. With restOnlyInputSurface true it keeps the
     * existing section resource and only asks the generator to refresh it; otherwise it builds a
     * new resource from the tracks. It then makes a controller that starts at the video rendered
     * time and seeks there, which also pauses playback.
     */
    fun createSections(restOnlyInputSurface: Boolean = false) {
        releaseCompositors()

        if (!restOnlyInputSurface) {
            sectionResource = SectionGenerator.createSectionResource(
                tracks = compositionData.trackList,
                audioOutputFormat = getAudioOutputFormat(),
                size = compositionData.size,
                errorCallback = asynchronousErrorCallback,
                exportClock = mediaClock,
                fastSeekingMonitor = fastSeekingMonitor,
            )
        } else {
            SectionGenerator.updateSectionResourceIfNeeded(
                sectionResoure = sectionResource,
                audioOutputFormat = getAudioOutputFormat(),
            )
        }

        // The pair holds the video sections first and the audio sections second.
        val sections = SectionGenerator.createSections(sectionResource)

        sectionController = SectionController(
            videoSections = sections.first,
            audioSections = sections.second,
            playbackStartTimeUs = mediaClock.videoRenderedTimeUs,
        )

        // Seeks with isSeekComplete false, so rebuilding does not send a seekComplete event to the
        // caller.
        seekToCurrentPosition()
    }

    /**
     * A full rebuild: every compositor is released and recreated, and playback is paused by the
     * seek inside createSections.
     */
    fun updateCompositionData(updatedCompositionData: CompositionData, coverUpdated: Boolean) {
        this.compositionData = updatedCompositionData
        if (!this.coverUpdated) {
            this.coverUpdated = coverUpdated
        }
        createSections()
    }

    /**
     * Returns 0 before the first createSections, so callers can ask for it before anything is
     * built.
     */
    fun getDurationUs(): Long {
        if (this::sectionController.isInitialized) {
            return sectionController.getLastSectionEndTime()
        }
        return 0L
    }

    internal fun initialize(
        context: Context,
        compositionType: VideoCompositionType,
        compositionData: CompositionData,
        eventCallback: EventCallback?,
        surface: Surface?,
        outputDir: VideoOutputDir?,
        asynchronousErrorCallback: AsynchronousErrorCallback,
    ) {
        this.context = context
        this.compositionType = compositionType
        this.compositionData = compositionData
        this.eventCallback = eventCallback
        this.surface = surface
        this.outputDir = outputDir
        this.asynchronousErrorCallback = asynchronousErrorCallback

        if (compositionType.isPlaying()) {
            fastSeekingMonitor = FastSeekingMonitor()
        }
    }

    /**
     * True when the request is 0x0, when the encoder surface has no size yet (0x0), or when the
     * sizes match. For example, asking for 1080x1920 while the surface is 720x1280 gives false.
     */
    fun isSurfaceSizeChangeApplied(width: Int, height: Int): Boolean {
        val inputSurfaceWidth = encoder.getEncoderInputSurfaceWrapper().getWidth()
        val inputSurfaceHeight = encoder.getEncoderInputSurfaceWrapper().getHeight()

        return width == 0 && height == 0 ||
            inputSurfaceWidth == 0 && inputSurfaceHeight == 0 ||
            (inputSurfaceWidth == width && inputSurfaceHeight == height)
    }

    fun isVideoRenderingCompleted(): Boolean {
        return sectionController.isVideoRenderingCompleted()
    }

    /**
     * Unlike updateCompositionData, this keeps the sections and only tells each compositor that
     * its data changed, passing whether it is in use. A SurfaceCompositor is checked against the
     * current video section and every other compositor against the current audio section; only
     * ImageSticker items of the current video section are notified.
     */
    fun notifyCompositionDataUpdate(coverUpdated: Boolean) {
        if (!this.coverUpdated) {
            this.coverUpdated = coverUpdated
        }

        sectionResource.allCompositors.forEach { compositor ->
            val isUsing = if (compositor is SurfaceCompositor) {
                sectionController.currentVideoSection.compositors.contains(compositor)
            } else {
                sectionController.currentAudioSection.compositors.contains(compositor)
            }
            compositor.segmentDataUpdated(isUsing)
        }
        sectionController.currentVideoSection.stickers.forEach { sticker ->
            if (sticker is ImageSticker) {
                val isUsing =
                    sectionController.currentVideoSection.stickers.contains(sticker)
                sticker.segmentDataUpdated(isUsing)
            }
        }
    }

    /**
     * Does not stop the loop at once; runPlaybackLoop and renderAudioSections exit on their next
     * paused check. showStoppedEvent is passed to the audio playback.
     */
    fun pause(showStoppedEvent: Boolean = false) {
        paused = true
        audioPlayback?.pause(showStoppedEvent)
    }

    /**
     * If the video is already at its end it reports stopped instead of starting. Otherwise it
     * prepares sections at the clock's audio and video times and runs the loop on the calling
     * thread, so it returns only after a pause, a completion or an exception.
     */
    fun play() {
        if (sectionController.isVideoRenderingCompleted()) {
            VideoSdkLibLogger.log("You can't start because this is the end")
            eventCallback?.stopped()
            return
        }

        try {
            // Codec setup failures are rethrown as PlaybackException, so callers handle one
            // exception type.
            prepareRendering()
        } catch (exception: MediaCodecInitializationException) {
            throw PlaybackException("Section preparation failed.", exception)
        }

        eventCallback?.started()

        runPlaybackLoop()
    }

    /**
     * Order matters: the encoder must exist before the VFX context and the handlers read its
     * surface size. In PLAY, AudioPlayback must exist before createRenderingHandlers dereferences
     * it. In ENCODING, createOutputUri binds the muxer to this encoder.
     */
    fun prepare() {
        VideoSdkLibLogger.log("start")

        createEncoder(surface)
        setupVfxContext()

        when (compositionType) {
            VideoCompositionType.PLAY -> {
                audioPlayback = AudioPlayback(getAudioOutputFormat())
            }

            VideoCompositionType.ENCODING -> {
                createOutputUri()
            }

            VideoCompositionType.EXTRACTING -> Unit
        }

        createRenderingHandlers()
    }

    fun prepareRendering() {
        sectionController.prepareSection(
            audioTimeUs = mediaClock.audioRenderedTimeUs,
            videoTimeUs = mediaClock.videoRenderedTimeUs,
        )
    }

    /**
     * Redraws the frame at the current position without moving time. If the section has not
     * finished initializing, or any compositor or sticker is not ready, it falls back to a full
     * seek instead.
     */
    fun redrawCurrentFrame() {
        val currentSection = sectionController.currentVideoSection
        if (!currentSection.finishedInitialize) {
            seekToCurrentPosition()
        } else {
            val currentCompositors = currentSection.compositors
            if (
                currentCompositors.isNotEmpty() &&
                currentCompositors.any { !it.isReadyToRendering() }
            ) {
                seekToCurrentPosition()
                return
            }

            val currentStickers = currentSection.stickers
            if (
                currentStickers.isNotEmpty() &&
                currentStickers.any { !it.isReadyToRendering }
            ) {
                seekToCurrentPosition()
                return
            }

            videoRenderingHandler.renderCurrentFrame(
                segmentCompositors = currentSection.compositors,
                stickers = currentSection.stickers,
                size = compositionData.size,
            )

            dispatchCoverUpdatedInfo()
        }
    }

    /**
     * Compositors and the encoder go first; then the mode's own sink is freed: the audio playback,
     * or the muxer and the output descriptor.
     */
    fun release() {
        releaseResources()

        when (compositionType) {
            VideoCompositionType.PLAY -> audioPlayback?.release()
            VideoCompositionType.ENCODING -> {
                muxer?.release()
                outputFileDescriptor?.close()
            }
            VideoCompositionType.EXTRACTING -> Unit
        }
    }

    /**
     * Stops the encoding loop, deletes the partly written output and reports the cancel.
     */
    fun cancelEncoding() {
        pause()
        removeEncodingProgressFile()
        eventCallback?.cancel()
    }

    /**
     * Removes the plain file when a path is set and the media-store row when a URI is set, so
     * cancelEncoding always goes on to the cancel callback.
     */
    fun removeEncodingProgressFile() {
        try {
            outputPath?.let { File(it).delete() }
            outputUri?.let { context.contentResolver?.delete(it, null, null) }
        } catch (exception: Exception) {
            // Deletion failures are ignored.
        }
    }

    /**
     * Pauses with a stopped event and moves both clock times to timeUs (syncRendered true). It
     * then moves the controller and keeps forcing frames. isSeekComplete false is used by internal
     * repositioning and by extraction, so that no seekComplete event is sent.
     */
    fun seekTo(timeUs: Long, syncMode: SyncMode = SyncMode.EXACT_SYNC, isSeekComplete: Boolean = true) {

        VideoSdkLibLogger.log(VideoCompositor::class.java.simpleName, "seekTo playbackTimeUs : $timeUs")

        pause(true)

        // Lets the fast-seek monitor drop a pending target that this seek now covers; it does
        // nothing outside playing mode.
        fastSeekingMonitor?.resetNextSeekingTimeIfNeeded(timeUs)
        mediaClock.setCurrentTime(timeUs, syncRendered = true)

        try {
            sectionController.seekTo(timeUs, syncMode)
        } catch (exception: MediaCodecInitializationException) {
            throw PlaybackException("Section seeking failed.", exception)
        }

        // Keep forcing a frame until one is drawn, rendering ends or the timeout passes.
        val initializedTimeMs = System.currentTimeMillis()
        while (!renderVideoFrame(true) &&
            !sectionController.isVideoRenderingCompleted() &&
            System.currentTimeMillis() - initializedTimeMs <= SEEK_TIMEOUT_MS
        ) {
            continue
        }

        // The event is sent even if the timeout ended the loop without a drawn frame.
        if (isSeekComplete) {
            eventCallback?.seekComplete()
        }
    }

    /**
     * Stores the next requested seek target for the fast-seek monitor; outside playing mode it
     * does nothing.
     */
    fun setNextSeekingRequestTimeUs(timeUs: Long) {
        fastSeekingMonitor?.nextSeekRequestedTimeUs = timeUs
    }

    /**
     * Rebuilds from scratch around the new surface. Compositors and the old encoder are released
     * first, then the encoder, VFX context, handlers and a new section resource are created in the
     * same order as prepare.
     */
    fun updateSurface(newSurface: Surface) {
        releaseResources()
        this.surface = newSurface

        createEncoder(newSurface)
        setupVfxContext()
        createRenderingHandlers()
        createSections()
    }

    /**
     * Unlike play, this does not call prepareRendering first; the sections prepared by
     * createSections are used as they are.
     */
    fun encoding() {
        eventCallback?.started()

        runPlaybackLoop()
    }

    /**
     * Feeds audio until the audio is complete, the playback buffer is full, no compositor is
     * usable, playback is paused, or the handler renders nothing. Extraction has no audio handler,
     * so it returns at once.
     */
    private fun renderAudioSections() {
        if (compositionType.isExtracting()) {
            return
        }

        while (true) {
            try {
                // This can move the controller on to the next audio section once the clock's audio
                // time passes the current one.
                sectionController.prepareAudioSectionInPlayback(mediaClock.audioRenderedTimeUs)
            } catch (exception: MediaCodecInitializationException) {
                throw PlaybackException("Audio section preparation failed.", exception)
            }

            if (sectionController.isAudioRenderingCompleted()) {
                break
            }

            // Only in PLAY: this stops decoding from running too far ahead of what the device has
            // played; audioPlayback is set by prepare in this mode.
            if (compositionType.isPlaying() && audioPlayback!!.isBufferMaxLimitOver()) {
                break
            }

            val section = sectionController.currentAudioSection

            // The return inside the filter leaves renderAudioSections itself: one compositor that
            // is neither ready nor done makes the whole pass wait. Compositors that are done are
            // just dropped.
            val compositors = section.compositors
                .filter { compositor ->
                    if (compositor.isReadyToRendering()) {
                        true
                    } else {
                        if (!compositor.isRenderingDone()) {
                            return
                        }
                        false
                    }
                }

            if (compositors.isEmpty()) {
                break
            }

            if (paused) {
                break
            }

            // The last section asks the handler to send end of stream, which lets audio encoding
            // finish.
            val rendered = audioRenderingHandler!!.audioRender(
                segmentCompositors = compositors,
                sendEndOfStream = section.isLastSection,
            )

            if (!rendered) {
                break
            }
        }
    }

    /**
     * Each pass feeds audio, moves the clock to the audio playback position, draws a video frame
     * and then checks for completion in the current mode. In ENCODING, each track's progress is
     * its output time over the total duration, and the two are averaged. For example, video at
     * 5,000,000 of 10,000,000 us gives 50 and finished audio gives 100, so the report is 75.
     */
    private fun runPlaybackLoop() {
        paused = false
        audioPlayback?.start()
        mediaClock.start()

        var videoEncodeStatus = EncodingStatus.ENCODE_TRY_LATER
        var audioEncodeStatus = EncodingStatus.ENCODE_TRY_LATER
        var videoEncodeProgress = 0f
        var audioEncodeProgress = 0f
        // Read once per loop run; every ENCODE_ADVANCE result time is divided by it.
        val endSectionTimeUs = sectionController.getLastSectionEndTime()

        while (true) {
            if (paused) {
                break
            }

            renderAudioSections()

            if (compositionType.isPlaying() && audioPlayback != null) {
                val presentationTimeUs = audioPlayback!!.getCurrentPresentationTimeUs()
                // -1 means the playback has no position yet; only non-negative times move the
                // clock.
                if (presentationTimeUs != -1L && presentationTimeUs >= 0) {
                    mediaClock.setCurrentTime(presentationTimeUs)

                    if (lastPlaybackTimeUs != presentationTimeUs) {
                        eventCallback?.onPlaying(presentationTimeUs.usToMill())
                        lastPlaybackTimeUs = presentationTimeUs
                    }
                }
            }

            renderVideoFrame()

            when (compositionType) {
                VideoCompositionType.PLAY -> {
                    if (sectionController.isRenderingCompleted()) {
                        // Reports the full duration as the final position before completion, so
                        // the last progress update ends at the end of the timeline.
                        eventCallback?.onPlaying(position = getDurationUs().usToMill())
                        eventCallback?.completion()
                        break
                    }
                }

                VideoCompositionType.ENCODING -> {
                    // A track that has reported done is not polled again, and its progress stays
                    // at 100.
                    if (!videoEncodeStatus.isEncodeDone()) {
                        val result = encodingHandler!!.encode(AVType.VIDEO)
                        videoEncodeStatus = result.first

                        when (videoEncodeStatus) {
                            EncodingStatus.ENCODE_DONE -> {
                                videoEncodeProgress = 100f
                            }

                            EncodingStatus.ENCODE_ADVANCE -> {
                                videoEncodeProgress =
                                    (result.second / endSectionTimeUs.toFloat()) * 100
                            }

                            else -> Unit
                        }
                    }

                    if (!audioEncodeStatus.isEncodeDone()) {
                        val result = encodingHandler!!.encode(AVType.AUDIO)
                        audioEncodeStatus = result.first
                        when (audioEncodeStatus) {
                            EncodingStatus.ENCODE_DONE -> {
                                audioEncodeProgress = 100f
                            }

                            EncodingStatus.ENCODE_ADVANCE -> {
                                audioEncodeProgress =
                                    (result.second / endSectionTimeUs.toFloat()) * 100
                            }

                            else -> Unit
                        }
                    }

                    // Clamped to the range 0 to 100 before it is reported.
                    var progress = (videoEncodeProgress + audioEncodeProgress) / 2
                    if (progress < 0) {
                        progress = 0f
                    } else if (progress > 100) {
                        progress = 100f
                    }

                    eventCallback?.onProgress(progress)

                    VideoSdkLibLogger.log("------------ videoEndcodstatus :: $videoEncodeStatus audioEncodeStatus :: $audioEncodeStatus progress :: $progress")

                    // Output is finished only when both tracks are done, and only then does
                    // encoding leave the loop.
                    if (videoEncodeStatus.isEncodeDone() && audioEncodeStatus.isEncodeDone()) {
                        finishOutput()
                        break
                    }
                }

                VideoCompositionType.EXTRACTING -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Replaces the field without releasing the old encoder; updateSurface calls releaseResources
     * before it to do that.
     */
    private fun createEncoder(surface: Surface?) {
        encoder = EncoderWrapper(
            compositionType = compositionType,
            surface = surface,
            outputResolution = compositionData.outputResolution,
            size = compositionData.size,
        )
    }

    /**
     * The video handler draws into the encoder's input surface. The audio handler writes into
     * AudioPlayback in PLAY and into the encoder in ENCODING; EXTRACTING gets no audio handler.
     */
    private fun createRenderingHandlers() {
        videoRenderingHandler = VideoRenderingHandler(
            context = context,
            inputSurface = encoder.getEncoderInputSurfaceWrapper(),
            mediaClock = mediaClock,
            fastSeekingMonitor = fastSeekingMonitor,
        )
        audioRenderingHandler = when (compositionType) {
            VideoCompositionType.PLAY -> {
                AudioRenderingHandler(
                    mediaClock = mediaClock,
                    audioPlayback = audioPlayback!!,
                )
            }

            VideoCompositionType.ENCODING -> {
                AudioRenderingHandler(
                    mediaClock = mediaClock,
                    encoderWrapper = encoder,
                )
            }

            VideoCompositionType.EXTRACTING -> {
                null
            }
        }
    }

    /**
     * Signals surface creation and then the size of the encoder input surface, in that order.
     */
    private fun setupVfxContext() {
        val vfxContext = VfxContext(context).apply {
            onSurfaceCreated(null)
            onSurfaceChanged(
                encoder.getEncoderInputSurfaceWrapper().getWidth(),
                encoder.getEncoderInputSurfaceWrapper().getHeight(),
            )
        }
    }

    /**
     * For a plain file path, completion is reported from the media scan callback, after the file
     * has been indexed. For a media-store URI, it clears IS_PENDING so other apps can see the
     * video, resolves a file path and reports completion at once.
     */
    private fun finishOutput() {
        muxer?.stop()

        if (outputPath != null) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(outputPath!!),
                null,
            ) { path: String?, uri: Uri? ->
                notifyCompletion(path, uri)
            }
        } else if (outputUri != null) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.IS_PENDING, 0)
            }
            context.contentResolver.update(outputUri!!, contentValues, null, null)

            val filePath = outputUri!!.readFilePath(context)

            eventCallback?.completion(filePath, outputUri)
        }
    }

    private fun notifyCompletion(filePath: String?, uri: Uri?) {
        eventCallback?.completion(filePath, uri)
    }

    /**
     * Builds the relative path from the base directory and the subdirectory, adding a leading
     * slash when it is missing; for example Directory.MOVIE with "clips" gives "Movies/clips". The
     * name is the current millis plus "_" and a random number from 0 to 9999. It inserts a pending
     * row, opens it for writing and binds a muxer and an EncodingHandler to it. It throws
     * MediaCodecInitializationException when the directory info is null or when insert or open
     * fails.
     */
    private fun createOutputUri() {
        val outputDirInfo = outputDir ?: throw MediaCodecInitializationException(
            message = "Output directory info is null",
        )

        val baseDirectory = when (outputDirInfo.baseDirectory) {
            Directory.MOVIE -> Environment.DIRECTORY_MOVIES
            Directory.DCIM -> Environment.DIRECTORY_DCIM
        }

        val outputDirPath = if (outputDirInfo.subDirectory.isNullOrEmpty()) {
            ""
        } else if (!outputDirInfo.subDirectory.startsWith("/")) {
            "/" + outputDirInfo.subDirectory
        } else {
            outputDirInfo.subDirectory
        }
        val timeStamp = System.currentTimeMillis().toString()
        val argmentString = "_" + Random().nextInt(10000)
        val videoName = "${timeStamp}${argmentString}.mp4"

        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.IS_PENDING, 1)
            put(MediaStore.Video.Media.RELATIVE_PATH, "$baseDirectory$outputDirPath")
            put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        }

        outputUri = context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            contentValues,
        )

        if (outputUri != null) {
            // The descriptor is kept in a field so that release can close it after the muxer has
            // been released.
            outputFileDescriptor = context.contentResolver.openFileDescriptor(outputUri!!, "w")
            val fileDescriptor = outputFileDescriptor?.fileDescriptor
                ?: throw MediaCodecInitializationException(message = "Open output uri failed.")

            muxer = MediaMuxerWrapper(fileDescriptor).apply {
                // Inside apply, this is the new muxer; the field is not assigned yet, so the muxer
                // is passed to EncodingHandler directly.
                encodingHandler = EncodingHandler(encoder, muxer = this)
            }
        } else {
            throw MediaCodecInitializationException(message = "Insert output uri failed.")
        }
    }

    /**
     * One-shot: it clears the flag before sending, so each cover update produces one
     * INFO_COVER_UPDATED event.
     */
    private fun dispatchCoverUpdatedInfo() {
        if (coverUpdated) {
            coverUpdated = false
            eventCallback?.info(
                EditorInfo(
                    code = EditorInfo.INFO_COVER_UPDATED,
                    info = "Cover was rendered after update.",
                ),
            )
        }
    }

    /**
     * Returns true only when a frame was submitted. It returns false when rendering is complete, a
     * sticker is not ready, a compositor is neither ready nor done, or playback is paused without
     * force. The frame time is the smallest compositor time, for example 1,980,000 from 2,000,000
     * and 1,980,000 us; an empty section gives Long.MAX_VALUE.
     */
    private fun renderVideoFrame(forceRender: Boolean = false): Boolean {
        try {
            sectionController.prepareVideoSectionInPlayback(mediaClock.videoRenderedTimeUs)
        } catch (exception: MediaCodecInitializationException) {
            throw PlaybackException("Audio section preparation failed.", exception)
        }
        if (sectionController.isVideoRenderingCompleted()) {
            return false
        }

        val section = sectionController.currentVideoSection
        val compositors = section.compositors

        if (section.stickers.any { !it.isReadyToRendering }) {
            return false
        }

        // The return inside minOfOrNull leaves renderVideoFrame, so one unready compositor skips
        // the whole frame.
        val allCompositorMinimumPlaybackTime = compositors.minOfOrNull { compositor ->
            if (compositor.isReadyToRendering() || compositor.isRenderingDone()) {
                compositor.getPlaybackTimeUs()
            } else {
                return false
            }
        } ?: Long.MAX_VALUE

        if (paused && !forceRender) {
            return false
        }

        videoRenderingHandler.renderNextFrame(
            segmentCompositors = compositors,
            stickers = section.stickers,
            playbackTimeUs = allCompositorMinimumPlaybackTime,
            compositionType = compositionType,
            force = forceRender,
            size = compositionData.size,
        )

        dispatchCoverUpdatedInfo()

        // While encoding, end of input is signaled to the video encoder after the last section is
        // fully drawn, so its encode calls can report done.
        if (section.isLastSection && section.isRenderingCompleted) {
            if (compositionType.isEncoding()) {
                encoder.getEncoderOfVideo().signalEndOfInputStream()
            }
        }

        return true
    }

    /**
     * In EXTRACTING it first seeks to the time without a seekComplete event; other modes read the
     * frame already on screen. Pixels are read into a pooled buffer sized to the composition and
     * turned into a bitmap. Failures in the try block become an INFO_IMAGE_EXTRACT_FAIL event
     * rather than an exception, and the buffer goes back to the pool in every case.
     */
    fun extractImage(
        playbackTimeMs: Long = -1L,
        extractType: ImageExtractType,
        syncMode: SyncMode,
        extra: Bundle?,
    ) {
        if (compositionType.isExtracting()) {
            seekTo(playbackTimeMs.millToUs(), syncMode, false)
        }

        val width = compositionData.size.width
        val height = compositionData.size.height
        val buffer: ByteBuffer = ByteBufferPool.getBuffer(width * height * BYTES_PER_PIXEL)

        videoRenderingHandler.readData(buffer, width, height)

        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(buffer)

            val compositors = sectionController.currentVideoSection.compositors
            // One id per compositor of the current section, in compositor order, taken from the
            // segment at the requested time.
            val segmentIds = ArrayList<Long>(compositors.size)
            for (compositor in compositors) {
                segmentIds.add(compositor.getSegment(playbackTimeMs.millToUs()).id)
            }

            when (extractType) {
                ImageExtractType.BITMAP -> eventCallback?.onImageExtracted(
                    segmentIds = segmentIds,
                    bitmap = bitmap,
                    position = playbackTimeMs,
                    bundle = extra,
                )

                ImageExtractType.IMAGE_FILE -> {
                    val imageFilePath = saveBitmapToMediaStore(bitmap)
                    eventCallback?.onImageExtracted(
                        segmentIds = segmentIds,
                        path = imageFilePath,
                        position = playbackTimeMs,
                        bundle = extra,
                    )
                }

                else -> {
                    // no-op
                }
            }
        } catch (throwable: Throwable) {
            eventCallback?.info(
                EditorInfo(
                    code = EditorInfo.INFO_IMAGE_EXTRACT_FAIL,
                    info = "Image extract fail. caused by " + throwable.message,
                ),
            )
        } finally {
            ByteBufferPool.recycleBuffer(buffer)
        }
    }

    /**
     * Only PLAY tracks a position: the clock time is capped at the duration, so a clock at
     * 10,050,000 with a 10,000,000 us duration gives 10,000,000. The other modes, and PLAY before
     * sections exist, return 0, so seekToCurrentPosition goes to the start.
     */
    fun getCurrentPositionUs(): Long {
        return when (compositionType) {
            VideoCompositionType.PLAY -> {
                if (this::sectionController.isInitialized) {
                    val currentPosition = mediaClock.getCurrentTimeUs(false)
                    if (currentPosition < sectionController.getLastSectionEndTime()) {
                        currentPosition
                    } else {
                        sectionController.getLastSectionEndTime()
                    }
                } else {
                    0L
                }
            }

            VideoCompositionType.ENCODING -> 0L
            VideoCompositionType.EXTRACTING -> 0L
        }
    }

    private fun getAudioOutputFormat(): MediaFormat {
        return audioOutputFormat
    }

    /**
     * Always writes under DCIM, whatever base directory outputDir names, as a JPEG at quality 100.
     * The row stays pending while the bytes are written and is published afterwards. It throws if
     * the directory info is missing, the insert or open fails, or no file path can be resolved;
     * extractImage catches all of these.
     */
    private fun saveBitmapToMediaStore(bitmap: Bitmap): String {
        val outputDirInfo = outputDir ?: throw MediaCodecInitializationException(
            message = "Output directory info is null",
        )

        val baseDirectory = Environment.DIRECTORY_DCIM

        val outputDirPath = if (outputDirInfo.subDirectory.isNullOrEmpty()) {
            ""
        } else if (!outputDirInfo.subDirectory.startsWith("/")) {
            "/" + outputDirInfo.subDirectory
        } else {
            outputDirInfo.subDirectory
        }

        val timeStamp = System.currentTimeMillis().toString()
        val argmentString = "_" + Random().nextInt(10000)
        val imageName = "${timeStamp}${argmentString}.jpg"

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.IS_PENDING, 1)
            put(MediaStore.Images.Media.RELATIVE_PATH, "$baseDirectory$outputDirPath")
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        val outputUri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues,
        ) ?: throw IllegalStateException("Insert output uri failed.")

        val descriptor = context.contentResolver.openFileDescriptor(outputUri, "w")
            ?: throw IllegalStateException("Open output uri failed.")

        // use closes the stream even when compress throws.
        FileOutputStream(descriptor.fileDescriptor).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }

        contentValues.clear()
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        context.contentResolver.update(outputUri, contentValues, null, null)

        return outputUri.readFilePath(context)!!
    }

    /**
     * Does nothing before the first createSections, because the section resource does not exist
     * yet.
     */
    private fun releaseCompositors() {
        if (this::sectionResource.isInitialized) {
            sectionResource.allCompositors.forEach { compositor ->
                compositor.release()
            }
        }
    }

    private fun releaseResources() {
        releaseCompositors()

        if (this::encoder.isInitialized) {
            encoder.release()
        }
    }

    /**
     * Repositions to where playback already is, which also pauses it, without a seekComplete
     * event.
     */
    private fun seekToCurrentPosition() {
        seekTo(getCurrentPositionUs(), SyncMode.EXACT_SYNC, false)
    }
}
