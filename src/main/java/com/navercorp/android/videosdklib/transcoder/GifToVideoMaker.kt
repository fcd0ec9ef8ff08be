/*
 * Converts GIF files into video files on a background thread and reports the results on the main
 * thread. getVideoFromGif walks the paths in order. A cached result is reused if its output file
 * still exists, and a single-frame GIF is reported as its own path. Any other GIF is decoded with
 * Glide's StandardGifDecoder, rendered frame by frame into the encoder held by
 * GifToVideoAttributes, and drained into its muxer until end of stream. Successful results go into
 * the shared convertResults cache, and a counting callback delivers the collected list once every
 * path has produced a result.
 */
package com.navercorp.android.videosdklib.transcoder

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.wrapper.MediaCodecBufferCompatWrapper
import java.io.File
import java.util.Collections
import kotlin.concurrent.thread

@TargetApi(18)
internal object GifToVideoMaker {
    private val logTag: String = GifToVideoMaker::class.java.simpleName

    private fun renderNextFrame(
        i: Int,
        presentationTime: Long,
        attributes: GifToVideoAttributes
    ): Pair<Long, Int> {
        val gifDecoder = attributes.gifDecoder
        // Once every frame has been rendered, the index and time come back unchanged, so
        // encodeFrames keeps calling only to drain until the encoder reports end of stream.
        if (i >= gifDecoder.frameCount) {
            return Pair(presentationTime, i)
        }

        gifDecoder.advance()
        // Timestamps accumulate the delays: with delays of 100 ms and 50 ms, frame 0 is stamped
        // 100000 µs and frame 1 is stamped 150000 µs, so each frame is placed at the end of its
        // own delay.
        val time = computeFrameTime(presentationTime, gifDecoder, i)
        gifDecoder.nextFrame?.let { bitmap ->
            val byteCount = bitmap.byteCount
            val width = bitmap.width
            val hegith = bitmap.height
            VideoSdkLibLogger.log(logTag, "bitmap $bitmap, byteCount $byteCount, width $width, hegith $hegith")
            attributes.renderingHandler.renderBitmap(bitmap, 0, time)
        }

        // End of input is signalled right after the last frame is queued, which is what later lets
        // drainEncoder see the end-of-stream flag.
        if (isLastFrame(i, gifDecoder)) {
            attributes.encoder.signalEndOfInputStream()
        }

        return Pair(time, i + 1)

    }

