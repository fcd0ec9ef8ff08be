package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Draws the input only inside one region (a rectangle or an ellipse, rotated about its centre,
 * in image pixels with y down) and, with a block size above 1, as blocks of that size (mosaic).
 * Outside the region the output alpha is 0, so with blending on the region lands over what is
 * already drawn. Used by the partial blur and mosaic filters.
 */
class VfxRegionMaskFilter extends VfxFilter {
    static final int SHAPE_RECTANGLE = 0;
    static final int SHAPE_ELLIPSE = 1;

    private static final String[] REGION_FRAGMENT_SHADER_SOURCE = {
            "REGION_MASK_FRAGMENT_SHADER",
            "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform vec2 uSize;\n" +
            "uniform vec2 uCenter;\n" +
            "uniform vec2 uHalfSize;\n" +
            "uniform float uAngle;\n" +
            "uniform float uShape;\n" +
            "uniform float uBlock;\n" +
            "void main() {\n" +
            "    vec2 p = vec2(vTextureCoord.x, 1.0 - vTextureCoord.y) * uSize;\n" +
            "    vec2 d = p - uCenter;\n" +
            "    float c = cos(uAngle);\n" +
            "    float s = sin(uAngle);\n" +
            "    vec2 q = vec2(c * d.x + s * d.y, -s * d.x + c * d.y);\n" +
            "    float inside = uShape < 0.5\n" +
            "        ? step(abs(q.x), uHalfSize.x) * step(abs(q.y), uHalfSize.y)\n" +
            "        : step(length(q / max(uHalfSize, vec2(0.001))), 1.0);\n" +
            "    vec2 uv = vTextureCoord;\n" +
            "    if (uBlock > 1.0) {\n" +
            "        vec2 b = (floor(p / uBlock) + 0.5) * uBlock;\n" +
            "        uv = vec2(b.x / uSize.x, 1.0 - b.y / uSize.y);\n" +
            "    }\n" +
            "    vec4 color = texture2D(uSampler0, uv);\n" +
            "    gl_FragColor = vec4(color.rgb, color.a * inside);\n" +
            "}"
    };

    private int sizeLocation = -1;
    private int centerLocation = -1;
    private int halfSizeLocation = -1;
    private int angleLocation = -1;
    private int shapeLocation = -1;
    private int blockLocation = -1;

    private float centerX, centerY, halfWidth, halfHeight, angleDegrees, block;
    private int shape = SHAPE_RECTANGLE;

    VfxRegionMaskFilter() {
        super();
        this.filterName = "RegionMask";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, REGION_FRAGMENT_SHADER_SOURCE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        sizeLocation = getProgram().getUniformLocation("uSize");
        centerLocation = getProgram().getUniformLocation("uCenter");
        halfSizeLocation = getProgram().getUniformLocation("uHalfSize");
        angleLocation = getProgram().getUniformLocation("uAngle");
        shapeLocation = getProgram().getUniformLocation("uShape");
        blockLocation = getProgram().getUniformLocation("uBlock");
    }

    /**
     * @param region       the region in image pixels
     * @param scale        how much larger than region the drawn area is, about its centre
     * @param angleDegrees rotation of the region about its centre
     * @param block        mosaic block size in pixels; 1 or less draws the input as it is
     */
    void setRegion(Rect region, float scale, float angleDegrees, int shape, float block) {
        this.centerX = region.exactCenterX();
        this.centerY = region.exactCenterY();
        this.halfWidth = region.width() * scale / 2.0f;
        this.halfHeight = region.height() * scale / 2.0f;
        this.angleDegrees = angleDegrees;
        this.shape = shape;
        this.block = block;
    }

    @Override
    protected void onDraw(VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);
        VfxSprite input = sprites.get(0);
        if (sizeLocation >= 0 && input != null) GLES20.glUniform2f(sizeLocation, input.getWidth(), input.getHeight());
        if (centerLocation >= 0) GLES20.glUniform2f(centerLocation, centerX, centerY);
        if (halfSizeLocation >= 0) GLES20.glUniform2f(halfSizeLocation, halfWidth, halfHeight);
        if (angleLocation >= 0) GLES20.glUniform1f(angleLocation, (float) Math.toRadians(angleDegrees));
        if (shapeLocation >= 0) GLES20.glUniform1f(shapeLocation, shape);
        if (blockLocation >= 0) GLES20.glUniform1f(blockLocation, block);
    }

    /**
     * Draws input's region over output with alpha blending.
     */
    void drawRegion(VfxSprite output, VfxSprite input, Rect roi) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        drawFrame(output, input, roi);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
