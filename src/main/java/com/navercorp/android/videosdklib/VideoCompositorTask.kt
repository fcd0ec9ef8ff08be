/*
 * Runs a video compositor through two worker threads, each draining its own blocking queue. The
 * compositor thread runs playback, seek, render, encode and extract commands one at a time. The
 * data update thread checks new composition data and applies it. Light updates are applied right
 * on the data thread. Heavy ones are handed to the compositor thread, and the data thread blocks
 * until that work is done or dropped. initialize must run before prepare, and prepare starts both
 * threads, so work queued earlier waits. An error on either thread drops pending work and reaches
 * the event callback through handleError, and release ends both threads.
 */
package com.navercorp.android.videosdklib

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Surface
import com.navercorp.android.videosdklib.exception.VideoEditorException
import com.navercorp.android.videosdklib.model.CompositionData
import com.navercorp.android.videosdklib.model.CompositionRetriever
import com.navercorp.android.videosdklib.model.VideoOutputDir
import com.navercorp.android.videosdklib.player.EditorInfo
import com.navercorp.android.videosdklib.player.EditorPlayerDataUpdateStatus
import com.navercorp.android.videosdklib.player.EventCallback
import com.navercorp.android.videosdklib.player.VideoCompositorCommand
import com.navercorp.android.videosdklib.tools.log.LogWithNelo
import com.navercorp.android.videosdklib.tools.millToUs
import com.navercorp.android.videosdklib.tools.usToMill
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Owns one VideoCompositor and mostly drives it through queued commands; initialize, pause, the
 * position and completion queries, and the pause inside cancelEncoding and release call it
 * directly on the caller's thread.
 */
internal class VideoCompositorTask {

    internal val compositor = VideoCompositor()
    /**
     * FIFO work for the compositor thread; seekTo, prepare and clearCommands remove entries while
     * other threads may still be offering new ones.
     */
    private val commands = LinkedBlockingQueue<Command>()

    private lateinit var dataManager: CompositionDataManager

    /**
     * Consumed by the data update thread; updateCompositionData clears it before offering, so only
     * the newest pending update is kept.
     */
    private val dataUpdateCommands = LinkedBlockingQueue<DataUpdateCommand>()

    /**
     * Set when verification fails, so that the next successful verification in
     * updateCompositionData sends INFO_INVALID_DATA_VERIFIED once and then resets it.
     */
    @Volatile
    private var invalidDataDetected = false
    /**
     * Monitor used only by prepare(waitForCompletion = true) to hand prepareDone from the
     * compositor thread back to the waiting caller.
     */
    private var locker = Object()

    // Lock of the heavy update that the data update thread is waiting on, if any.
    @Volatile
    private var pendingUpdateLocker: Object? = null
    /**
     * Live source of composition data; updateCompositionData copies it on each call, so the
     * snapshot being checked does not change under the worker.
     */
    private lateinit var compositionData: CompositionRetriever
    /**
     * Snapshot given to the compositor at initialize; a full update replaces it.
     */
    private lateinit var copiedCompositionData: CompositionData
    private lateinit var compositionType: VideoCompositionType
    private var eventCallback: EventCallback? = null

    /**
     * Status of the command the compositor thread last took, or PAUSE after pause();
     * updateCompositionData reads it to decide whether to defer, redraw, or pause and resume.
     */
    @Volatile
    private var currentCommand: VideoCompositorCommand? = null

    /**
     * Receives failures the compositor reports from outside the command loop; it drops queued work
     * and pauses before reporting, so no stale command runs after the error.
     */
    private val compositorAsynchronousErrorCallback =
        object : AsynchronousErrorCallback {
            override fun onError(t: Throwable) {
                clearCommands()
                compositor.pause()
                handleError(t)
            }
        }

