/*
 * Darkens or tints the edges of an image on the GPU: the fragment shader reads each pixel of
 * source 0, measures its distance in pixels from a shiftable centre and mixes it toward a set
 * colour by that distance. The setters only store values in small arrays, and onDraw uploads them
 * all as uniforms on every draw, so a change shows at the next frame. onInit must have run first,
 * since it looks up the uniform locations that onDraw writes to.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Mixes each pixel toward a colour by its distance from the centre (the image centre moved by the
 * centre offset, in pixels, y up): nothing inside the near distance, fully at the far distance and
 * beyond, smoothly between. The channel weights scale the mix per channel (red, green, blue,
 * alpha), so weights (0, 0, 0, 1) change only alpha.
 */
public class VfxVignetteFilter extends VfxFilter {
    /**
     * The far edge is raised to at least near + 0.001 because smoothstep needs its first edge
     * below its second, so with both distances 0 nearly every pixel gets amount 1. Example: a
     * 1000x800 input with no offset has its centre at (500, 400); with near 200 and far 400, a
     * pixel 300 px away gets amount 0.5, and with all weights 1 it ends halfway between its own
     * colour and uColor.
     */
    private static final String[] VIGNETTE_FRAGMENT_SHADER_SOURCE = {
            "VIGNETTE_FRAGMENT_SHADER",
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform vec2 uSize;\n" +
            "uniform vec2 uCenterOffset;\n" +
            "uniform vec2 uDistances;\n" +
            "uniform vec4 uColor;\n" +
            "uniform vec4 uWeights;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(uSampler0, vTextureCoord);\n" +
            "    vec2 center = uSize * 0.5 + uCenterOffset;\n" +
            "    float dist = distance(vTextureCoord * uSize, center);\n" +
            "    float amount = smoothstep(uDistances.x, max(uDistances.y, uDistances.x + 0.001), dist);\n" +
            "    gl_FragColor = mix(color, uColor, amount * uWeights);\n" +
            "}"
    };

    /**
     * Each stays -1 until onInit finds the uniform; onDraw skips any location below 0, so a
     * uniform the shader compiler dropped is never set.
     */
    private int sizeLocation = -1;
    private int centerOffsetLocation = -1;
    private int distancesLocation = -1;
    private int colorLocation = -1;
    private int weightsLocation = -1;

    /**
     * Offset and distances are in input pixels, because the shader scales texture coordinates by
     * the input size.
     */
    private final float[] centerOffset = {0.0f, 0.0f};
    private final float[] distances = {0.0f, 0.0f};
    /**
     * The defaults mix toward opaque black on all four channels.
     */
    private final float[] color = {0.0f, 0.0f, 0.0f, 1.0f};
    private final float[] weights = {1.0f, 1.0f, 1.0f, 1.0f};

    public VfxVignetteFilter() {
        super();
        this.filterName = "Vignette";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, VIGNETTE_FRAGMENT_SHADER_SOURCE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        sizeLocation = getProgram().getUniformLocation("uSize");
        centerOffsetLocation = getProgram().getUniformLocation("uCenterOffset");
        distancesLocation = getProgram().getUniformLocation("uDistances");
        colorLocation = getProgram().getUniformLocation("uColor");
        weightsLocation = getProgram().getUniformLocation("uWeights");
    }

    @Override
    protected void onDraw(VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);
        // Source 0 is the input; uSize is only uploaded when it is present.
        VfxSprite input = sprites.get(0);
        if (sizeLocation >= 0 && input != null) {
            GLES20.glUniform2f(sizeLocation, input.getWidth(), input.getHeight());
        }
        if (centerOffsetLocation >= 0) GLES20.glUniform2f(centerOffsetLocation, centerOffset[0], centerOffset[1]);
        if (distancesLocation >= 0) GLES20.glUniform2f(distancesLocation, distances[0], distances[1]);
        if (colorLocation >= 0) GLES20.glUniform4fv(colorLocation, 1, color, 0);
        if (weightsLocation >= 0) GLES20.glUniform4fv(weightsLocation, 1, weights, 0);
    }

    /**
     * Returns a copy, so editing the array does not change the filter; use the setter instead.
     */
    public float[] getCenterOffset() {
        return centerOffset.clone();
    }

    public void setCenterOffset(float x, float y) {
        centerOffset[0] = x;
        centerOffset[1] = y;
    }

    /**
     * @return {near, far} in pixels
     */
    public float[] getDistances() {
        return distances.clone();
    }

    public void setDistances(float near, float far) {
        distances[0] = near;
        distances[1] = far;
    }

    public void setColor(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public void setChannelWeights(float r, float g, float b, float a) {
        weights[0] = r;
        weights[1] = g;
        weights[2] = b;
        weights[3] = a;
    }
}
