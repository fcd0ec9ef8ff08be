/*
 * Runs a single shared video export through one EditorWriter and turns its callbacks into three
 * plain listeners for the caller. initialize must come before start or cancel, because until it
 * has run both calls do nothing. Progress is passed on only when its whole-number percent rises.
 * Completion, cancellation and errors each reset the progress memory and send a tracking event.
 * Errors have no callback of their own and reach the caller through onCancelListener. release
 * drops the writer, the listeners and the shared instance, so the next getInstance builds a new
 * manager.
 */
package com.navercorp.android.videoeditor.player

import android.content.Context
import android.net.Uri
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.exception.VideoEditorException
import com.navercorp.android.videosdklib.model.VideoOutputDir
import com.navercorp.android.videosdklib.player.EditorWriter

class EncoderManager private constructor() {

    private var editorWriter: EditorWriter? = null

    /**
     * The last percent passed to onProgressListener. Starting at Int.MIN_VALUE lets the first
     * report, even 0, go through.
     */
    private var lastProgress = Int.MIN_VALUE

    var onProgressListener: ((number: Int) -> Unit)? = null
    var onCompletionListener: ((outputPath: String, outputUri: Uri) -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null

    companion object {
        private var INSTANCE: EncoderManager? = null

        fun getInstance() = INSTANCE ?: EncoderManager().also {
            INSTANCE = it
        }
    }

    fun initialize(
        context: Context,
        composition: Composition,
        outputDir: VideoOutputDir
    ) {
        editorWriter = EditorWriter
            .newInstance(context, composition, outputDir)
            .apply {
                setOnProgressListener(object : EditorWriter.OnProgressListener {
                    override fun onProgress(percent: Float) {
                        // The value is truncated, not rounded, so repeats are dropped. For example
                        // 12.7 gives 12 and is sent, then 12.9 gives 12 again and is not sent.
                        val currentProgress = percent.toInt()
                        if (lastProgress < currentProgress) {
                            onProgressListener?.invoke(currentProgress)
                            lastProgress = currentProgress
                        }
                    }
                })

                setOnCompletionListener(object : EditorWriter.OnCompletionListener {
                    override fun onCompletion(
                        editorWriter: EditorWriter,
                        outputPath: String,
                        outputUri: Uri
                    ) {
                        onCompletionListener?.invoke(outputPath, outputUri)
                        // Resetting here lets the next export start its progress from zero instead
                        // of being held back by this run's last percent.
                        lastProgress = Int.MIN_VALUE
                        VideoEditorNClicks.CODE_MAIN_ENCODING_DONE.send()
                    }

                    override fun onCanceled(editorWriter: EditorWriter) {
                        onCancelListener?.invoke()
                        lastProgress = Int.MIN_VALUE
                        VideoEditorNClicks.CODE_MAIN_ENCODING_CANCEL.send()
                    }
                })

                setOnErrorListener(object : EditorWriter.OnErrorListener {
                    override fun onError(editorWriter: EditorWriter, exception: VideoEditorException) {
                        // An error is reported through the cancel listener, so callers handle
                        // failure and cancellation the same way.
                        onCancelListener?.invoke()
                        lastProgress = Int.MIN_VALUE
                        VideoEditorNClicks.CODE_MAIN_ENCODING_ERROR.send()
                    }
                })
            }
    }

    fun start() {
        editorWriter?.makeVideoFile()
    }

    fun cancel() {
        editorWriter?.cancel()
    }

    fun release() {
        // The shared instance is cleared first, so any later getInstance call returns a fresh
        // manager even if this one is still referenced.
        INSTANCE = null

        editorWriter?.release()
        editorWriter = null

        onProgressListener = null
        onCancelListener = null
        onCompletionListener = null
    }
}
