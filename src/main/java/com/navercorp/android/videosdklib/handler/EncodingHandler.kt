/*
 * Drains encoded output for one track (audio or video) from the encoder held by EncoderWrapper and
 * writes each sample to the muxer. Each encode call reports an EncodingStatus together with a
 * timestamp, where the timestamp is -1 when no sample was taken. Output-format changes are
 * forwarded to the muxer for that track. Any failure is wrapped in PlaybackException.
 */
package com.navercorp.android.videosdklib.handler

import android.media.MediaCodec
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.PlaybackException
import com.navercorp.android.videosdklib.wrapper.EncoderWrapper
import com.navercorp.android.videosdklib.wrapper.MediaMuxerWrapper

class EncodingHandler(val encoderWrapper: EncoderWrapper, val muxer: MediaMuxerWrapper) {
    /**
     * A single BufferInfo is reused for every dequeue and for both track types. Its contents are
     * meaningful only right after dequeueOutputBuffer fills it.
     */
    private var bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    @Throws(PlaybackException::class)
    fun encode(avType: AVType): Pair<EncodingStatus, Long> {
        try {
            val encoder = encoderWrapper.getEncoder(avType)
            val outTimeUs: Long
            // The loop repeats only after a buffer-set change or a codec-config buffer, and every
            // other outcome returns from it.
            while (true) {
                VideoSdkLibLogger.log("${avType.name} encode start")
                // A timeout of 0 polls without blocking. The logged time can still be left over
                // from a previous dequeue.
                val outputBufferId = encoder.dequeueOutputBuffer(bufferInfo, 0L)
                VideoSdkLibLogger.log("${avType.name} encode outputBufferId : $outputBufferId, time : ${bufferInfo.presentationTimeUs}")
                when (outputBufferId) {
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        VideoSdkLibLogger.log("${avType.name} encode later")
                        // -1 signals to the caller that no sample timestamp is available.
                        outTimeUs = -1
                        return Pair(EncodingStatus.ENCODE_TRY_LATER, outTimeUs)
                    }
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        VideoSdkLibLogger.log("${avType.name} encode format changed")
                        val mediaFormat = encoder.outputFormat
                        // The codec's new output format is handed to the muxer so that track can
                        // be set up before any samples are written for it.
                        muxer.setOutputFormat(avType, mediaFormat)
                        outTimeUs = -1
                        return Pair(EncodingStatus.ENCODE_FORMAT_CHANGE, outTimeUs)
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                        VideoSdkLibLogger.log("${avType.name} encode changed buffer")
                        // The wrapper refreshes its buffers for this track, and the loop dequeues
                        // again.
                        encoderWrapper.outputBuffersChanged(avType)
                    }
                    else -> {
                        when {
                            bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 ->  {
                                // The codec config data was pulled out and fed to the
                                // muxer when we got the INFO_OUTPUT_FORMAT_CHANGED
                                // status. Ignore it.
                                encoder.releaseOutputBuffer(outputBufferId, false)
                                VideoSdkLibLogger.log("${avType.name} encode config not yet")
                            }
                            else -> {
                                when {
                                    // Zero-size buffers, such as a bare end-of-stream marker, are
                                    // not written but are still released below.
                                    bufferInfo.size > 0 -> {
                                        VideoSdkLibLogger.log("${avType.name} encode rendering, bufferInfo.presentationTimeUs ${bufferInfo.presentationTimeUs}")
                                        val encodeData = encoderWrapper.getEncoderBuffer(avType)
                                        // The wrapper's current buffers are looked up after any
                                        // refresh, so the index matches the buffer set.
                                        val encodedData = encodeData.getOutputBuffer(outputBufferId)!!
                                        muxer.writeSampleData(avType, encodedData, bufferInfo)
                                    }
                                    else -> {
                                    }
                                }

                                // The buffer goes back to the codec only after the muxer has
                                // written its data, because the codec reuses that memory.
                                encoder.releaseOutputBuffer(outputBufferId, false)

                                when {
                                    // End of stream returns ENCODE_DONE with that buffer's
                                    // timestamp. Any other sample returns ENCODE_ADVANCE instead.
                                    bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0 -> {
                                        VideoSdkLibLogger.log("${avType.name} encode end of stream..")
                                        outTimeUs = bufferInfo.presentationTimeUs
                                        return Pair(EncodingStatus.ENCODE_DONE, outTimeUs)
                                    }
                                    else -> {
                                        VideoSdkLibLogger.log("${avType.name} encode advance")
                                        outTimeUs = bufferInfo.presentationTimeUs
                                        return Pair(EncodingStatus.ENCODE_ADVANCE, outTimeUs)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The message names the track type so the caller can tell audio failures from video
            // failures.
            throw PlaybackException("An exception occurred during $avType encoding.", e)
        }
    }
}
