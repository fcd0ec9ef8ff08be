package com.navercorp.android.videosdklib.wrapper;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The Surface a decoder renders into: an external (OES) texture in the current EGL context, with
 * the SurfaceTexture and Surface over it. awaitNewImage waits for the next decoded frame and
 * latches it into the texture. Must be made and used on the thread whose EGL context is current.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final long FRAME_TIMEOUT_MS = 2500L;

    public SurfaceTexture mSurfaceTexture;
    private Surface surface;
    private final Object frameSyncObject = new Object();
    private boolean frameAvailable;

    private final int textureId;
    private final int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    private final int textureMinFilter = GLES20.GL_LINEAR;
    private final int textureMagFilter = GLES20.GL_LINEAR;
    private final int textureWrapS = GLES20.GL_CLAMP_TO_EDGE;
    private final int textureWrapT = GLES20.GL_CLAMP_TO_EDGE;
    private final int textureFormat = GLES20.GL_RGBA;

    public OutputSurface() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, textureMinFilter);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, textureMagFilter);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, textureWrapS);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, textureWrapT);
        GLES20.glBindTexture(textureTarget, 0);

        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(mSurfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameSyncObject) {
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }

    /**
     * Blocks until the decoder's next frame has arrived and updates the texture with it.
     *
     * @throws RuntimeException when no frame comes within the timeout
     */
    public void awaitNewImage() {
        synchronized (frameSyncObject) {
            long deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameSyncObject.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        mSurfaceTexture.updateTexImage();
    }

    public Surface getSurface() {
        return surface;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getTextureTarget() {
        return textureTarget;
    }

    public int getTextureMinFilter() {
        return textureMinFilter;
    }

    public int getTextureMagFilter() {
        return textureMagFilter;
    }

    public int getTextureWrapS() {
        return textureWrapS;
    }

    public int getTextureWrapT() {
        return textureWrapT;
    }

    public int getTextureFormat() {
        return textureFormat;
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
