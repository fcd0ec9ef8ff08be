package com.navercorp.android.videosdklib.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Surface
import com.navercorp.android.videosdklib.VideoCompositionType
import com.navercorp.android.videosdklib.VideoCompositorTask
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.IllegalRequestException
import com.navercorp.android.videosdklib.exception.VideoEditorException
import com.navercorp.android.videosdklib.model.CompositionRetriever
import java.lang.ref.WeakReference

/**
 * EditorPlayer renders Editor Composition data on the `Surface` provided by the application.
 *
 * To begin playing the composition data, you must call `prepare()` or `prepareAsync()`.
 *
 * To pause playback, call `pause()`. Playback can be resumed from the paused state via `start()`.
 *
 * You can call `setComposition()` to set the composition data to be played.
 *
 * You can call `notifyDataChanged()` to apply changes to composition data.
 *
 * In order to redraw the current screen, you can call `redraw()`.
 *
 * You should call `release()` to release the resources used by the player when you no longer
 * need it.
 *
 * You can pass the `Surface` where the composition will be rendered and a `CompositionRetriever`
 * to `EditorPlayer#newInstance`.
 *
 * If you wish to change the surface used by the player, you must call `setSurface`.
 *
 * If `EditorPlayer` is in `IDLE` or `RELEASED` state, you can set a new composition using `setComposition`.
 *
 * `EditorPlayer`'s events are delivered through a `Handler`, so the event listeners are called on
 * the thread of that Handler. Do not use `wait()`, `sleep()`, `lock()`, etc. in the listeners.
 * Since events are delivered asynchronously,
 * the player can be in `RELEASED` state before an event is handled.
 */
