/*
 * Callback contract that the composition task uses to report progress, playback events, errors,
 * cancel, completion and extracted images. EditorWriter's handler implements it and forwards only
 * the export-related events.
 */
package com.navercorp.android.videosdklib.player

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import com.navercorp.android.videosdklib.exception.VideoEditorException

internal interface EventCallback {
    fun onProgress(progress: Float)
    fun onPlaying(position: Long)
    fun prepared()
    fun started()
    fun stopped()
    fun seekComplete()
    fun info(info: EditorInfo)
    fun error(exception: VideoEditorException)
    fun cancel()
    /**
     * Both arguments default to null, so the completion can be reported without an output path or
     * uri.
     */
    fun completion(pathPrefix: String? = null, outputUri: Uri? = null)
    fun compositionDataInvalid(exception: VideoEditorException)
    fun compositionDataVerified(info: EditorInfo)
    fun onImageExtracted(segmentIds:List<Long>, bitmap: Bitmap, position: Long, bundle: Bundle?)
    fun onImageExtracted(segmentIds:List<Long>, path: String, position: Long, bundle: Bundle?)
}