    /**
     * Pulls every ready output buffer without waiting (timeout 0) and returns when the encoder has
     * nothing more for now or has reached end of stream; the wrapper is handed back so a refresh
     * after INFO_OUTPUT_BUFFERS_CHANGED carries over to the next call.
     */
    private fun drainEncoder(
        wrapper: MediaCodecBufferCompatWrapper,
        presentationTime: Long,
        attributes: GifToVideoAttributes
    ): Pair<Boolean, MediaCodecBufferCompatWrapper> {
        var wrapper: MediaCodecBufferCompatWrapper = wrapper
        var endOfStream = false
        loop@ while (true) {
            val encoder = attributes.encoder
            val bufferInfo = attributes.bufferInfo
            val muxer = attributes.muxer

            val outBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)
            when {
                outBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    VideoSdkLibLogger.log(logTag, "encode changed buffer")
                    wrapper.onOutputBufferChanged(encoder)
                }
                outBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    VideoSdkLibLogger.log(logTag, "encode format changed")
                    // The muxer can only be started after its track is added, and the format
                    // needed for the track is known only when the encoder reports it here.
                    muxer.addTrack(encoder.outputFormat)
                    muxer.start()
                }
                outBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    VideoSdkLibLogger.log(logTag, "encode later")
                    break@loop
                }
                else -> {
                    when {
                        // Codec config data is released without being written as a sample; the
                        // muxer gets it through the output format added above.
                        bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 -> {
                            encoder.releaseOutputBuffer(outBufferIndex, false)
                            VideoSdkLibLogger.log(logTag, "encode config not yet")
                        }
                        bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0 -> {
                            VideoSdkLibLogger.log(logTag, "encode end of stream")
                            encoder.releaseOutputBuffer(outBufferIndex, false)
                            // Both are stopped here to finish the file, and the returned flag
                            // tells encodeFrames to leave its loop.
                            encoder.stop()
                            muxer.stop()
                            endOfStream = true
                            break@loop
                        }
                        else -> {
                            wrapper.getOutputBuffer(outBufferIndex)?.let {
                                // Track 0 is the index of the single track added in the
                                // format-changed branch.
                                val track = 0
                                muxer.writeSampleData(track, it, bufferInfo)
                            }
                            encoder.releaseOutputBuffer(outBufferIndex, false)
                            VideoSdkLibLogger.log(logTag, "encode write! time on ${bufferInfo.presentationTimeUs}")
                        }
                    }
                }
            }
        }
        return Pair(endOfStream, wrapper)
    }

    /**
     * Gives the decoder fresh allocations with no pooling: bitmaps are recycled on release, while
     * arrays are left to the garbage collector.
     */
    class SimpleBitmapProvider : GifDecoder.BitmapProvider {
        override fun release(bitmap: Bitmap) {
            if(bitmap.isRecycled.not()) {
                bitmap.recycle()
            }
        }

        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return Bitmap.createBitmap(width, height, config)
        }

        override fun obtainByteArray(size: Int): ByteArray {
            return ByteArray(size)
        }

        override fun release(bytes: ByteArray) {

        }

        override fun obtainIntArray(size: Int): IntArray {
            return IntArray(size)
        }

        override fun release(array: IntArray) {

        }
    }

    private fun isLastFrame(
        i: Int,
        gifDecoder: GifDecoder
    ): Boolean = i == gifDecoder.frameCount - 1

    /**
     * Sums the per-frame delays in the milliseconds the decoder returns, so the total is in
     * milliseconds too.
     */
    private fun getTotalDuration(gifDecoder: GifDecoder): Long {
        var sum = 0L
        for (frameIndex in 0 until gifDecoder.frameCount) {
            sum += gifDecoder.getDelay(frameIndex)
        }
        return sum
    }

    // frame delay is in milliseconds, presentation time in microseconds
    private fun computeFrameTime(
        presentationTime: Long,
        gifDecoder: GifDecoder,
        i: Int
    ) = presentationTime + gifDecoder.getDelay(i) * 1000


    /**
     * Alternates rendering one frame with one non-blocking drain, so input and output advance
     * together; the loop ends only when drainEncoder sees end of stream, which follows the signal
     * sent after the last frame.
     */
    private fun encodeFrames(attributes: GifToVideoAttributes) {
        var endOfStream: Boolean
        var inputWrapper = MediaCodecBufferCompatWrapper(attributes.encoder)
        var presentationTime = 0L
        var index = 0
        do {
            index.let {
                val (newTime, newIndex) = renderNextFrame(it, presentationTime, attributes)
                presentationTime = newTime
                index = newIndex
            }

            VideoSdkLibLogger.log(logTag, "presentationTime $presentationTime")
            drainEncoder(
                wrapper = inputWrapper,
                presentationTime = presentationTime,
                attributes = attributes
            ).let {
                endOfStream = it.first
                inputWrapper = it.second
            }
        } while (!endOfStream)
    }

    /**
     * Reads the whole file into memory and throws IllegalStateException unless the decoder reports
     * STATUS_OK and at least one frame; any failure is logged and rethrown to the caller.
     */
    private fun decodeGif(path: String): GifDecoder {
        val gifDecoder = StandardGifDecoder(SimpleBitmapProvider()).apply {
            try {
                val file = File(path)
                val bytes = file.readBytes()
                val status = this.read(bytes)
                if (status != GifDecoder.STATUS_OK || frameCount <= 0) {
                    throw IllegalStateException("gif read status $status")
                }
            } catch(e: Throwable) {
                VideoSdkLibLogger.log(logTag, "error while getFileBytes")
                throw e
            }
        }
        return gifDecoder
    }

    /**
     * Counts the delivered results and, on the result that brings the count to fileCounts, posts
     * the whole list to the main looper. receiveCounts starts at 1 and is compared before
     * incrementing, so with three files the third result checks 3 >= 3 and triggers the post. With
     * an empty path list the callback is never invoked, so the listener never fires.
     */
    private fun createResultListener(fileCounts: Int, results: ArrayList<GifToVideoResult>, gifToVideoListener: (ArrayList<GifToVideoResult>) -> Unit): (GifToVideoResult) -> Unit {
        var receiveCounts = 1

        return { result ->
            VideoSdkLibLogger.log(logTag, "result $result, receiveCounts $receiveCounts, fileCounts $fileCounts")

            results.add(result)

            val all = hasReceivedAll(receiveCounts++, fileCounts)
            if (all) {
                VideoSdkLibLogger.log(logTag, "matched receiveCounts ${receiveCounts - 1}, fileCounts $fileCounts")

                Handler(Looper.getMainLooper()).post {
                    VideoSdkLibLogger.log(logTag, "post")
                    gifToVideoListener(results)
                }
            }
        }
    }

    /**
     * Process-wide cache of successful conversions shared by every getVideoFromGif call;
     * tryLoadCachedResult also locks it explicitly while iterating.
     */
    private val convertResults = Collections.synchronizedList(arrayListOf<GifToVideoResult>())

    private fun tryLoadCachedResult(path: String, gifToVideoListener: (GifToVideoResult) -> Unit): Boolean {
        var matched = false

        synchronized(convertResults) {
            val cached = arrayListOf<GifToVideoResult>()
            convertResults.forEach {
                // An entry is reused only while its output file is still on disk; single-frame
                // entries point at the source GIF itself.
                if (it.localFilePath == path && File(it.outputPath).exists()) {
                    cached.add(it)
                }
            }

            cached.firstOrNull()?.let {
                matched = true
                VideoSdkLibLogger.log(logTag, "read cache, path : $path")
                gifToVideoListener(it)
            }
        }

        return matched
    }

    /**
     * Returns the summed frame delays, or Long.MAX_VALUE for a single-frame GIF that has no
     * animation length; decoding errors propagate as thrown by decodeGif.
     */
    fun getGifDuration(localFilePath: String): Long {
        return decodeGif(localFilePath)
            .let {
                if (it.isSingleFrame()) {
                    Long.MAX_VALUE
                } else {
                    getTotalDuration(it)
                }
            }
    }

    fun getVideoFromGif(
        context: Context,
        localFilePaths: List<String>,
        gifToVideoListener: (ArrayList<GifToVideoResult>) -> Unit
    ) {
        val results = arrayListOf<GifToVideoResult>()
        val callback = createResultListener(localFilePaths.size, results, gifToVideoListener)


        // Files are processed one after another on this single thread, and every branch below, the
        // catch included, reports the path through the callback so the count can reach fileCounts.
        thread(name = "gifDecoderThread") {

            localFilePaths.forEach { path ->
                VideoSdkLibLogger.log(logTag, "path : $path")

                try {
                    if (tryLoadCachedResult(path, callback)) { return@forEach }
                    val gifDecoder = decodeGif(path)
                    VideoSdkLibLogger.log(logTag, "gifDecoder width : ${gifDecoder.width}, height : ${gifDecoder.height}")


                    if (gifDecoder.isSingleFrame()) {
                        // A single-frame GIF is not encoded: the source path is reported as the
                        // output, with animated set to false.
                        GifToVideoResult(path, true, path, animated = false)
                            .let { callback(it); convertResults.add(it) }
                        return@forEach
                    }

                    val attributes = GifToVideoAttributes(context, gifDecoder)
                    // Attributes are released even when encoding throws; the error then reaches
                    // the outer catch and is reported as unsuccessful.
                    try {
                        encodeFrames(attributes)
                    } finally {
                        attributes.release()
                    }

                    GifToVideoResult(path, true, attributes.outputPath)
                        .let { callback(it); convertResults.add(it) }
                } catch (t: Throwable) {
                    VideoSdkLibLogger.log(logTag, "error while make gif video path : $path")
                    // Failures carry an empty output path and are not cached, so a later call
                    // tries the file again.
                    callback(GifToVideoResult(path, false))
                }


            }
        }
    }

    /**
     * decodeGif already rejects zero frames, so for its decoders this means exactly one frame.
     */
    private fun GifDecoder.isSingleFrame(): Boolean = frameCount <= 1

    internal fun hasReceivedAll(receiveCounts: Int, fileCounts: Int): Boolean = receiveCounts >= fileCounts
}