@SuppressLint("LogNotTimber")
class EditorPlayer private constructor(
    private val refContext: WeakReference<Context>,
    private var surface: Surface? = null,
    private var composition: CompositionRetriever? = null,
) {
    enum class State {
        IDLE,
        PREPARING,
        PAUSED,
        PLAYING,
        SEEKING,
        COMPLETION,
        RELEASED,
        COMPOSITION_DATA_INVALID,
        ERROR;
    }

    private val eventHandler: EventHandler = EventHandler(this)
    private var onCompletionListener: OnCompletionListener? = null
    private var onErrorListener: OnErrorListener? = null
    private var onImageCaptureListener: OnImageCaptureListener? = null
    private var onInfoListener: OnInfoListener? = null
    private var onPlayListener: OnPlayListener? = null
    private var onPreparedListener: OnPreparedListener? = null
    private var onSeekCompleteListener: OnSeekCompleteListener? = null
    private var prevException: VideoEditorException? = null
    private val videoCompositorTask: VideoCompositorTask = VideoCompositorTask()
    private var state = State.IDLE

    /** @return current playback position. */
    val currentPosition: Long
        get() {
            VideoSdkLibLogger.log(TAG, "getCurrentPosition")
            return videoCompositorTask.getCurrentPosition()
        }

    /** @return composition duration. */
    val duration: Long
        get() {
            VideoSdkLibLogger.log(TAG, "getDuration")
            return videoCompositorTask.getDuration()
        }

    /** @return true if the state is `PLAYING`, false otherwise. */
    val isPlaying: Boolean
        get() {
            VideoSdkLibLogger.log(TAG, "isPlaying")
            return state == State.PLAYING
        }

    /**
     * Notify changes of CompositionRetriever data.
     *
     * If the editor player's state is `IDLE` or `RELEASED`, only a warning is logged.
     *
     * If you want to replace the composition data, use `setComposition()` instead.
     */
    @Throws(IllegalRequestException::class)
    fun notifyDataChanged(force: Boolean = false) {
        VideoSdkLibLogger.log(TAG, "notifyDataChanged")
        when (state) {
            State.PREPARING, State.PAUSED, State.PLAYING, State.SEEKING, State.COMPLETION, State.COMPOSITION_DATA_INVALID -> videoCompositorTask.updateCompositionData(
                force
            )
            State.ERROR -> {
                IllegalRequestException("Current player state is illegal : $state", prevException).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
            }
            State.IDLE, State.RELEASED -> Log.w(TAG, "You must call prepare() or prepareAsync().")
        }
    }

    /**
     * Pauses playback.
     * You can resume playback from the paused state by calling `start()`.
     */
    fun pause() {
        VideoSdkLibLogger.log(TAG, "pause")
        when (state) {
            State.PLAYING, State.SEEKING -> {
                state = State.PAUSED
                videoCompositorTask.pause()
            }
            else -> Unit
        }
    }

    /**
     * Prepares the player for playback synchronously.
     *
     * When preparation is done, the editor player enters the `PAUSED` state.
     */
    @Throws(IllegalRequestException::class, VideoEditorException::class)
    fun prepare() {
        VideoSdkLibLogger.log(TAG, "prepare")
        prepareInternal(isSync = true)
    }

    /**
     * Prepares the player for playback asynchronously.
     *
     * The editor player enters the `PREPARING` state when calling `prepareAsync()`, and
     * then enters the `PAUSED` state, signaling `OnPreparedListener` when prepared.
     */
    @Throws(IllegalRequestException::class)
    fun prepareAsync() {
        VideoSdkLibLogger.log(TAG, "prepareAsync")
        prepareInternal(isSync = false)
    }

    /**
     * Shared by prepare() and prepareAsync(). It checks the surface and composition before the
     * state, so a missing surface is reported even when the state is also wrong.
     */
    @Throws(IllegalRequestException::class, VideoEditorException::class)
    private fun prepareInternal(isSync: Boolean) {
        if (!checkRequiredParams()) {
            return
        }

        when (state) {
            // A second prepare call while an earlier one is still running is ignored silently
            // rather than reported.
            State.PREPARING -> return
            State.PAUSED, State.PLAYING, State.SEEKING, State.COMPLETION -> {
                IllegalRequestException("Current player state is illegal : $state").let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
                return
            }
            else -> Unit
        }

        // PREPARING is set before initialization, so a concurrent prepare call returns early. In
        // async mode the state stays PREPARING until MSG_PREPARED arrives on the handler thread.
        state = State.PREPARING
        try {
            // The context is held weakly. If it has already been collected, nothing is initialized
            // and the state remains PREPARING.
            refContext.get()?.let { context ->
                videoCompositorTask.initialize(
                    context,
                    VideoCompositionType.PLAY,
                    composition!!,
                    eventHandler,
                    surface
                )
                videoCompositorTask.prepare(isSync)
                // In sync mode the state moves to PAUSED here. The later MSG_PREPARED then leaves
                // it unchanged, because that handler only moves PREPARING to PAUSED.
                if (isSync) {
                    state = State.PAUSED
                }
            }
        } catch (exception: VideoEditorException) {
            // The exception is kept so that later illegal-state errors raised in ERROR can chain
            // it as their cause.
            state = State.ERROR
            prevException = exception
            if (onErrorListener != null) {
                onErrorListener!!.onError(this, exception)
            } else {
                throw exception
            }
        }
    }

    /**
     * Redraws the current screen.
     *
     * Only works in `PAUSED`, `SEEKING` or `COMPLETION` state. Has no effect during playback.
     */
    @Throws(IllegalRequestException::class)
    fun redraw(width: Int = 0, height: Int = 0) {
        VideoSdkLibLogger.log(TAG, "redraw")
        when (state) {
            // The surface is checked on each call because it may become invalid at any time, for
            // example when its view is destroyed.
            State.PAUSED, State.SEEKING, State.COMPLETION -> if (surface != null && surface!!.isValid) {
                videoCompositorTask.redraw(width, height)
            } else {
                Log.w(TAG, "Ignore redraw request because the Surface is invalid.")
            }
            State.ERROR, State.IDLE, State.RELEASED -> {
                IllegalRequestException(
                    "Current player state is illegal : $state",
                    if (state == State.ERROR) prevException else null
                ).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Releases resources associated with this EditorPlayer object.
     * It is considered good practice to call this method when you're done using the EditorPlayer.
     */
    fun release() {
        VideoSdkLibLogger.log(TAG, "release")
        when (state) {
            State.RELEASED -> Unit
            else -> {
                // Release is idempotent: a second call in RELEASED does nothing. Listeners are
                // cleared so that queued events handled after release reach no callbacks.
                videoCompositorTask.release()
                onCompletionListener = null
                onErrorListener = null
                onInfoListener = null
                onPreparedListener = null
                onSeekCompleteListener = null
                onPlayListener = null
                onImageCaptureListener = null
                state = State.RELEASED
            }
        }
    }

    /**
     * Moves the position of the video to the specified time position.
     *
     * Valid in `PREPARING`, `PAUSED`, `PLAYING`, `SEEKING` or `COMPLETION` state.
     * When called in `PLAYING` state, playback is paused before seeking.
     * Ignored in `COMPOSITION_DATA_INVALID` state.
     *
     * After seeking completes, `EditorPlayer` is in `PAUSED` state. (Can start playback using `start()`)
     *
     * @param time: The offset from the start to seek to. A negative offset seeks to zero.
     */
    @Throws(IllegalRequestException::class)
    fun seekTo(time: Long) {
        VideoSdkLibLogger.log(TAG, "seekTo : $time")
        if (surface == null || !surface!!.isValid) {
            Log.w(TAG, "Ignore seeking request because the Surface is invalid.")
            return
        }

        // A negative offset is clamped. For example, seekTo(-500) seeks to 0 and logs a warning.
        val seekTime: Long = if (time < 0) {
            Log.w(TAG, "seekTo offset $time is not valid. Instead seek to zero")
            0
        } else {
            time
        }
        when (state) {
            State.PLAYING -> {
                // Playback is paused before the state changes to SEEKING. MSG_SEEK_COMPLETE later
                // sets PAUSED, so playback does not resume on its own after the seek.
                videoCompositorTask.pause()
                state = State.SEEKING
                videoCompositorTask.seekTo(seekTime)
            }
            State.COMPOSITION_DATA_INVALID -> Unit
            State.ERROR, State.IDLE, State.RELEASED -> {
                IllegalRequestException(
                    "Current player state is illegal : $state",
                    if (state == State.ERROR) prevException else null
                ).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
            }
            else -> {
                // This branch covers PREPARING, PAUSED, SEEKING and COMPLETION. A seek issued
                // during another seek simply replaces the target.
                state = State.SEEKING
                videoCompositorTask.seekTo(seekTime)
            }
        }
    }

    /**
     * Sets composition data to be used by the editor player.
     *
     * It can only be called in `IDLE` or `RELEASED` state.
     * To apply changes to the current composition data, call `notifyDataChanged()`.
     */
    @Throws(IllegalRequestException::class)
    fun setComposition(composition: CompositionRetriever) {
        VideoSdkLibLogger.log(TAG, "setComposition")
        when (state) {
            State.PREPARING, State.PAUSED, State.PLAYING, State.SEEKING, State.COMPLETION, State.COMPOSITION_DATA_INVALID, State.ERROR -> {
                IllegalRequestException(
                    "Current player state is illegal : $state. \n" +
                            "It can only be called in IDLE / RELEASED state. \n" +
                            "If you want to update the composition data, call notifyDataChanged()."
                ).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
            }
            State.IDLE, State.RELEASED -> {
                // Only the reference is stored. The new data is used by the next prepare call.
                this.composition = composition
            }
        }
    }

    /**
     * Sets the callback to be invoked when the media source is ready for playback.
     *
     * @param listener the callback that will be run
     */
    fun setOnPreparedListener(listener: OnPreparedListener) {
        onPreparedListener = listener
    }

    /**
     * Sets the callback to be invoked when the end of a media source has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    fun setOnCompletionListener(listener: OnCompletionListener) {
        onCompletionListener = listener
    }

    /**
     * Register a callback to be invoked when an error occurs during playback or setup.
     *
     * @param listener the callback that will be run
     */
    fun setOnErrorListener(listener: OnErrorListener) {
        onErrorListener = listener
    }

    /**
     * Register a callback to be invoked when there is info to be passed to the user.
     */
    fun setOnInfoListener(listener: OnInfoListener) {
        onInfoListener = listener
    }

    /**
     * Register a callback to be invoked when a seek operation has been completed.
     *
     * @param listener the callback that will be run
     */
    fun setOnSeekCompleteListener(listener: OnSeekCompleteListener) {
        onSeekCompleteListener = listener
    }

    /**
     * Register a callback to be invoked when the playback position is updated.
     *
     * @param listener the callback that will be run
     */
    fun setOnPlayListener(listener: OnPlayListener) {
        onPlayListener = listener
    }

    /**
     * Register a callback to be invoked when an image has been captured.
     *
     * @param listener the callback that will be run
     */
    fun setOnImageCaptureListener(listener: OnImageCaptureListener) {
        onImageCaptureListener = listener
    }

    /**
     * Sets the `Surface` to be used as the sink for the video portion of the media.
     *
     * @param surface the `Surface` to be used.
     */
    @Throws(IllegalRequestException::class)
    fun setSurface(surface: Surface) {
        VideoSdkLibLogger.log(TAG, "setSurface")
        when (state) {
            State.PREPARING, State.PAUSED, State.PLAYING, State.SEEKING, State.COMPLETION, State.COMPOSITION_DATA_INVALID -> {
                // An invalid surface is ignored while active, but in IDLE or RELEASED it is stored
                // without a check. checkRequiredParams() rejects it later during prepare.
                if (surface.isValid) {
                    this.surface = surface
                    videoCompositorTask.updateSurface(surface)
                } else {
                    Log.w(TAG, "Ignore surface update request because the Surface is invalid.")
                }
            }
            State.ERROR -> {
                IllegalRequestException(
                    "Current player state is illegal : $state",
                    prevException
                ).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
            }
            State.IDLE, State.RELEASED -> {
                this.surface = surface
            }
        }
    }

    /**
     * Starts playback.
     *
     * If the editor player was paused, the playback is resumed from the paused point.
     */
    @Throws(IllegalRequestException::class)
    fun start() {
        VideoSdkLibLogger.log(TAG, "start")
        val isCompleted = when (state) {
            // A player can be PAUSED at the end of the composition (for example, after seeking to
            // the end). The compositor is asked directly so that start() rewinds in that case too.
            State.PAUSED -> videoCompositorTask.isVideoRenderingCompleted()
            State.COMPLETION -> true
            // Starting while already playing or seeking, or while the data is invalid, is a silent
            // no-op.
            State.PLAYING, State.SEEKING, State.COMPOSITION_DATA_INVALID -> return
            State.ERROR, State.IDLE, State.RELEASED -> {
                IllegalRequestException(
                    "Current player state is illegal : $state",
                    if (state == State.ERROR) prevException else null
                ).let { exception ->
                    onErrorListener?.onError(this, exception) ?: run {
                        throw exception
                    }
                }
                return
            }
            else -> false
        }

        // The state is checked first, so an illegal state is reported even when the surface is
        // also invalid.
        if (surface == null || !surface!!.isValid) {
            Log.w(TAG, "Ignore starting request because the Surface is invalid.")
            return
        }

        // If the video rendering was already completed, playback restarts from the beginning.
        if (isCompleted) {
            // Rewinding to 0 before start makes playback begin from the start. onPlaying(0) is
            // sent right away so listeners reset their position display without waiting for the
            // first frame.
            videoCompositorTask.seekTo(0, false)
            onPlayListener?.onPlaying(this, 0)
        }

        // PLAYING is set here optimistically. MSG_STARTED sets it again when the compositor
        // confirms.
        state = State.PLAYING
        videoCompositorTask.start()
    }

    /**
     * Delivers the compositor events to the player's listeners through this Handler's thread.
     */
    private class EventHandler(player: EditorPlayer) :
        Handler(), EventCallback {
        /**
         * Held weakly so that pending messages do not keep the player alive. Messages that arrive
         * after the player has been collected are dropped in handleMessage.
         */
        var weakEditorPlayer: WeakReference<EditorPlayer> = WeakReference(player)
        /**
         * -1 cannot match a real play time, so the first onPlaying call is always forwarded.
         */
        var prevCallbackPlayTime: Long = -1

        override fun cancel() {

        }

        /**
         * The name and uri are not used by the player. Completion carries no payload.
         */
        override fun completion(name: String?, uri: Uri?) {
            sendMessage(obtainMessage(MSG_COMPLETION))
        }

        override fun error(exception: VideoEditorException) {
            sendMessage(obtainMessage(MSG_ERROR, exception))
        }

        override fun info(info: EditorInfo) {
            sendMessage(obtainMessage(MSG_INFO, info))
        }

        override fun compositionDataInvalid(exception: VideoEditorException) {
            sendMessage(obtainMessage(MSG_COMPOSITION_DATA_INVALID, exception))
        }

        override fun compositionDataVerified(info: EditorInfo) {
            sendMessage(obtainMessage(MSG_COMPOSITION_DATA_VERIFIED, info))
        }

        override fun prepared() {
            sendMessage(obtainMessage(MSG_PREPARED))
        }

        override fun seekComplete() {
            sendMessage(obtainMessage(MSG_SEEK_COMPLETE))
        }

        override fun started() {
            sendMessage(obtainMessage(MSG_STARTED))
        }

        override fun stopped() {
            sendMessage(obtainMessage(MSG_STOPPED))
        }

        override fun onPlaying(time: Long) {
            // Repeated reports of the same time are dropped before posting, which avoids flooding
            // the handler queue with duplicate position messages.
            if (prevCallbackPlayTime == time) {
                return
            } else {
                prevCallbackPlayTime = time
            }

            sendMessage(obtainMessage(MSG_PLAYING, time))
        }

        override fun onImageExtracted(segmentIds: List<Long>, bitmap: Bitmap, time: Long, bundle: Bundle?) {
            obtainMessage().let { message ->
                message.what = MSG_BITMAP_CAPTURED
                // Bitmap, segment ids and time are packed into a single Triple because a Message
                // carries only one obj. The Bundle travels separately in message.data.
                message.obj = Triple(bitmap, segmentIds, time)
                message.data = bundle

                sendMessage(message)
            }
        }

        override fun onImageExtracted(segmentIds: List<Long>, path: String, time: Long, bundle: Bundle?) {
            obtainMessage().let { message ->
                message.what = MSG_FILE_CAPTURED
                // Uses the same layout as the bitmap capture, but with a file path in the first
                // slot. The distinct message code tells the two apart.
                message.obj = Triple(path, segmentIds, time)
                message.data = bundle

                sendMessage(message)
            }
        }

        override fun onProgress(progress: Float) {
            // do nothing
        }

        /**
         * Runs on the handler's looper thread. The Handler() constructor binds to the looper of
         * the thread that created the player. All player state changes driven by the compositor
         * happen here.
         */
        override fun handleMessage(msg: Message) {
            this.weakEditorPlayer.get()?.let { player ->
                when (msg.what) {
                    MSG_COMPLETION -> {
                        player.state = State.COMPLETION
                        player.onCompletionListener?.onCompletion(player)
                    }
                    MSG_ERROR -> {
                        player.state = State.ERROR
                        // The exception is stored before the listener runs, so calls made from
                        // inside onError already see ERROR with this exception as the cause.
                        player.prevException = msg.obj as VideoEditorException
                        player.onErrorListener?.onError(player, msg.obj as VideoEditorException)
                    }
                    // Info messages are only forwarded, the player state does not change.
                    MSG_INFO -> player.onInfoListener?.onInfo(player, msg.obj as EditorInfo)
                    MSG_COMPOSITION_DATA_INVALID -> {
                        // Unlike MSG_ERROR, this state is recoverable: notifyDataChanged() is
                        // still accepted, and MSG_COMPOSITION_DATA_VERIFIED returns the player to
                        // PAUSED.
                        player.state = State.COMPOSITION_DATA_INVALID
                        player.onErrorListener?.onError(
                            player,
                            msg.obj as VideoEditorException
                        )
                    }
                    MSG_COMPOSITION_DATA_VERIFIED -> {
                        // A verification in any other state only forwards the info. The current
                        // state is kept so that playback or seeking is not interrupted.
                        if (player.state == State.COMPOSITION_DATA_INVALID) {
                            player.state = State.PAUSED
                        }
                        player.onInfoListener?.onInfo(player, msg.obj as EditorInfo)
                    }
                    MSG_PREPARED -> {
                        // The state is guarded so that a prepared event arriving after release, or
                        // after a sync prepare, does not overwrite the current state.
                        if (player.state == State.PREPARING) {
                            player.state = State.PAUSED
                        }

                        player.onPreparedListener?.onPrepared(player)
                    }
                    MSG_SEEK_COMPLETE -> {
                        // A seek always ends in PAUSED, even if it was started during playback.
                        player.state = State.PAUSED
                        player.onSeekCompleteListener?.onSeekComplete(player)
                    }
                    MSG_STARTED -> {
                        player.state = State.PLAYING
                        player.onInfoListener?.onInfo(
                            player,
                            EditorInfo(EditorInfo.INFO_RENDERING_START, "Composition data rendering started")
                        )
                    }
                    MSG_STOPPED -> {
                        player.state = State.PAUSED
                        player.onInfoListener?.onInfo(
                            player,
                            EditorInfo(EditorInfo.INFO_RENDERING_STOP, "Composition data rendering stopped")
                        )
                    }
                    // Position updates are dropped unless the player is PLAYING, so stale times
                    // queued before a pause or seek never reach the listener.
                    MSG_PLAYING -> if (player.state == State.PLAYING) {
                        player.onPlayListener?.onPlaying(player, msg.obj as Long)
                    }
                    MSG_BITMAP_CAPTURED -> {
                        (msg.obj as? Triple<Bitmap, List<Long>, Long>)?.let { data ->
                            player.onImageCaptureListener?.onBitmapCaptured(data.first, data.second, data.third, msg.data)
                        }
                    }
                    MSG_FILE_CAPTURED -> {
                        (msg.obj as? Triple<String, List<Long>, Long>)?.let { data ->
                            player.onImageCaptureListener?.onFileCaptured(data.first, data.second, data.third, msg.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Interface definition of a callback to be invoked when the end of a media source has been reached during playback.
     */
    interface OnCompletionListener {
        fun onCompletion(player: EditorPlayer)
    }

    /**
     * Interface definition of a callback to be invoked when there has been an error.
     * Without this listener, errors detected at method call time are thrown.
     */
    interface OnErrorListener {
        /**
         * Called to indicate an error
         *
         * @param exception the exception that occurred during playback or setup.
         */
        fun onError(player: EditorPlayer, exception: VideoEditorException)
    }

    /**
     * Interface definition of a callback to be invoked to communicate some info about the
     * media or its playback.
     */
    interface OnInfoListener {
        fun onInfo(player: EditorPlayer, info: EditorInfo)
    }

    /**
     * Interface definition of a callback to be invoked when the playback position has been updated.
     */
    interface OnPlayListener {
        fun onPlaying(player: EditorPlayer, time: Long)
    }

    /**
     * Interface definition of a callback to be invoked when image has been captured.
     */
    interface OnImageCaptureListener {
        fun onBitmapCaptured(bitmap: Bitmap, segmentIds: List<Long>, timestamp: Long, bundle: Bundle?)
        fun onFileCaptured(path: String, segmentIds: List<Long>, timestamp: Long, bundle: Bundle?)
    }

    /**
     * Interface definition of a callback to be invoked when the media source is ready for playback.
     */
    interface OnPreparedListener {
        /**
         * Called when the media source is ready for playback.
         */
        fun onPrepared(player: EditorPlayer)
    }

    /**
     * Interface definition of a callback to be invoked indicating the completion of a seek operation.
     */
    interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         */
        fun onSeekComplete(player: EditorPlayer)
    }

    companion object {
        private const val TAG = "EditorPlayer"

        /**
         * These codes must stay distinct. handleMessage dispatches on them and ignores any code
         * not listed.
         */
        private const val MSG_PREPARED = 1
        private const val MSG_COMPLETION = 2
        private const val MSG_SEEK_COMPLETE = 3
        private const val MSG_ERROR = 4
        private const val MSG_COMPOSITION_DATA_INVALID = 5
        private const val MSG_COMPOSITION_DATA_VERIFIED = 6
        private const val MSG_INFO = 7
        private const val MSG_STARTED = 8
        private const val MSG_STOPPED = 9
        private const val MSG_PLAYING = 10
        private const val MSG_BITMAP_CAPTURED = 11
        private const val MSG_FILE_CAPTURED = 12

        /**
         * The context is wrapped in a WeakReference, so the player does not keep an Activity
         * alive. The surface and retriever can be supplied later through setSurface() and
         * setComposition().
         */
        fun newInstance(context: Context, surface: Surface? = null, retriever: CompositionRetriever? = null): EditorPlayer {
            return EditorPlayer(WeakReference(context), surface, retriever)
        }
    }

    @Throws(IllegalRequestException::class)
    private fun checkRequiredParams(): Boolean {
        // The checks run in order: surface present, surface valid, composition present. The first
        // failure is reported and false is returned, so prepare stops without changing the state.
        if (surface == null) {
            IllegalRequestException("Surface is a required parameter.").let { exception ->
                onErrorListener?.onError(this, exception) ?: run {
                    throw exception
                }
            }
            return false
        }

        if (!surface!!.isValid) {
            IllegalRequestException("Surface is invalid.").let { exception ->
                onErrorListener?.onError(this, exception) ?: run {
                    throw exception
                }
            }
            return false
        }

        if (composition == null) {
            IllegalRequestException("CompositionData is a required parameter.").let { exception ->
                onErrorListener?.onError(this, exception) ?: run {
                    throw exception
                }
            }
            return false
        }

        return true
    }
}
