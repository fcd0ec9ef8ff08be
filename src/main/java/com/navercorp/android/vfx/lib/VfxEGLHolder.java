/*
 * Sets up and tears down an EGL display, an OpenGL ES 2 context and a surface, which is either an
 * offscreen pbuffer or a window surface on a SurfaceTexture. Both create methods release any
 * earlier setup first, pick an RGBA 8888 config with no depth or stencil, create the context
 * (optionally sharing GL objects with another context) and make it current on the calling thread.
 * makeCurrent and makeUnCurrent later rebind or unbind it, and releaseEGL destroys everything and
 * resets the fields to the EGL empty values.
 */
package com.navercorp.android.vfx.lib;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class VfxEGLHolder {
  private EGL10 egl;
  private EGLDisplay display;
  private EGLContext eglContext;
  private EGLSurface surface;
  private EGLConfig config;
  @SuppressWarnings("unused")
  private GL10 gl;
  /**
   * Set to -1 by releaseEGL.
   */
  private int width, height;

  public void createOffscreenEGL(int width, int height) {
    // Passes no shared context, so the new context shares no GL objects with any other.
    createOffscreenEGL(width, height, EGL10.EGL_NO_CONTEXT);
  }

  public void createOnscreenEGL(SurfaceTexture texture, int width, int height) {
    createOnscreenEGL(texture, width, height, EGL10.EGL_NO_CONTEXT);
  }

  public void createOffscreenEGL(int width, int height, EGLContext sharedContext) {
    // Recreating on the same holder first destroys the old context and surface.
    if (this.eglContext != null) {
      releaseEGL();
    }

    this.width = width;
    this.height = height;

    int[] version = new int[2];
    // The pbuffer size comes from the EGL_WIDTH and EGL_HEIGHT attributes, and the list ends with
    // EGL_NONE.
    int[] surfaceAttribs = {
        EGL10.EGL_WIDTH, width,
        EGL10.EGL_HEIGHT, height,
        EGL10.EGL_NONE
    };

    this.egl = (EGL10) EGLContext.getEGL();
    this.display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    if (this.display == EGL10.EGL_NO_DISPLAY) {
      throw new RuntimeException("Unable to get EGL10 display");
    }

    // The display is set to null before throwing.
    if (!egl.eglInitialize(this.display, version)) {
      this.display = null;
      throw new RuntimeException("Unable to initialize EGL14");
    }

    this.config = chooseEglConfig();
    if (this.config == null) {
      throw new RuntimeException("Unable to find a suitable EGLConfig");
    }

    // Requests an OpenGL ES 2.0 context, matching the ES2 renderable type asked for in
    // chooseEglConfig.
    int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
    this.eglContext = egl.eglCreateContext(this.display, this.config, sharedContext,
        contextAttribs);
    this.surface = egl.eglCreatePbufferSurface(this.display, this.config, surfaceAttribs);
    // The context is bound to the calling thread, so GL calls for it have to come from that thread
    // unless makeCurrent is called on another one.
    egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext);
    this.gl = (GL10) this.eglContext.getGL();
  }

  public void createOnscreenEGL(SurfaceTexture surfaceTexture, int width, int height,
                                EGLContext sharedContext) {
    if (this.eglContext != null) {
      releaseEGL();
    }

    this.width = width;
    this.height = height;

    int[] version = new int[2];

    this.egl = (EGL10) EGLContext.getEGL();
    this.display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    if (this.display == EGL10.EGL_NO_DISPLAY) {
      throw new RuntimeException("Unable to get EGL10 display");
    }

    if (!egl.eglInitialize(this.display, version)) {
      this.display = null;
      throw new RuntimeException("Unable to initialize EGL14");
    }

    this.config = chooseEglConfig();
    if (this.config == null) {
      throw new RuntimeException("Unable to find a suitable EGLConfig");
    }

    int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
    this.eglContext = egl.eglCreateContext(this.display, this.config, sharedContext, contextAttribs);
    // The window surface draws into the given SurfaceTexture with default attributes.
    this.surface = egl.eglCreateWindowSurface(display, config, surfaceTexture,
        new int[]{EGL10.EGL_NONE});
    egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext);
    this.gl = (GL10) this.eglContext.getGL();
  }

  private EGLConfig chooseEglConfig() {
    int[] configsCount = new int[1];
    EGLConfig[] configs = new EGLConfig[1];
    // Requests 8 bits for each colour channel including alpha, no depth or stencil buffer, and ES2
    // support.
    int[] configSpec = new int[]{
        EGL14.EGL_DEPTH_SIZE, 0,
        EGL14.EGL_STENCIL_SIZE, 0,
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL14.EGL_NONE
    };
    // Only one config is asked for; a call that succeeds but finds no match leaves configs[0]
    // null, which the callers turn into an exception.
    if (!egl.eglChooseConfig(this.display, configSpec, configs, configs.length, configsCount)) {
      Log.w("ImageEglSurface", "unable to find RGB8888  EGLConfig");
      return null;
    }
    return configs[0];
  }

  public EGLContext getEGLContext() {
    return this.eglContext;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void makeCurrent() {
    this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext);
  }

  public void makeUnCurrent() {
    // Unbinds any context and surface from the calling thread without destroying them.
    this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
  }

  public void releaseEGL() {
    // The surface is destroyed first, the context is then unbound and destroyed, and the display
    // is terminated last.
    egl.eglDestroySurface(this.display, this.surface);
    if (this.display != EGL10.EGL_NO_DISPLAY) {
      egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
          EGL10.EGL_NO_CONTEXT);
      egl.eglDestroyContext(this.display, this.eglContext);
      egl.eglTerminate(this.display);
    }
    this.display = EGL10.EGL_NO_DISPLAY;
    this.eglContext = EGL10.EGL_NO_CONTEXT;
    this.config = null;
    this.surface = EGL10.EGL_NO_SURFACE;
    this.width = this.height = -1;
  }
}
