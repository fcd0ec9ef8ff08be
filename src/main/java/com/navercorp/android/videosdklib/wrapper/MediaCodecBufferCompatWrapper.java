package com.navercorp.android.videosdklib.wrapper;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * A codec's input and output buffers by index: the codec's own getInputBuffer/getOutputBuffer
 * from API 21, the buffer arrays (refreshed by onOutputBufferChanged) before it.
 */
public class MediaCodecBufferCompatWrapper {
    private final MediaCodec codec;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    @SuppressWarnings("deprecation")
    public MediaCodecBufferCompatWrapper(MediaCodec codec) {
        this.codec = codec;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
    }

    public ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getInputBuffer(index);
        }
        ByteBuffer buffer = inputBuffers[index];
        buffer.clear();
        return buffer;
    }

    public ByteBuffer getOutputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getOutputBuffer(index);
        }
        return outputBuffers[index];
    }

    /**
     * After INFO_OUTPUT_BUFFERS_CHANGED: takes the codec's new output buffers.
     */
    @SuppressWarnings("deprecation")
    public void onOutputBufferChanged(MediaCodec codec) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            outputBuffers = codec.getOutputBuffers();
        }
    }
}
