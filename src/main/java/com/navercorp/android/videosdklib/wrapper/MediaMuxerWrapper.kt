/*
 * Wraps Android's MediaMuxer to write an MPEG-4 file. Track setup and start wait until
 * setOutputFormat has supplied the video format, and the audio format as well unless videoOnly is
 * set. Samples that arrive before that are copied into one shared buffer and recorded as
 * SampleInfo entries. Once both formats are known, tryStartMuxer adds the tracks, starts the muxer
 * and replays those samples in arrival order. After that, writeSampleData passes samples straight
 * to the muxer.
 */
package com.navercorp.android.videosdklib.wrapper

import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import androidx.annotation.RequiresApi
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import java.io.FileDescriptor
import java.nio.ByteBuffer
import java.nio.ByteOrder

@TargetApi(18)
class MediaMuxerWrapper(
    private val videoOnly: Boolean = false
) {

    /**
     * Recording the path lets the output check in tryStartMuxer pass.
     */
    constructor(path: String, videoOnly: Boolean = false) : this(videoOnly) {
        this.path = path
        muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    constructor(fileDescriptor: FileDescriptor, videoOnly: Boolean = false) : this(videoOnly) {
        this.fileDescriptor = fileDescriptor
        muxer = MediaMuxer(fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    companion object {
        /**
         * Holds 64 KiB of pending sample bytes. If pending samples together exceed this, put
         * throws BufferOverflowException.
         */
        private const val bufferSize = 64 * 0x400
    }

    /**
     * The primary constructor alone never sets this, which is why writeSampleData, stop and
     * release check isInitialized.
     */
    private lateinit var muxer: MediaMuxer
    private var path: String? = null
    private var fileDescriptor: FileDescriptor? = null
    private val sampleInfoList = ArrayList<SampleInfo>()
    private var started = false
    /**
     * Track indices come from addTrack and only hold once started is true.
     */
    private var videoTrackIndex = 0
    private var audioTrackIndex = 0
    private var videoFormat: MediaFormat? = null
    private var audioFormat: MediaFormat? = null
    private var byteBuffer: ByteBuffer? = null
    private val bufferInfo = MediaCodec.BufferInfo()


    private fun trackIndexOf(type: AVType) = when (type) {
        AVType.VIDEO -> videoTrackIndex
        AVType.AUDIO -> audioTrackIndex
    }


    private fun tryStartMuxer() {
        // The muxer cannot start until every needed format is known and an output target exists.
        if (videoFormat == null || (!videoOnly && audioFormat == null) || (path == null && fileDescriptor == null)) {
            started = false
            return
        }

        started = true

        videoTrackIndex = muxer.addTrack(videoFormat!!)
        VideoSdkLibLogger.log(
            MediaMuxerWrapper::class.java.simpleName,
            "Added track # $videoTrackIndex with ${videoFormat?.getString(MediaFormat.KEY_MIME)} to muxer")

        if (!videoOnly) {
            audioTrackIndex = muxer.addTrack(audioFormat!!)
            VideoSdkLibLogger.log(
                MediaMuxerWrapper::class.java.simpleName,
                "Added track # $audioTrackIndex with ${audioFormat?.getString(MediaFormat.KEY_MIME)} to muxer")
        }

        muxer.start()

        // flip sets position to 0 and limit to the bytes written. For example, pending samples of
        // 1000 and 500 bytes give a limit of 1500.
        if (byteBuffer == null) byteBuffer = ByteBuffer.allocate(0)
        byteBuffer!!.flip()

        VideoSdkLibLogger.log(MediaMuxerWrapper::class.java.simpleName, "Output format determined, writing ${sampleInfoList.size} samples / ${byteBuffer!!.limit()} bytes to muxer.")
        // Flush the samples buffered before the muxer could be started
        var offset = 0
        // Offsets accumulate in list order, so the 1000-byte sample is read from offset 0 and the
        // 500-byte one from offset 1000. Both media types advance the same offset because they
        // share one buffer.
        sampleInfoList.forEach { sample ->
            when (sample.avType) {
                AVType.VIDEO -> {
                    sample.writeToBufferInfo(bufferInfo, offset)
                    offset += sample.size
                }
                AVType.AUDIO -> {
                    sample.writeToBufferInfo(bufferInfo, offset)
                    offset += sample.size
                }
            }
            // The single bufferInfo field is overwritten for each replayed sample.
            muxer.writeSampleData(trackIndexOf(sample.avType), byteBuffer!!, bufferInfo)
        }

        sampleInfoList.clear()
        // Dropping the buffer frees it, since every later sample goes straight to the muxer.
        byteBuffer = null
    }

    fun setOutputFormat(avType: AVType, format: MediaFormat) {
        when(avType) {
            AVType.VIDEO -> this.videoFormat = format
            AVType.AUDIO -> this.audioFormat = format
        }
        tryStartMuxer()
    }

    fun writeSampleData(avType: AVType, byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        if (::muxer.isInitialized && started) {
            muxer.writeSampleData(trackIndexOf(avType), byteBuffer, bufferInfo)
        } else {
            // Muxer not started yet: keep the sample until all output formats are known
            byteBuffer.limit(bufferInfo.offset + bufferInfo.size)
            byteBuffer.position(bufferInfo.offset)

            if (this.byteBuffer == null) {
                this.byteBuffer =
                    ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder())
            }

            this.byteBuffer!!.put(byteBuffer)
            sampleInfoList.add(
                SampleInfo(avType, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags)
            )
        }
    }

    fun stop() {
        if (!::muxer.isInitialized) return

        muxer.stop()
    }

    fun release() {
        if (!::muxer.isInitialized) return
        muxer.release()
    }

    private data class SampleInfo(
        val avType: AVType,
        val size: Int,
        val presentationTimeUs: Long,
        val bufferFlags: Int
    ) {
        /**
         * The offset points into the shared pending buffer, not the buffer the sample originally
         * came from.
         */
        fun writeToBufferInfo(bufferInfo: MediaCodec.BufferInfo, offset: Int) {
            bufferInfo.set(offset, size, presentationTimeUs, bufferFlags)
        }
    }
}