    /**
     * Wraps any other throwable with the status of the current command; a failure during a seek
     * reads "Unknown error occurred when <description> :: <message>", and the template prints null
     * when no command is current.
     */
    private fun handleError(e: Throwable) {
        val videoEditorException: VideoEditorException =
            if (e is VideoEditorException) {
                e
            } else {
                VideoEditorException(
                    "Unknown error occurred ${currentCommand?.let { "when ${it.description}" }}" +
                        " :: ${e.message}",
                    cause = e,
                )
            }
        VideoSdkLibLogger.log(
            VideoCompositorTask::class.java.simpleName,
            Log.getStackTraceString(videoEditorException),
        )
        // compositionType is lateinit, so this path needs initialize to have run; a failed encode
        // deletes its partial progress file.
        if (compositionType.isEncoding()) {
            compositor.removeEncodingProgressFile()
        }
        LogWithNelo.error(
            VideoCompositorTask::class.java.simpleName,
            "${videoEditorException.message}\n${Log.getStackTraceString(videoEditorException)}",
            videoEditorException,
        )
        eventCallback?.error(videoEditorException)
    }

    /**
     * Also frees a data update thread waiting in updateCompositionData: clearing
     * pendingUpdateLocker before notifyAll makes that wait loop's condition false, so it exits
     * even though its queued update was dropped.
     */
    private fun clearCommands() {
        commands.clear()
        val pending = pendingUpdateLocker
        pendingUpdateLocker = null
        pending?.let { synchronized(it) { it.notifyAll() } }
    }

    private fun enqueuePrepareRendering() {
        commands.offer(
            Command(VideoCompositorCommand.PREPARE_RENDERING) {
                compositor.prepareRendering()
            },
        )
    }

    /**
     * Keeps running after a failure, dropping pending updates; it stops only after taking a
     * DataUpdateCommand whose status is RELEASE.
     */
    private fun startDataUpdateThread() {
        thread(name = "DataUpdateThread", priority = Thread.MAX_PRIORITY) {
            do {
                val command = dataUpdateCommands.take()
                try {
                    command.execute()
                } catch (t: Throwable) {
                    dataUpdateCommands.clear()
                    handleError(t)
                }
            } while (!command.isRelease())
        }
    }

    /**
     * currentCommand is set before the command runs, so handleError and updateCompositionData can
     * see it; the thread ends after a RELEASE command even if that command threw, since the check
     * comes after the catch.
     */
    private fun startPlayThread() {
        thread(name = "VideoCompositorThread", priority = Thread.MAX_PRIORITY) {
            while (true) {
                val command = commands.take()
                currentCommand = command.status
                VideoSdkLibLogger.log("command call status : ${command.status}")
                try {
                    command.execute()
                } catch (t: Throwable) {
                    clearCommands()
                    handleError(t)
                }
                if (command.isRelease()) {
                    VideoSdkLibLogger.log("released thread")
                    currentCommand = null
                    return@thread
                }
            }
        }
    }

    /**
     * Called only by prepare, so nothing queued earlier runs before prepare.
     */
    private fun startThreads() {
        startPlayThread()
        startDataUpdateThread()
    }

    /**
     * The direct pause stops ongoing output without waiting for the queue; ENCODING_CANCEL is the
     * only work left queued.
     */
    fun cancelEncoding() {
        clearCommands()
        commands.offer(
            Command(VideoCompositorCommand.ENCODING_CANCEL) {
                compositor.cancelEncoding()
            },
        )
        compositor.pause()
    }

    /**
     * Drops queued extractions only; an extraction already running is not stopped here.
     */
    fun cancelImageExtracting() {
        clearCommands()
    }

    fun encoding() {
        commands.offer(
            Command(VideoCompositorCommand.START) {
                compositor.encoding()
            },
        )
    }

    fun extractImage(
        currentTimeMills: Long,
        extractType: ImageExtractType,
        syncMode: SyncMode,
        bundle: Bundle?,
    ) {
        commands.offer(
            Command(VideoCompositorCommand.EXTRACTING) {
                compositor.extractImage(currentTimeMills, extractType, syncMode, bundle)
            },
        )
    }

