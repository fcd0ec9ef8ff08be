/*
 * Drives a VideoCompositorTask that exports a composition either as an encoded video file or as
 * single frames, and passes the task's results to listeners. makeVideoFile, makeImageBitmap and
 * makeImageFile check the writer state, re-initialize and prepare the task only when it was last
 * set up for the other job, and then start the work. The task reports through EventHandler, which
 * turns each callback into a Message so listeners run on the Looper of the thread that built the
 * writer. The handler also sets the state back to IDLE or ERROR. Encoding and image extraction
 * cannot overlap, so a running job must end or be canceled first.
 */
package com.navercorp.android.videosdklib.player

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.navercorp.android.videosdklib.ImageExtractType
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.VideoCompositionType
import com.navercorp.android.videosdklib.VideoCompositorTask
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.IllegalRequestException
import com.navercorp.android.videosdklib.exception.VideoEditorException
import com.navercorp.android.videosdklib.model.CompositionRetriever
import com.navercorp.android.videosdklib.model.VideoOutputDir

import java.lang.ref.WeakReference

/**
 * The context is held weakly; once it has been collected, start requests made in IDLE, RELEASED or
 * ERROR return without doing anything.
 */
class EditorWriter private constructor(
    private val refContext: WeakReference<Context>,
    private val composition: CompositionRetriever,
    private val outputDir: VideoOutputDir,
) {

    companion object {
        private const val TAG: String = "EditorWriter"
        private const val MSG_PROGRESS = 1
        private const val MSG_COMPLETION = 2
        private const val MSG_CANCEL = 3
        private const val MSG_ERROR = 4
        private const val MSG_BITMAP_CAPTURED = 5
        private const val MSG_FILE_CAPTURED = 6

        /**
         * The only way to build a writer because the constructor is private. It must run on a
         * thread with a Looper, since the writer creates a Handler with no explicit Looper and
         * Android throws otherwise.
         */
        fun newInstance(
            context: Context, composition: CompositionRetriever,
            outputDir: VideoOutputDir,
        ): EditorWriter {
            return EditorWriter(WeakReference(context), composition, outputDir)
        }
    }

    /**
     * The start methods treat RELEASED and ERROR like IDLE and set the task up again when needed.
     */
    enum class State { IDLE, ENCODING, IMAGE_EXTRACTING, RELEASED, ERROR }

    interface OnCompletionListener {
        fun onCompletion(writer: EditorWriter, path: String, uri: Uri)
        fun onCanceled(writer: EditorWriter)
    }

    interface OnErrorListener {
        fun onError(writer: EditorWriter, exception: VideoEditorException)
    }

    interface OnImageCaptureListener {
        fun onFileCaptured(path: String, segmentIds: List<Long>, position: Long, bundle: Bundle?)
        fun onBitmapCaptured(bitmap: Bitmap, segmentIds: List<Long>, position: Long, bundle: Bundle?)
    }

    interface OnProgressListener {
        fun onProgress(progress: Float)
    }

    /**
     * Implements the task's EventCallback by posting each relevant callback as a Message and
     * ignoring the rest. It holds the writer weakly so queued messages do not keep it alive, and
     * messages are dropped once the writer is gone.
     */
    private class EventHandler(writer: EditorWriter) : Handler(), EventCallback {
        var weakEditorWriter: WeakReference<EditorWriter> = WeakReference(writer)

        override fun handleMessage(msg: Message) {
            weakEditorWriter.get()?.run {
                when (msg.what) {
                    MSG_PROGRESS -> {
                        // The Float was boxed into obj by onProgress below.
                        this.onProgressListener?.onProgress(msg.obj as Float)
                    }

                    MSG_COMPLETION -> {
                        // Completion leaves the task initialized, so a later makeVideoFile reuses
                        // the prepared encoding setup; a null path becomes "" and a null uri
                        // becomes Uri.EMPTY.
                        state = State.IDLE
                        val path = msg.obj as Pair<String?, Uri?>
                        this.onCompletionListener?.onCompletion(this, path.first ?: "", path.second ?: Uri.EMPTY)
                    }

                    MSG_CANCEL -> {
                        state = State.IDLE
                        // Releasing the task and clearing initializedType makes the next request
                        // initialize and prepare from scratch.
                        this.videoCompositorTask.release()
                        initializedType = null
                        this.onCompletionListener?.onCanceled(this)
                    }

                    MSG_ERROR -> {
                        // Same teardown as a cancel, but the exception is kept in prevException
                        // before the listener sees it.
                        state = State.ERROR
                        this.videoCompositorTask.release()
                        initializedType = null
                        val e = msg.obj as VideoEditorException
                        this.prevException = e
                        this.onErrorListener?.onError(this, e)
                    }

                    MSG_BITMAP_CAPTURED -> {
                        state = State.IDLE
                        // The Triple comes from onImageExtracted as (bitmap, segmentIds,
                        // position), and the Bundle travels separately in msg.data.
                        val triple = msg.obj as Triple<*, *, *>
                        this.onImageCaptureListener?.onBitmapCaptured(
                            triple.first as Bitmap, triple.second as List<Long>, triple.third as Long, msg.data
                        )
                    }

                    MSG_FILE_CAPTURED -> {
                        state = State.IDLE
                        val triple = msg.obj as Triple<*, *, *>
                        this.onImageCaptureListener?.onFileCaptured(
                            triple.first as String, triple.second as List<Long>, triple.third as Long, msg.data
                        )
                    }

                    else -> {}
                }
            }
        }

        override fun onProgress(progress: Float) {
            sendMessage(obtainMessage(MSG_PROGRESS, progress))
        }

        /**
         * Playback and composition-check callbacks are not used by the writer.
         */
        override fun onPlaying(position: Long) {}
        override fun prepared() {}
        override fun started() {}
        override fun stopped() {}
        override fun seekComplete() {}
        override fun info(info: EditorInfo) {}
        override fun error(exception: VideoEditorException) {
            sendMessage(obtainMessage(MSG_ERROR, exception))
        }

        override fun cancel() {
            sendMessage(obtainMessage(MSG_CANCEL))
        }

        override fun completion(pathPrefix: String?, outputUri: Uri?) {
            sendMessage(obtainMessage(MSG_COMPLETION, Pair(pathPrefix, outputUri)))
        }

        override fun compositionDataInvalid(exception: VideoEditorException) {}

        override fun compositionDataVerified(info: EditorInfo) {}

        /**
         * The two overloads differ only by the second parameter, a Bitmap here and a file path
         * below, and they map to different message codes.
         */
        override fun onImageExtracted(segmentIds:List<Long>, bitmap: Bitmap, position: Long, bundle: Bundle?) {
            val message = obtainMessage()
            message.what = MSG_BITMAP_CAPTURED
            message.obj = Triple(bitmap,segmentIds, position)
            message.data = bundle
            sendMessage(message)
        }

        override fun onImageExtracted(segmentIds:List<Long>, path: String, position: Long, bundle: Bundle?) {
            val message = obtainMessage()
            message.what = MSG_FILE_CAPTURED
            message.obj = Triple(path, segmentIds, position)
            message.data = bundle
            sendMessage(message)
        }
    }

    // 본 변수는 SDK 내부적으로만 사용하며, 외부로 노출하지 않습니다.
    private val eventHandler: EventHandler = EventHandler(this)
    /**
     * One task instance is reused for both jobs, and initializedType records what it is currently
     * set up for.
     */
    private val videoCompositorTask = VideoCompositorTask()
    private var state: State = State.IDLE
    private var prevException: VideoEditorException? = null
    /**
     * A null value means the task is not initialized, which forces initialize and prepare on the
     * next request.
     */
    private var initializedType: VideoCompositionType? = null

    @Throws(IllegalRequestException::class)
    private fun makeImage(
        type: ImageExtractType,
        position: Long,
        mode: SyncMode,
        bundle: Bundle?
    ) {
        VideoSdkLibLogger.log(TAG, "makeImage :: $position")
        when (state) {
            State.ENCODING -> {
                // The encoding task has to be canceled before an image can be extracted.
                val e = IllegalRequestException("Current writer state is illegal : $state")
                // The error goes to the error listener if one is set and is otherwise thrown to
                // the caller; the state does not change.
                this.onErrorListener?.onError(this, e) ?: throw e
            }

            State.IDLE, State.RELEASED, State.ERROR -> {
                // The context may have been collected, in which case the request is dropped
                // silently.
                val ctx = this.refContext.get() ?: return
                // An encoding setup is released before the task is reconfigured for extraction.
                if (initializedType == VideoCompositionType.ENCODING) {
                    videoCompositorTask.release()
                }
                // If the task is already set up for extraction, initialize and prepare are
                // skipped; prepare is asked to wait for completion before extraction starts.
                if (initializedType != VideoCompositionType.EXTRACTING) {
                    initializedType = VideoCompositionType.EXTRACTING
                    videoCompositorTask.initialize(ctx, initializedType!!, composition, eventHandler, dir = outputDir)
                    videoCompositorTask.prepare(waitForCompletion = true)
                }
                state = State.IMAGE_EXTRACTING
                videoCompositorTask.extractImage(position, type, mode, bundle)
            }

            else -> {
                // Only IMAGE_EXTRACTING reaches here, so the new frame request goes straight to
                // the task that is already running.
                state = State.IMAGE_EXTRACTING
                videoCompositorTask.extractImage(position, type, mode, bundle)
            }
        }
    }

    /**
     * Only forwards the cancel to whichever job is running and does nothing in other states. The
     * state is left unchanged here and is reset only when the handler receives a message.
     */
    fun cancel() {
        when (state) {
            State.IMAGE_EXTRACTING -> videoCompositorTask.cancelImageExtracting()
            State.ENCODING -> videoCompositorTask.cancelEncoding()
            else -> {}
        }
    }

    /**
     * The result arrives through onBitmapCaptured, together with the Bundle that the task reports
     * back.
     */
    @Throws(IllegalRequestException::class)
    fun makeImageBitmap(position: Long, mode: SyncMode, bundle: Bundle? = null) =
        makeImage(ImageExtractType.BITMAP, position, mode, bundle)

    /**
     * Same as makeImageBitmap, but the result arrives as a file path through onFileCaptured.
     */
    @Throws(IllegalRequestException::class)
    fun makeImageFile(position: Long, mode: SyncMode, bundle: Bundle? = null) =
        makeImage(ImageExtractType.IMAGE_FILE, position, mode, bundle)

    @Throws(IllegalRequestException::class)
    fun makeVideoFile() {
        VideoSdkLibLogger.log(TAG, "makeVideoFile")
        when (state) {
            State.IMAGE_EXTRACTING -> {
                // You need to cancel image extracting task before encode video.
                val e = IllegalRequestException("Current writer state is illegal : $state")
                this.onErrorListener?.onError(this, e) ?: throw e
            }

            // An encode that is already running is not restarted.
            State.ENCODING -> {} // if we already encoding state, do nothing
            State.IDLE, State.RELEASED, State.ERROR -> {
                val ctx = this.refContext.get() ?: return
                // This mirrors makeImage: an extraction setup is released, and the task is
                // initialized and prepared for encoding only when it is not already set up for it.
                if (initializedType == VideoCompositionType.EXTRACTING) {
                    videoCompositorTask.release()
                }
                if (initializedType != VideoCompositionType.ENCODING) {
                    initializedType = VideoCompositionType.ENCODING
                    videoCompositorTask.initialize(ctx, initializedType!!, composition, eventHandler, dir = outputDir)
                    videoCompositorTask.prepare(waitForCompletion = true)
                }
                state = State.ENCODING
                videoCompositorTask.encoding()
            }

            else -> {
                state = State.ENCODING
                videoCompositorTask.encoding()
            }
        }

    }

    /**
     * Calling it again is harmless. Clearing the listeners means queued messages reach no one. A
     * released writer can still start new work because RELEASED is accepted and initializedType is
     * null.
     */
    fun release() {
        VideoSdkLibLogger.log(TAG, "release")
        when (state) {
            State.RELEASED -> return
            else -> {
                videoCompositorTask.release()
                initializedType = null
                this.onErrorListener = null
                this.onProgressListener = null
                this.onCompletionListener = null
                this.onImageCaptureListener = null
                state = State.RELEASED
            }
        }
    }

    private var onCompletionListener: OnCompletionListener? = null
    private var onErrorListener: OnErrorListener? = null
    private var onImageCaptureListener: OnImageCaptureListener? = null
    private var onProgressListener: OnProgressListener? = null

    /**
     * Each setter replaces the previous listener; only release clears them.
     */
    fun setOnCompletionListener(listener: OnCompletionListener) {
        onCompletionListener = listener
    }

    fun setOnErrorListener(listener: OnErrorListener) {
        onErrorListener = listener
    }

    fun setOnImageCaptureListener(listener: OnImageCaptureListener) {
        onImageCaptureListener = listener
    }

    fun setOnProgressListener(listener: OnProgressListener) {
        onProgressListener = listener
    }
}
