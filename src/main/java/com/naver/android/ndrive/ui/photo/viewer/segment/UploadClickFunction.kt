/*
 * Wraps a TaskSegment as a no-argument function that calls doUpload.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

class UploadClickFunction(private val segment: TaskSegment) : () -> Unit {
    override fun invoke() {
        segment.doUpload()
    }
}
