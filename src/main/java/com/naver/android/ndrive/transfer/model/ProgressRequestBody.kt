/*
 * Streams a file as an OkHttp request body, starting at a byte offset. It copies up to 16384 bytes
 * per read while the Proceed check allows, and reports the running byte count to the listener.
 */
package com.naver.android.ndrive.transfer.model

import com.naver.android.ndrive.common.support.transfer.IntervalProgressHelper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source

class ProgressRequestBody(
    private val contentType: MediaType,
    private val file: File,
    private val startOffset: Long,
    private var proceed: Proceed,
    private val listener: ProgressListener,
) : RequestBody() {
    override fun contentType(): MediaType = contentType

    /**
     * The length leaves out skipped bytes: a 1000-byte file with startOffset 400 sends 600.
     */
    override fun contentLength(): Long = (file.length() - startOffset)

    override fun writeTo(sink: BufferedSink) {
        val progressHelper = IntervalProgressHelper()
        val fileInputStream = FileInputStream(file)
        if (startOffset > 0) fileInputStream.skip(startOffset)
        val source: Source = fileInputStream.source()
        var completed = 0L
        source.use {
            while (proceed.keepGoing()) {
                val read = source.read(sink.buffer, 16384L)
                if (read == -1L) {
                    break
                }
                // Counts only bytes written in this call, so progress excludes the skipped offset.
                completed += read
                sink.emitCompleteSegments()
                // Reports when the helper allows it, or once the count reaches the length, so the
                // final chunk is reported even between intervals.
                if (progressHelper.isPossibleNotify() || completed >= contentLength()) {
                    listener.onProgress(completed)
                }
            }
            // Pushes out any bytes still buffered, including when keepGoing ends the loop early.
            sink.flush()
        }
    }
}