    fun getCurrentPosition(): Long = compositor.getCurrentPositionUs().usToMill()

    fun getDuration(): Long = compositor.getDurationUs().usToMill()

    fun initialize(
        context: Context,
        compositionType: VideoCompositionType,
        compositionRetriever: CompositionRetriever,
        eventCallback: EventCallback? = null,
        surface: Surface? = null,
        dir: VideoOutputDir? = null,
    ) {
        this.compositionType = compositionType
        this.eventCallback = eventCallback
        this.compositionData = compositionRetriever
        this.copiedCompositionData = CompositionData(this.compositionData)
        this.dataManager = CompositionDataManager(this.compositionData, copiedCompositionData)
        compositor.initialize(
            context,
            compositionType,
            copiedCompositionData,
            eventCallback,
            surface,
            dir,
            compositorAsynchronousErrorCallback,
        )
    }

    fun isVideoRenderingCompleted(): Boolean {
        return compositor.isVideoRenderingCompleted()
    }

    /**
     * Runs on the caller's thread without queueing; currentCommand stays PAUSE until the
     * compositor thread takes its next command.
     */
    fun pause() {
        currentCommand = VideoCompositorCommand.PAUSE
        eventCallback?.stopped()
        compositor.pause()
    }

    /**
     * PREPARE and PREPARE_RENDERING are queued before the threads start, so they run first. In
     * wait mode, errors are stored and rethrown on the caller's thread. Otherwise they are thrown
     * on the compositor thread and reach handleError, and prepared() is sent only in this mode.
     */
    @Throws(VideoEditorException::class)
    fun prepare(waitForCompletion: Boolean) {
        var prepareError: VideoEditorException? = null
        var prepareDone = false
        commands.offer(
            Command(VideoCompositorCommand.PREPARE) {
                try {
                    compositor.prepare()
                } catch (t: Throwable) {
                    val videoEditorException =
                        if (t is VideoEditorException) t else VideoEditorException("Unknown error occurred", t)
                    if (waitForCompletion) {
                        prepareError = videoEditorException
                    } else {
                        throw videoEditorException
                    }
                }
                // result.first reports whether the snapshot is valid, and result.second carries
                // the exception when it is not; after a failure the queued PREPARE_RENDERING is
                // removed so nothing renders unprepared or invalid data.
                if (prepareError == null) {
                    val result = dataManager.verifyCompositionData(copiedCompositionData)
                    if (result.first) {
                        compositor.createSections()
                        if (!waitForCompletion) {
                            eventCallback?.prepared()
                        }
                    } else {
                        invalidDataDetected = true
                        for (command in commands) {
                            if (command.isPrepareRendering()) {
                                commands.remove(command)
                            }
                        }
                        if (waitForCompletion) {
                            prepareError = result.second!!
                        } else {
                            eventCallback?.compositionDataInvalid(result.second!!)
                        }
                    }
                } else {
                    for (command in commands) {
                        if (command.isPrepareRendering()) {
                            commands.remove(command)
                        }
                    }
                }
                // prepareDone is set under the same lock the caller waits on, so the caller cannot
                // miss the notify.
                if (waitForCompletion) {
                    synchronized(locker) {
                        prepareDone = true
                        locker.notify()
                    }
                }
            },
        )
        enqueuePrepareRendering()
        startThreads()
        if (waitForCompletion) {
            // Block the caller until the compositor thread has finished preparing.
            synchronized(locker) {
                // Loops until PREPARE has finished, so an early notify or a spurious wakeup does
                // not return too soon.
                while (!prepareDone) {
                    locker.wait()
                }
            }
            prepareError?.let { throw it }
        }
    }

