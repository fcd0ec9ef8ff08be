/*
 * Holds the per-connection drawing settings that VfxFilterNode reads for one port: the ScaleType
 * and optional matrix passed to computeScaledVertices, and the blend factors and equations given
 * to glBlendFuncSeparate and glBlendEquationSeparate while blending is enabled. It also stores a
 * translation, a scale and a rotation.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

/**
 * VFX node connection parameters.
 */
public class VfxNodeConnectionParam {
    private VfxNode.ScaleType scaleType;
    private Matrix4f matrix;
    private float translation[];
    private float scale[];
    private float rotation;
    /**
     * Blending is off by default; the factors below apply only after enableBlend.
     */
    private boolean blendingEnabled = false;
    /**
     * By default RGB uses standard alpha-over (source alpha, one minus source alpha), while alpha
     * uses one and one, so with FUNC_ADD the source and destination alpha add.
     */
    private int srcRgb = GLES20.GL_SRC_ALPHA;
    private int dstRgb = GLES20.GL_ONE_MINUS_SRC_ALPHA;
    private int srcAlpha = GLES20.GL_ONE;
    private int dstAlpha = GLES20.GL_ONE;
    private int blendEquationRgb = GLES20.GL_FUNC_ADD;
    private int blendEquationAlpha = GLES20.GL_FUNC_ADD;

    public VfxNodeConnectionParam(VfxNode.ScaleType scaleType, Matrix4f matrix) {
        // Defaults to no translation, unit scale and no rotation.
        this(scaleType, matrix, 0.f, 0.f, 1.f, 1.f, 0.f);
    }

    public VfxNodeConnectionParam(VfxNode.ScaleType scaleType,
                                  Matrix4f matrix,
                                  float x, float y,
                                  float scaleX, float scaleY,
                                  float rotation) {
        this.scaleType = scaleType;
        this.matrix = matrix;
        this.translation = new float[] { x, y };
        this.scale = new float[] { scaleX, scaleY };
        this.rotation = rotation;
    }

    public void disableBlend() {
        blendingEnabled = false;
    }

    public void enableBlend() {
        blendingEnabled = true;
    }

    /**
     * Returns a new array on every call, ordered RGB then alpha, as glBlendEquationSeparate takes
     * them.
     */
    public int[] getBlendEquationSeparate() {
        return new int[] { blendEquationRgb, blendEquationAlpha };
    }

    /**
     * Returns a new array ordered srcRGB, dstRGB, srcAlpha, dstAlpha, which is the argument order
     * of glBlendFuncSeparate.
     */
    public int[] getBlendFuncSeparate() {
        return new int[] { srcRgb, dstRgb, srcAlpha, dstAlpha };
    }

    public Matrix4f getMatrix() {
        return matrix;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Returns the internal array, so later setScale calls show through an array obtained earlier,
     * and writing to it changes this param.
     */
    public float[] getScale() {
        return scale;
    }

    public VfxNode.ScaleType getScaleType() {
        return scaleType;
    }

    public float[] getTranslation() {
        return translation;
    }

    public boolean isBlendingEnabled() {
        return blendingEnabled;
    }

    public void setBlendEquationSeparate(int modeRgb, int modeAlpha) {
        this.blendEquationRgb = modeRgb;
        this.blendEquationAlpha = modeAlpha;
    }

    public void setBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        this.srcRgb = srcRgb;
        this.dstRgb = dstRgb;
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
    }

    public void setMatrix(Matrix4f matrix) {
        this.matrix = matrix;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float x, float y) {
        scale[0] = x;
        scale[1] = y;
    }

    public void setScaleType(VfxNode.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setTranslation(float x, float y) {
        translation[0] = x;
        translation[1] = y;
    }
}
