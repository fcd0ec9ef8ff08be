/*
 * Prepares the pieces for encoding a GIF into an MP4 file: an encoder sized to the GIF's frame,
 * the input surface it reads from, a muxer and a rendering handler bound to that surface. Property
 * initializers run in declaration order, so the encoder is configured, its surface made current
 * and the encoder started before the muxer and handler are built. release frees the handler, then
 * the encoder, then the muxer.
 */
package com.navercorp.android.videosdklib.transcoder

import android.annotation.TargetApi
import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import com.bumptech.glide.gifdecoder.GifDecoder
import com.navercorp.android.videosdklib.format.OutputFormat
import com.navercorp.android.videosdklib.format.OutputFormatGenerator
import com.navercorp.android.videosdklib.handler.VideoRenderingHandler
import com.navercorp.android.videosdklib.tools.FileIOHelper
import com.navercorp.android.videosdklib.wrapper.InputSurface
import java.io.File
import java.util.Random

@TargetApi(18)
class GifToVideoAttributes(context: Context, val gifDecoder: GifDecoder) {
    /**
     * The name joins the current time in milliseconds with a random number from 0 to 9999, so
     * files created in the same millisecond rarely clash.
     */
    val outputPath = File(FileIOHelper.getGifCacheDirectory(), "${System.currentTimeMillis()}_${Random().nextInt(10000)}.mp4").path

    val bufferInfo = MediaCodec.BufferInfo()

    val videoEncodingFormat = OutputFormatGenerator.createOutputVideoFormat(
        makeEven(gifDecoder.width), makeEven(gifDecoder.height), OutputFormat.FORMAT_360P.videoBitrate
    )
    val encoder = MediaCodec.createEncoderByType(videoEncodingFormat.getString(MediaFormat.KEY_MIME)!!).apply {
        configure(videoEncodingFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    }
    val inputSurface = InputSurface(encoder.createInputSurface()).apply {
        makeCurrent()
    }

    init {
        // The input surface has to be created before the encoder is started
        encoder.start()
    }

    val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    internal val renderingHandler = VideoRenderingHandler(context, inputSurface)

    /**
     * Odd sizes drop by one before reaching the encoder format: a width of 301 becomes 300, while
     * 300 stays 300.
     */
    private fun makeEven(value: Int): Int {
        return if (value % 2 == 0) value else value - 1
    }

    fun release() {
        renderingHandler.release()
        encoder.release()
        muxer.release()
    }
}