    /**
     * If the compositor has not yet applied the new surface size, another redraw is queued, but
     * the current frame is still drawn now; this repeats on each turn until the size is applied.
     */
    fun redraw(
        width: Int = 0,
        height: Int = 0,
    ) {
        VideoSdkLibLogger.log("request status : redraw current frame")
        commands.offer(
            Command(VideoCompositorCommand.REDRAW_CURRENT_FRAME) {
                if (!compositor.isSurfaceSizeChangeApplied(width, height)) {
                    redraw(width, height)
                }
                compositor.redrawCurrentFrame()
            },
        )
    }

    /**
     * Pausing and clearing first makes RELEASE the next compositor command; the empty RELEASE body
     * on the data queue only ends that thread's loop.
     */
    fun release() {
        compositor.pause()
        clearCommands()
        commands.offer(
            Command(VideoCompositorCommand.RELEASE) {
                compositor.release()
            },
        )
        dataUpdateCommands.clear()
        dataUpdateCommands.offer(
            DataUpdateCommand(
                EditorPlayerDataUpdateStatus.RELEASE,
            ) {},
        )
    }

    /**
     * Example: a queue of [SEEKTO a, PREPARE_RENDERING, START] becomes [START, SEEKTO b,
     * PREPARE_RENDERING] after seekTo(b), so START still runs before the new seek.
     */
    fun seekTo(
        playbackTime: Long,
        playAfterSeek: Boolean = true,
    ) {
        VideoSdkLibLogger.log("request status : seek, playbackTime : $playbackTime")
        // If there are 'seek' and 'prepareRendering', must only execute the last one.
        for (command in commands) {
            if (command.isSeekTo() || command.isPrepareRendering()) {
                commands.remove(command)
            }
        }
        val timeUs = playbackTime.millToUs()
        // Recorded before queueing, so the compositor knows the latest target even while an older
        // seek is still running.
        compositor.setNextSeekingRequestTimeUs(timeUs)
        commands.offer(
            Command(VideoCompositorCommand.SEEKTO) {
                compositor.seekTo(timeUs, isSeekComplete = playAfterSeek)
            },
        )
        commands.offer(
            Command(VideoCompositorCommand.PREPARE_RENDERING) {
                compositor.prepareRendering()
            },
        )
    }

    fun start() {
        commands.offer(
            Command(VideoCompositorCommand.START) {
                compositor.play()
            },
        )
    }

