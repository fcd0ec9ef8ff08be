/*
 * Wraps a TaskSegment as a no-argument function that calls doDownload.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

class DownloadClickFunction(private val segment: TaskSegment) : () -> Unit {
    override fun invoke() {
        segment.doDownload()
    }
}
