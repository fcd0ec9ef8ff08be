/*
 * Records GPU facts from the current OpenGL ES context once its surface exists: the maximum
 * texture size, the aliased line-width range, and the vendor and renderer strings. The getters
 * return null or 0 until onSurfaceCreated has run.
 */
package com.navercorp.android.vfx.lib;

import android.opengl.GLES20;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class VfxGLInfo {
  private String gpuVendor;
  private String gpuRenderer;
  private int maxTextureSize;
  private float[] lineWidthRange;
  private int spareInt1;
  private int spareInt2;
  private int spareInt3;
  private int spareInt4;
  private int spareInt5;

  public VfxGLInfo() {

  }

  public String getGpuRenderer() {
    return this.gpuRenderer;
  }

  public String getGpuVendor() {
    return this.gpuVendor;
  }

  public float[] getLineWidthRange() {
    return this.lineWidthRange;
  }

  public int getMaxTextureSize() {
    return this.maxTextureSize;
  }

  public void onSurfaceCreated(GL10 gl10) {
    int[] intArray = new int[1];
    // Uses the static GLES20 calls against whatever context is current on this thread, so this
    // must run on the GL thread after a context is bound.
    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, intArray, 0);
    this.maxTextureSize = intArray[0];
    this.lineWidthRange = new float[2];
    // Fills two values, the smallest and the largest supported width.
    GLES20.glGetFloatv(GLES20.GL_ALIASED_LINE_WIDTH_RANGE, this.lineWidthRange, 0);
    this.gpuVendor = GLES20.glGetString(GLES20.GL_VENDOR);
    this.gpuRenderer = GLES20.glGetString(GLES20.GL_RENDERER);

    if (VfxContext.VERBOSE) {
      Log.i("Vfx", "VENDOR : " + this.gpuVendor);
      Log.i("Vfx", "RENDERER : " + this.gpuRenderer);
    }
  }
}