    /**
     * While PREPARE is current, the call is deferred by queueing a call to itself on the
     * compositor thread. When that runs after prepare, currentCommand is UPDATE_COMPOSITION_DATA,
     * so it goes on to the data thread.
     */
    fun updateCompositionData(isRetry: Boolean) {
        if (currentCommand == VideoCompositorCommand.PREPARE) {
            commands.offer(
                Command(VideoCompositorCommand.UPDATE_COMPOSITION_DATA) {
                    updateCompositionData(isRetry)
                },
            )
            return
        }
        // The snapshot is taken on the caller's thread at call time; the checks below run later on
        // the data update thread.
        val data = CompositionData(compositionData)
        dataUpdateCommands.clear()
        dataUpdateCommands.offer(
            DataUpdateCommand(
                EditorPlayerDataUpdateStatus.UPDATE,
            ) {
                val originData = dataManager.verifyCompositionData(data)
                if (!originData.first) {
                    invalidDataDetected = true
                    eventCallback?.compositionDataInvalid(originData.second!!)
                } else {
                    if (invalidDataDetected) {
                        invalidDataDetected = false
                        eventCallback?.compositionDataVerified(
                            EditorInfo(
                                EditorInfo.INFO_INVALID_DATA_VERIFIED,
                                "Data validation error has been resolved and rendering is possible.",
                            ),
                        )
                    }
                    dataManager.setOriginCompositionData(data)
                    val type = dataManager.checkCompositionUpdateInfo()
                    // Light path: applied right on the data update thread without the compositor
                    // queue; a redraw is queued unless playback is running.
                    if (type.needOnlyDataUpdate()) {
                        dataManager.requestUpdate()
                        compositor.notifyCompositionDataUpdate(type.isCoverUpdate())
                        eventCallback?.info(
                            EditorInfo(
                                EditorInfo.INFO_COMPOSITION_UPDATED,
                                "Composition data is updated.",
                            ),
                        )
                        if (currentCommand != VideoCompositorCommand.START) {
                            redraw()
                        }
                    } else {
                        // Heavy path: playback that was running is paused and resumes only when
                        // isRetry is true.
                        var playAfterSeek = false
                        if (currentCommand == VideoCompositorCommand.START) {
                            pause()
                            playAfterSeek = isRetry
                        }
                        val locker = Object()
                        var updateDone = false
                        // Queued seeks and renders are dropped. pendingUpdateLocker is set before
                        // the offer, so a clearCommands that drops this command also wakes the
                        // waiter below.
                        commands.clear()
                        pendingUpdateLocker = locker
                        commands.offer(
                            Command(VideoCompositorCommand.UPDATE_COMPOSITION_DATA) {
                                try {
                                    // A full update swaps in the new snapshot; otherwise the
                                    // existing data is updated in place and the sections are
                                    // rebuilt.
                                    if (type.needAllUpdate()) {
                                        copiedCompositionData = data
                                        dataManager.setVideoCompositorCompositionData(data)
                                        compositor.updateCompositionData(data, type.isCoverUpdate())
                                    } else {
                                        dataManager.requestUpdate()
                                        compositor.notifyCompositionDataUpdate(type.isCoverUpdate())
                                        compositor.createSections(true)
                                    }
                                    eventCallback?.info(
                                        EditorInfo(
                                            EditorInfo.INFO_COMPOSITION_UPDATED,
                                            "Composition data is updated.",
                                        ),
                                    )
                                    // start() called here queues START behind this command, so
                                    // play resumes only after the update is applied.
                                    if (playAfterSeek) {
                                        start()
                                    } else {
                                        enqueuePrepareRendering()
                                    }
                                } finally {
                                    // Runs in finally so the data thread is released even if the
                                    // update throws; the exception still reaches the compositor
                                    // thread's handler.
                                    synchronized(locker) {
                                        updateDone = true
                                        locker.notify()
                                    }
                                }
                            },
                        )
                        // Block the data update thread until the compositor thread has applied the
                        // update, or until the queued update is dropped.
                        synchronized(locker) {
                            while (!updateDone && pendingUpdateLocker === locker) {
                                locker.wait()
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * The PREPARE_RENDERING queued next renders onto the new surface.
     */
    fun updateSurface(surface: Surface) {
        commands.offer(
            Command(VideoCompositorCommand.UPDATE_SURFACE) {
                compositor.updateSurface(surface)
            },
        )
        enqueuePrepareRendering()
    }

    /**
     * status drives queue filtering and currentCommand; execute runs on the compositor thread.
     */
    internal class Command(
        var status: VideoCompositorCommand,
        val execute: () -> Unit,
    ) {
        fun isPrepareRendering(): Boolean {
            return status == VideoCompositorCommand.PREPARE_RENDERING
        }

        fun isRedraw(): Boolean {
            return status == VideoCompositorCommand.REDRAW_CURRENT_FRAME
        }

        fun isSeekTo(): Boolean {
            return status == VideoCompositorCommand.SEEKTO
        }

        fun isRelease(): Boolean {
            return status == VideoCompositorCommand.RELEASE
        }
    }

    /**
     * Same shape for the data update queue; only RELEASE is tested, and it ends that thread.
     */
    internal class DataUpdateCommand(
        var status: EditorPlayerDataUpdateStatus,
        val execute: () -> Unit,
    ) {
        fun isRelease(): Boolean = status == EditorPlayerDataUpdateStatus.RELEASE
    }
}
