/*
 * Builds a VideoItem from a Uri by resolving a file path, looking up its MIME type and running a
 * file validation check, and returns null if any step fails.
 */
package com.navercorp.android.videoeditor

import android.content.Context
import android.net.Uri

import com.navercorp.android.videoeditor.model.VideoItem
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.tools.readFilePath

fun loadUriVideoItem(
    uri: Uri,
    context: Context,
    model: VideoEditorViewModel,
): VideoItem? {
    // A null path becomes empty, so the blank check below rejects it.
    val path = uri.readFilePath(context).orEmpty()
    val mimeType = model.getMimeTypeFromPath(path)

    return if (
        path.isNotBlank()
        && !mimeType.isNullOrBlank()
        && MediaFormatHelper.doFileValidationCheck(path, 500L)
    ) {
        VideoItem(
            path,
            mimeType,
        )
    } else {
        null
    }
}
