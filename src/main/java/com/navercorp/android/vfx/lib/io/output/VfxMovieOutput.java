/*
 * Encodes the rendered image into a video file while rendering goes on. create sets up a
 * surface-input encoder, a muxer and an EGL window surface over the encoder's input, and must run
 * on the thread whose EGL context is current. After each frame, onPostDrawFrame switches to that
 * surface, draws the image, stamps and submits it, switches back and moves finished output from
 * the encoder into the muxer. stopEncoding drains the rest and releases everything; after a failed
 * start the encoder is null and every frame is skipped.
 */
package com.navercorp.android.vfx.lib.io.output;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.listener.TextureMovieEncodeListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the renderer's output to an H.264 MP4 file (path/fileName.mp4): every frame the image
 * is drawn, through the vertex matrix, into a window surface over the encoder's input that shares
 * the renderer's EGL context, stamped with the frame's timestamp, and the encoder's output goes to
 * a muxer. stopEncoding ends the stream, finishes the file and hands it to the listener.
 */
public class VfxMovieOutput extends VfxBaseIO {
    private static final String TAG = "VfxMovieOutput";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final File outputFile;
    private final int width;
    private final int height;
    private final int bitRate;
    private final float[] matrix;

    private MediaCodec encoder;
    private MediaMuxer muxer;
    private Surface inputSurface;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * trackIndex stays -1 and muxerStarted false until the encoder reports its output format;
     * samples are only written after that.
     */
    private int trackIndex = -1;
    private boolean muxerStarted = false;
    /**
     * Timestamp of the first recorded frame, -1 until it arrives; later frames are stamped
     * relative to it.
     */
    private long firstTimestamp = -1L;
    /**
     * Reused by every dequeueOutputBuffer call.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public VfxMovieOutput(VfxContext context, String path, String fileName, int width, int height, int bitRate, float[] matrix) {
        super(context, null, false, false);
        this.outputFile = new File(path, fileName.endsWith(".mp4") ? fileName : fileName + ".mp4");
        // The encoder wants even sizes.
        this.width = width & ~1;
        this.height = height & ~1;
        this.bitRate = bitRate;
        this.matrix = matrix;
    }

    @Override
    public void create() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // Surface colour format: frames reach the encoder through inputSurface, not as filled
            // buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be made after configure and before start.
            inputSurface = encoder.createInputSurface();
            encoder.start();

            File parent = outputFile.getParentFile();
            // Missing parent folders are made first, because the muxer opens the file at this
            // path.
            if (parent != null && !parent.exists()) parent.mkdirs();
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Reads the current EGL display and context, so the renderer's context must be current
            // on this thread.
            createEglSurface();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Failed to start recording.", e);
            // Tears down whatever was set up, leaving encoder null so onPostDrawFrame skips every
            // frame.
            releaseEncoder();
        }
    }

    private void createEglSurface() {
        eglDisplay = EGL14.eglGetCurrentDisplay();
        EGLContext eglContext = EGL14.eglGetCurrentContext();
        int[] configId = new int[1];
        // The window surface needs a config that matches the current context, so the context's own
        // config id is looked up and asked for again, this time also marked recordable.
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONFIG_ID, configId, 0);
        int[] attribs = {
                EGL14.EGL_CONFIG_ID, configId[0],
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            // The context's own config, even if not marked recordable.
            attribs = new int[] {EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE};
            EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0);
        }
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface, new int[] {EGL14.EGL_NONE}, 0);
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            // The exception is caught in create, which then releases the encoder.
            throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public void destroyInUIThread() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPreDrawFrame() {
    }

    /**
     * Draws the frame into the encoder's surface, then drains what the encoder has ready.
     */
    @Override
    public void onPostDrawFrame() {
        if (encoder == null || eglSurface == EGL14.EGL_NO_SURFACE || image == null || !image.isCreated()) {
            return;
        }
        // The renderer's current surfaces are saved so they can be made current again after
        // drawing into the encoder.
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext eglContext = EGL14.eglGetCurrentContext();
        // Keeps the same context, so the image's texture can be drawn into the encoder's surface.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        // The output matrix replaces the image's own only while drawing, and the old one is put
        // back afterwards; a null matrix keeps the image's own.
        float[] previousMatrix = image.getVertexMatrix();
        // A transform filter is created, used once over the whole width by height area and
        // released on every frame.
        VfxTransformFilter filter = new VfxTransformFilter();
        filter.create(context);
        if (matrix != null) image.setVertexMatrix(matrix);
        filter.drawFrame(null, image, new Rect(0, 0, width, height));
        filter.release();
        image.setVertexMatrix(previousMatrix);

        long timestamp = image.getTimestamp();
        if (firstTimestamp < 0) firstTimestamp = timestamp;
        // Stamped relative to the first frame, so the recording starts at time 0.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timestamp - firstTimestamp);
        // Swapping the buffers hands the finished frame to the encoder.
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);

        EGL14.eglMakeCurrent(eglDisplay, drawSurface, readSurface, eglContext);
        // Collects only the output that is ready now, without waiting.
        drain(false);
    }

    private void drain(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }
        while (true) {
            // The timeout is in microseconds: 0 while recording, and 10 ms per wait at the end,
            // where the loop goes on until the end-of-stream buffer comes out.
            int index = encoder.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format comes before any encoded data, and the muxer can start only
                // after its track has been added.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample; it goes to the muxer in the
                    // format passed to addTrack.
                    bufferInfo.size = 0;
                }
                // Data that arrives before the muxer has started is dropped.
                if (bufferInfo.size > 0 && muxerStarted && data != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Each dequeued buffer is given back to the encoder, whether or not it was
                // written.
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Ends the recording: the file is finished, given to the media scanner and to the listener
     * (null when nothing was recorded).
     */
    public void stopEncoding(Context context, final TextureMovieEncodeListener listener) {
        File result = null;
        if (encoder != null) {
            try {
                drain(true);
                // A file is reported only if the muxer got far enough to start.
                if (muxerStarted) result = outputFile;
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to finish recording.", e);
            }
        }
        // Runs even after a failed drain, so the muxer is still stopped and released.
        releaseEncoder();
        if (result != null && context != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] {result.getPath()}, null, null);
        }
        if (listener != null) {
            // Gets null when nothing was recorded or finishing failed.
            listener.onEncodingFinished(result);
        }
    }

    /**
     * Can be called more than once: each part is cleared or set to null after release, so later
     * calls skip it.
     */
    private void releaseEncoder() {
        // The EGL surface is destroyed before the Surface under it is released.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (encoder != null) {
            try {
                // A failing stop is ignored so that release still runs.
                encoder.stop();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                // MediaMuxer.stop throws on a muxer that never started, so it is called only after
                // start; a failed stop is logged and release goes on.
                if (muxerStarted) muxer.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to stop the muxer.", e);
            }
            muxer.release();
            muxer = null;
            muxerStarted = false;
        }
    }

    @Override
    public void release() {
        releaseEncoder();
        // Also drops the image this output draws.
        setImage(null);
    }
}
