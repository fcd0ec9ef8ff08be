/*
 * Runs a GLSurfaceView.Renderer on a dedicated thread that draws through EGL10 into this view's
 * SurfaceTexture. The UI thread and GLThread share one monitor, lock. Surface callbacks, pause,
 * resume, requestRender and setRenderMode set flags under it and notify. GLThread waits on it,
 * builds EGL when it has a surface and is not paused, and calls the renderer and swaps buffers
 * outside the lock. Surface, pause and render calls do nothing until setRenderer has started a
 * thread. Changing the texture, pausing and detaching block the caller until the GL thread has let
 * go of what it held.
 */
package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * TextureView that drives a {@link GLSurfaceView.Renderer} from its own GL thread, the way GLSurfaceView does for
 * a SurfaceView: an EGL context and window surface on this view's SurfaceTexture, rendering continuously or only
 * on request, and the EGL context released on pause, when the texture goes away and when the view is detached.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * In WHEN_DIRTY mode a frame is drawn only after requestRender or a surface or resume change.
     * In CONTINUOUSLY mode the next frame starts as soon as the last swap returns.
     */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * EGL attribute key and renderable-type bits that EGL10 does not declare; createEgl picks one
     * bit from eglContextClientVersion.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES_BIT = 1;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;

    /**
     * Guards every GLThread flag and EGL handle, and renderMode. Each change is followed by
     * notifyAll so the GL thread and any blocked caller check again.
     */
    private final Object lock = new Object();
    private GLSurfaceView.Renderer renderer;
    private GLThread glThread;
    private boolean detached;
    /**
     * Read in createEgl, so this value and configSizes take effect when the next EGL context is
     * built. The value 1 selects the ES1 bit.
     */
    private int eglContextClientVersion = 1;
    /**
     * The order is red, green, blue, alpha, depth, stencil. The default is 8 bits per color, no
     * alpha, 16-bit depth and no stencil.
     */
    private int[] configSizes = {8, 8, 8, 0, 16, 0};
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        configSizes = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    /**
     * Starts the GL thread; like GLSurfaceView, a view takes one renderer only.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        if (glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        // The thread waits for a surface before any EGL call, so this can run before the texture
        // exists.
        this.renderer = renderer;
        glThread = new GLThread();
        glThread.start();
    }

    public void setRenderMode(int renderMode) {
        // The notify wakes a waiting GL thread, so switching to continuous mode starts drawing at
        // once.
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestRender() {
        if (glThread != null) {
            glThread.requestRender();
        }
    }

    public void onPause() {
        if (glThread != null) {
            glThread.setPaused(true);
        }
    }

    public void onResume() {
        if (glThread != null) {
            glThread.setPaused(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached and attached again gets a new GL thread for the same renderer.
        if (detached && renderer != null) {
            glThread = new GLThread();
            glThread.start();
        }
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            // Blocks the UI thread until the GL thread has ended and freed its EGL objects.
            // Setting detached lets onAttachedToWindow start a new thread.
            glThread.requestExitAndWait();
        }
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.setSurface(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The same SurfaceTexture arrives here, so setSurface skips its wait and only marks the
        // size as changed. onSurfaceChanged then runs before the next frame.
        if (glThread != null) {
            glThread.setSurface(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            // Returns only after the GL thread has dropped its window surface. Returning true then
            // tells the TextureView to release the SurfaceTexture itself.
            glThread.setSurface(null, 0, 0);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {
        private SurfaceTexture surface;
        private int width;
        private int height;
        /**
         * Both start true, so the first frame on a surface calls onSurfaceChanged and is drawn
         * even in WHEN_DIRTY mode.
         */
        private boolean sizeChanged = true;
        private boolean renderRequested = true;
        private boolean paused;
        private boolean exitRequested;
        /**
         * Set in run's finally block; waitWhile checks it so no caller keeps waiting on a finished
         * thread.
         */
        private boolean exited;

        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLConfig eglConfig;
        private EGLContext eglContext;
        private EGLSurface eglSurface;
        private GL10 gl;

        GLThread() {
            setName("GLTextureView GLThread");
        }

        void requestRender() {
            synchronized (lock) {
                renderRequested = true;
                lock.notifyAll();
            }
        }

        /**
         * Returns once the GL thread has let go of the old texture, so a destroyed texture is never drawn on.
         */
        void setSurface(SurfaceTexture surface, int width, int height) {
            synchronized (lock) {
                // A different texture, including null, must be let go of first. Clearing the field
                // makes the GL thread release EGL on its next check. The wait ends when eglSurface
                // is null, the thread has ended, or the caller is interrupted.
                if (this.surface != surface) {
                    this.surface = null;
                    lock.notifyAll();
                    waitWhile(() -> eglSurface != null);
                }
                this.surface = surface;
                this.width = width;
                this.height = height;
                sizeChanged = true;
                renderRequested = true;
                lock.notifyAll();
            }
        }

        /**
         * Pausing waits until the GL thread has released its EGL context.
         */
        void setPaused(boolean paused) {
            synchronized (lock) {
                this.paused = paused;
                // Resuming with a render request draws one frame even in WHEN_DIRTY mode. Pausing
                // released the context, so that frame rebuilds EGL and calls onSurfaceCreated
                // again.
                renderRequested = true;
                lock.notifyAll();
                if (paused) {
                    waitWhile(() -> eglContext != null);
                }
            }
        }

        void requestExitAndWait() {
            synchronized (lock) {
                exitRequested = true;
                lock.notifyAll();
                // The condition is always true, so the wait ends only when the thread has exited
                // or died, or the caller is interrupted.
                waitWhile(() -> true);
            }
        }

        private void waitWhile(java.util.function.BooleanSupplier condition) {
            // lock.wait releases the monitor while waiting, which lets the GL thread take it,
            // release EGL and notify.
            while (!exited && isAlive() && condition.getAsBoolean()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the wait abandoned, so the caller may
                    // return before the GL thread has finished.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        @Override
        public void run() {
            try {
                // InterruptedException from lock.wait ends the loop. Other exceptions, such as an
                // EGL setup failure, also pass through finally, so EGL is released and waiters are
                // woken either way.
                guardedRun();
            } catch (InterruptedException ignored) {
                // Ends the thread.
            } finally {
                synchronized (lock) {
                    releaseEgl();
                    exited = true;
                    lock.notifyAll();
                }
            }
        }

        private void guardedRun() throws InterruptedException {
            while (true) {
                boolean created = false;
                boolean resized;
                int frameWidth;
                int frameHeight;
                synchronized (lock) {
                    // Waits under the lock until there is something to draw. While paused or
                    // without a surface, it releases EGL once and notifies callers blocked in
                    // setSurface or setPaused.
                    while (true) {
                        if (exitRequested) {
                            return;
                        }
                        if (paused || surface == null) {
                            if (eglContext != null) {
                                releaseEgl();
                                lock.notifyAll();
                            }
                        } else if (renderRequested || renderMode == RENDERMODE_CONTINUOUSLY) {
                            break;
                        }
                        lock.wait();
                    }
                    // After a release eglSurface is null, so the next frame rebuilds display,
                    // context and surface and reports onSurfaceCreated.
                    if (eglSurface == null) {
                        createEgl(surface);
                        created = true;
                    }
                    // A new surface sets created, so onSurfaceChanged runs even when sizeChanged
                    // is false. Width and height are copied so the renderer sees one consistent
                    // size outside the lock.
                    resized = sizeChanged || created;
                    sizeChanged = false;
                    renderRequested = false;
                    frameWidth = width;
                    frameHeight = height;
                }
                // Renderer calls run without the lock, so UI-thread calls are not held up while a
                // frame is drawn.
                if (created) {
                    renderer.onSurfaceCreated(gl, eglConfig);
                }
                if (resized) {
                    renderer.onSurfaceChanged(gl, frameWidth, frameHeight);
                }
                renderer.onDrawFrame(gl);
                if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                    // The context or the surface is lost: the next frame starts on new ones.
                    synchronized (lock) {
                        releaseEgl();
                        // Setting renderRequested makes a WHEN_DIRTY view redraw on the rebuilt
                        // surface instead of waiting for another request.
                        renderRequested = true;
                    }
                }
            }
        }

        private void createEgl(SurfaceTexture texture) {
            egl = (EGL10) EGLContext.getEGL();
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // Each build initializes the display again, because releaseEgl terminates it.
            if (eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
                throw new RuntimeException("eglInitialize failed: " + egl.eglGetError());
            }
            // For example, version 2 picks the ES2 bit, 3 or more picks the ES3 bit, and any other
            // value picks the ES1 bit.
            int renderableType = eglContextClientVersion >= 3 ? EGL_OPENGL_ES3_BIT_KHR
                    : eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT;
            int[] attributes = {
                    EGL10.EGL_RED_SIZE, configSizes[0],
                    EGL10.EGL_GREEN_SIZE, configSizes[1],
                    EGL10.EGL_BLUE_SIZE, configSizes[2],
                    EGL10.EGL_ALPHA_SIZE, configSizes[3],
                    EGL10.EGL_DEPTH_SIZE, configSizes[4],
                    EGL10.EGL_STENCIL_SIZE, configSizes[5],
                    EGL10.EGL_RENDERABLE_TYPE, renderableType,
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only the first matching config is requested and used.
            if (!egl.eglChooseConfig(eglDisplay, attributes, configs, 1, count) || count[0] == 0) {
                throw new IllegalArgumentException("No EGL config matches the requested sizes.");
            }
            eglConfig = configs[0];
            int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE};
            eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttributes);
            if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
                // The handle is reset to null on failure, so releaseEgl in run's finally does not
                // try to destroy it.
                eglContext = null;
                throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
            }
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);
            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                eglSurface = null;
                throw new RuntimeException("eglCreateWindowSurface failed: " + egl.eglGetError());
            }
            // Binds the context to this GL thread, where every later renderer call runs.
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed: " + egl.eglGetError());
            }
            gl = (GL10) eglContext.getGL();
        }

        private void releaseEgl() {
            // egl is null before the first build and after each release, so a repeated call, such
            // as the one in run's finally, does nothing.
            if (egl == null) {
                return;
            }
            // The context is unbound before the surface and context are destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (eglSurface != null) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
            if (eglContext != null) {
                egl.eglDestroyContext(eglDisplay, eglContext);
                eglContext = null;
            }
            egl.eglTerminate(eglDisplay);
            egl = null;
            gl = null;
        }
    }
}
