/*
 * Draws the input quad moved, scaled and rotated by a per-filter transform, using its own vertex
 * shader with texture and vertex matrices. Scale, translation and rotation are kept as fields.
 * scale, translate and rotate change them relative to their current values, while the set methods
 * and initTransform replace them. At draw time, onDraw multiplies the input sprite's own vertex
 * matrix by getVertexTransformMatrix, sized by the output or by the roi when there is no output.
 * It then uploads both matrices and clears the target to the context's default color.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxTransformFilter extends VfxFilter {

    /**
     * The first element is the shader's name and the second its GLSL source. Positions go through
     * uVertexMatrix, and texture coordinates go through uTextureMatrix with only xy kept.
     */
    public static final String[] DEFAULT_TRANSFORM_VERTEX_SHADER_SOURCE = {
        "DEFAULT_TRANSFORM_VERTEX_SHADER",
        "" +
        "attribute vec4 aVertexPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "uniform mat4 uTextureMatrix;\n" +
        "uniform mat4 uVertexMatrix;\n" +
        "varying vec2 vTextureCoord;\n" +
        "void main() {\n" +
        "    gl_Position = (uVertexMatrix * aVertexPosition);\n" +
        "    vTextureCoord = (uTextureMatrix * aTextureCoord).xy;\n" +
        "}"
    };

    /**
     * Offset in target pixels, with y growing downward.
     */
    private PointF translationOffset;

    /**
     * Multiplicative factors, where 1 means unchanged.
     */
    private PointF scaleFactor;

    private float rotationDegree;

    protected int textureMatrixUniform = -1;

    protected int vertexMatrixUniform = -1;

    public void scale(PointF pointF) {
        scale(pointF.x, pointF.y);
    }

    public void translate(PointF pointF) {
        translate(pointF.x, pointF.y);
    }

    public void scale(float scaleX, float scaleY) {
        PointF pointF = this.scaleFactor;
        // Relative: factors multiply, so calling scale(2, 2) twice gives 4.
        pointF.x *= scaleX;
        pointF.y *= scaleY;
    }

    public void translate(float dx, float dy) {
        PointF pointF = this.translationOffset;
        pointF.x += dx;
        pointF.y += dy;
    }

    public VfxTransformFilter() {
        this.filterName = "Transform";
        this.translationOffset = new PointF(0.0f, 0.0f);
        this.scaleFactor = new PointF(1.0f, 1.0f);
        // Runs only after both PointF fields exist, because the setters write into them.
        initTransform();
    }

    @Override
    public void create(VfxContext context) {
        initWithSources(context, DEFAULT_TRANSFORM_VERTEX_SHADER_SOURCE, VfxFilter.DEFAULT_FRAGMENT_SHADER_SOURCE);
    }

    public float getRotationDegree() {
        return this.rotationDegree;
    }

    public PointF getScaleFactor() {
        return this.scaleFactor;
    }

    public PointF getTranslationOffset() {
        return this.translationOffset;
    }

    /**
     * targetWidth and targetHeight give the target size, and inputWidth and inputHeight give the
     * input size. Rotation happens in input-pixel space, so that non-square inputs are not
     * sheared, and scaling comes last.
     */
    public Matrix4f getVertexTransformMatrix(float targetWidth, float targetHeight, float inputWidth, float inputHeight) {
        // Matrix4f post-multiplies on each call, so a vertex meets the steps in reverse order:
        // scaleFactor, growth to input pixels, rotation in degrees about z, shrink back, then
        // translation.
        Matrix4f matrix4f = new Matrix4f();
        PointF pointF = this.translationOffset;
        // Converts the pixel offset to device units: an offset of (100, 50) on a 1000×500 target
        // gives (0.2, -0.2). y is negated because device y points up. A zero target or input size
        // yields infinite entries.
        matrix4f.translate((2.0f * pointF.x) / targetWidth, ((-2.0f) * pointF.y) / targetHeight, 0.0f);
        matrix4f.scale(1.0f / inputWidth, 1.0f / inputHeight, 1.0f);
        matrix4f.rotate(this.rotationDegree, 0.0f, 0.0f, 1.0f);
        matrix4f.scale(inputWidth, inputHeight, 1.0f);
        PointF pointF2 = this.scaleFactor;
        matrix4f.scale(pointF2.x, pointF2.y, 1.0f);
        return matrix4f;
    }

    public void initTransform() {
        setScaleFactor(1.0f, 1.0f);
        setTranslation(0.0f, 0.0f);
        setRotationDegree(0.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.textureMatrixUniform = getProgram().getUniformLocation("uTextureMatrix");
        this.vertexMatrixUniform = getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    protected void onDraw(VfxSprite output, Map<Integer, VfxSprite> map, Rect roi) {
        super.onDraw(output, map, roi);
        VfxSprite input = map.get(0);
        // The input was read before this check, but it is dereferenced only when the map is
        // non-empty.
        if (map.size() > 0) {
            if (this.textureMatrixUniform >= 0) {
                GLES20.glUniformMatrix4fv(this.textureMatrixUniform, 1, false, input.getTextureMatrix(), 0);
            }
            Matrix4f matrix4f = new Matrix4f(input.getVertexMatrix());
            // With no output sprite, the roi size stands in for the target size.
            if (output == null) {
                matrix4f.multiply(getVertexTransformMatrix((float) roi.width(), (float) roi.height(), (float) input.getWidth(), (float) input.getHeight()));
            } else {
                matrix4f.multiply(getVertexTransformMatrix((float) output.getWidth(), (float) output.getHeight(), (float) input.getWidth(), (float) input.getHeight()));
            }
            if (this.vertexMatrixUniform >= 0) {
                GLES20.glUniformMatrix4fv(this.vertexMatrixUniform, 1, false, matrix4f.getArray(), 0);
            }
        }
        // An output sprite is cleared and the method returns early; the framebuffer path below
        // runs only when output is null.
        float[] defaultColor = this.context.getDefaultColor();
        if (output != null) {
            output.clear(defaultColor[0], defaultColor[1], defaultColor[2], defaultColor[3]);
            return;
        }
        // No target sprite: clear the default framebuffer (GL_FRAMEBUFFER, GL_COLOR_BUFFER_BIT)
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(defaultColor[0], defaultColor[1], defaultColor[2], defaultColor[3]);
        GLES20.glClear(16384);
    }

    public void rotate(float degrees) {
        // Adds to the current angle, whereas setRotationDegree replaces it.
        this.rotationDegree += degrees;
    }

    public void setRotationDegree(float rotationDegree) {
        this.rotationDegree = rotationDegree;
    }

    public void setScaleFactor(float scaleX, float scaleY) {
        PointF pointF = this.scaleFactor;
        pointF.x = scaleX;
        pointF.y = scaleY;
    }

    public void setTransform(PointF scaleFactor, PointF translationOffset, float rotationDegree) {
        setScaleFactor(scaleFactor.x, scaleFactor.y);
        setTranslation(translationOffset.x, translationOffset.y);
        setRotationDegree(rotationDegree);
    }

    public void setTranslation(float x, float y) {
        PointF pointF = this.translationOffset;
        pointF.x = x;
        pointF.y = y;
    }

    /**
     * Relative counterpart of setTransform: multiplies the scale and adds to both the offset and
     * the angle.
     */
    public void transform(PointF scaleBy, PointF offsetBy, float degrees) {
        scale(scaleBy);
        translate(offsetBy);
        rotate(degrees);
    }
}
