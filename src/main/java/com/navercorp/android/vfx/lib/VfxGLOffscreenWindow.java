/*
 * Renders off screen: the constructor creates an EGL display, an OpenGL ES 2 context and a pbuffer
 * of the given size, and makes them current on the calling thread. A VfxRenderer attached with
 * setRenderer does the drawing; image, camera and filter calls are forwarded to it, and each image
 * or camera change triggers a synchronous render through requestRender. getBitmap reads the
 * renderer's display output back into an ARGB_8888 Bitmap, optionally applying the display's
 * scale-type matrix. destroy frees the EGL objects and the renderer.
 */
package com.navercorp.android.vfx.lib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.io.output.VfxDisplayOutput;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * You need to call {@link #destroy()} after using this class.
 */
public class VfxGLOffscreenWindow {
  private EGL10 egl;
  private EGLDisplay display;
  private EGLContext eglContext;
  private EGLSurface surface;
  private EGLConfig config;
  private GL10 gl;
  private int width, height;

  /**
   * Null until setRenderer; the forwarding methods other than requestRender and the GPU getters
   * call it without a null check, so setRenderer has to come first.
   */
  private VfxRenderer renderer;
  private VfxGLTextureView.ScaleType scaleType;

  public VfxGLOffscreenWindow(int width, int height) {
    this.renderer = null;
    this.scaleType = VfxGLTextureView.ScaleType.FIT_XY;

    this.width = width;
    this.height = height;

    int[] version = new int[2];
    int[] surfaceAttribs =
        {
            EGL10.EGL_WIDTH, width,
            EGL10.EGL_HEIGHT, height,
            EGL10.EGL_NONE
        };
    this.egl = (EGL10) EGLContext.getEGL();

    this.display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    if (this.display == EGL10.EGL_NO_DISPLAY) {
      throw new RuntimeException("Unable to get EGL10 display");
    }

    if (!egl.eglInitialize(this.display, version)) {
      this.display = null;
      throw new RuntimeException("Unable to initialize EGL14");
    }

    // Uses the same spec as VfxEGLHolder: RGBA 8888, no depth or stencil, and ES2.
    this.config = chooseEglConfig();
    if (this.config == null) {
      throw new RuntimeException("Unable to find a suitable EGLConfig");
    }

    int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
    this.eglContext = egl.eglCreateContext(this.display, this.config, EGL10.EGL_NO_CONTEXT, contextAttribs);
    this.surface = egl.eglCreatePbufferSurface(this.display, this.config, surfaceAttribs);
    // Binds the context to the constructing thread, so later GL work has to happen on that thread.
    egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext);
    this.gl = (GL10) this.eglContext.getGL();
  }

  /**
   * Draws sourceSprite into the region of interest of outputSprite through a one-off
   * VfxTransformFilter using the given texture matrix. It then restores the source's previous
   * texture matrix so that later drawing of the source is unaffected; the filter is created and
   * released on each call.
   */
  private void applyTextureTransform(VfxSprite outputSprite, VfxSprite sourceSprite, float[] transform) {
    float[] previousTransMatrix = sourceSprite.getTextureMatrix();
    sourceSprite.setTextureMatrix(VfxSprite.vFlipTextureMat);
    sourceSprite.setTextureMatrix(transform);
    VfxTransformFilter filter = new VfxTransformFilter();
    filter.create(this.renderer.getVfxContext());
    filter.drawFrame(outputSprite, sourceSprite, outputSprite.getRoi());
    filter.prepareRelease();
    filter.release();
    sourceSprite.setTextureMatrix(previousTransMatrix);
  }

  /**
   * Works like applyTextureTransform but sets the vertex matrix, which moves the geometry instead
   * of the texture coordinates.
   */
  private void applyVertexTransform(VfxSprite outputSprite, VfxSprite sourceSprite, float[] transform) {
    float[] previousTransMatrix = sourceSprite.getVertexMatrix();
    sourceSprite.setVertexMatrix(VfxSprite.vFlipTextureMat);
    sourceSprite.setVertexMatrix(transform);
    VfxTransformFilter filter = new VfxTransformFilter();
    filter.create(this.renderer.getVfxContext());
    filter.drawFrame(outputSprite, sourceSprite, outputSprite.getRoi());
    filter.prepareRelease();
    filter.release();
    sourceSprite.setVertexMatrix(previousTransMatrix);
  }

  private EGLConfig chooseEglConfig() {
    int[] configsCount = new int[1];
    EGLConfig[] configs = new EGLConfig[1];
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
    if (!egl.eglChooseConfig(this.display, configSpec, configs, configs.length, configsCount)) {
      Log.w("ImageEglSurface", "unable to find RGB8888  EGLConfig");
      return null;
    }
    return configs[0];
  }

  public void addFilter(VfxBaseFilter filter) {
    this.renderer.addFilter(filter);
  }

  public void clearFilter() {
    this.renderer.clearFilter();
  }

  public void destroy() {
    // The EGL objects are torn down before the renderer is destroyed.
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

    if (this.renderer != null) {
      if (this.renderer != null) {
        this.renderer.destroy();
      }
      this.renderer = null;
    }
  }

  public String getGpuRenderer() {
    // Null before setRenderer and after destroy.
    return this.renderer != null ? this.renderer.getGpuRenderer() : null;
  }

  public String getGpuVendor() {
    return this.renderer != null ? this.renderer.getGpuVendor() : null;
  }

  public int getHeight() {
    return height;
  }

  public Bitmap getBitmap() {
    return getBitmap(false);
  }
  /**
   * Needs a renderer whose output manager has an output named "display".
   */
  public Bitmap getBitmap(boolean isScaled) {
    VfxBaseIO displayOutput = this.renderer.getOutputManager().getOutput("display");
    VfxSprite source = displayOutput.getImage();
    // The first copy has the same size as the source and uses VfxSprite.vFlipTextureMat as its
    // texture transform.
    VfxSprite intermediate0 = new VfxSprite();
    intermediate0.create(this.renderer.getVfxContext(), source.getWidth(), source.getHeight());
    this.applyTextureTransform(intermediate0, source, VfxSprite.vFlipTextureMat);

    Matrix4f scaleTypeMatrix;
    VfxSprite converted;
    // The scaled path is taken only when it is requested, when the output is a VfxDisplayOutput
    // and when it reports a scale-type matrix; otherwise the unscaled copy is read back.
    if (isScaled && displayOutput instanceof VfxDisplayOutput
        && (scaleTypeMatrix = ((VfxDisplayOutput) displayOutput).getImageScaleTypeMatrix()) != null) {
      VfxSprite intermediate1 = new VfxSprite();
      // The scaled copy takes the window size, so the image is laid out by the scale-type matrix
      // within width × height.
      intermediate1.create(this.renderer.getVfxContext(), this.width, this.height);
      this.applyVertexTransform(intermediate1, intermediate0, scaleTypeMatrix.getArray());
      converted = intermediate1;
    } else {
      converted = intermediate0;
    }

    // Four bytes per pixel in native byte order; for a 640 × 480 image that is 640 * 480 * 4 =
    // 1,228,800 bytes.
    ByteBuffer buffer = ByteBuffer.allocateDirect(converted.getWidth() * converted.getHeight() * 4).order(ByteOrder.nativeOrder());

    converted.readData(buffer);

    Bitmap bitmap = Bitmap.createBitmap(converted.getWidth(), converted.getHeight(), Bitmap.Config.ARGB_8888);
    // copyPixelsFromBuffer takes the bytes as they are, without colour conversion.
    bitmap.copyPixelsFromBuffer(buffer);

    intermediate0.release();
    converted.release();
    return bitmap;
  }

  public int getWidth() {
    return width;
  }

  public void removeFilter(VfxBaseFilter filter) {
    this.renderer.removeFilter(filter);
  }

  public void requestRender() {
    if (this.renderer == null) {
      return;
    }
    // Draws one frame synchronously on the calling thread, which must be the thread holding the
    // EGL context; does nothing before setRenderer.
    this.renderer.onDrawFrame(this.gl);
  }

  public void setCamera(int cameraFacing,
                        SurfaceTexture.OnFrameAvailableListener listener,
                        int cameraSize) {

    // Wraps the caller's listener so that each new camera frame is rendered first and then
    // forwarded; with a null listener it only renders.
    SurfaceTexture.OnFrameAvailableListener cb = new SurfaceTexture.OnFrameAvailableListener() {
      @Override
      public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
        if (listener != null) {
          listener.onFrameAvailable(surfaceTexture);
        }
      }
    };
    this.renderer.setCamera(cameraFacing, cb, cameraSize);
    // Renders once right away, without waiting for the first frame callback.
    this.requestRender();
  }

  public void setImageAsset(AssetManager assetManager, String filePath) {
    this.renderer.setImageAsset(assetManager, filePath);
    this.requestRender();
  }

  public void setImageBitmap(Bitmap bitmap, boolean isExpandSize) {
    this.renderer.setImageBitmap(bitmap, isExpandSize);
    this.requestRender();
  }

  public void setImageFile(String filePath) {
    this.renderer.setImagePath(filePath);
    this.requestRender();
  }

  /**
   * Sends the created event before the size change, using this window's GL handle, its config and
   * the pbuffer size.
   */
  public void setRenderer(VfxRenderer renderer) {
    this.renderer = renderer;
    this.renderer.onSurfaceCreated(this.gl, this.config);
    this.renderer.onSurfaceChanged(this.gl, this.width, this.height);
  }
}
