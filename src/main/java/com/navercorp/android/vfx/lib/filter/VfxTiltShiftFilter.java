/*
 * Holds tilt-shift parameters and uploads them on each draw as uniforms of the tiltshift fragment
 * shader that create loads. onInit resolves seven uniform locations, and onDraw sets each one
 * whose location is non-negative, so a uniform the shader lacks is skipped. Parameters live in
 * arrays that the setters overwrite in place and the getters hand out directly. Edits made through
 * a returned array therefore show up on the next draw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxTiltShiftFilter extends VfxFilter {

    /**
     * Kept in degrees; onDraw converts it to radians for the tangent and cosine uniforms.
     */
    private float rotationDegree;

    private int sizeUniform;

    private int centerOffsetUniform;

    private int distancesUniform;

    private int colorUniform;

    private int tanUniform;

    private int cosUniform;

    private int channelWeightsUniform;

    private float[] color;

    private float[] centerOffset;

    private float[] distances;

    private float[] channelWeights;

    public VfxTiltShiftFilter() {
        // -1 marks an unresolved location until onInit runs, so onDraw uploads none of these
        // before then.
        this.sizeUniform = -1;
        this.centerOffsetUniform = -1;
        this.distancesUniform = -1;
        this.colorUniform = -1;
        this.tanUniform = -1;
        this.cosUniform = -1;
        this.channelWeightsUniform = -1;
        this.filterName = "TiltShift";
        this.color = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.centerOffset = new float[]{0.0f, 0.0f};
        // Both entries are multiplied by the input height in onDraw before upload.
        this.distances = new float[]{200.0f, 1000.0f};
        this.channelWeights = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    }

    @Override
    public void create(VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/tiltshift_fs.glsl");
    }

    public float[] getCenterOffset() {
        return this.centerOffset;
    }

    public float[] getColor() {
        return this.color;
    }

    public float[] getDistances() {
        return this.distances;
    }

    public float getRotationDegree() {
        return this.rotationDegree;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The shader's uniforms have generic names, so this pairing of uValue0–uValue6 with
        // parameters exists only here and must match how the fragment shader uses them.
        this.sizeUniform = getProgram().getUniformLocation("uValue0");
        this.colorUniform = getProgram().getUniformLocation("uValue1");
        this.distancesUniform = getProgram().getUniformLocation("uValue2");
        this.centerOffsetUniform = getProgram().getUniformLocation("uValue3");
        this.tanUniform = getProgram().getUniformLocation("uValue4");
        this.cosUniform = getProgram().getUniformLocation("uValue5");
        this.channelWeightsUniform = getProgram().getUniformLocation("uValue6");
    }

    @Override
    protected void onDraw(VfxSprite output, Map<Integer, VfxSprite> map, Rect roi) {
        super.onDraw(output, map, roi);
        VfxSprite input = map.get(0);
        if (this.sizeUniform >= 0) {
            // Input size in pixels.
            GLES20.glUniform2f(this.sizeUniform, input.getWidth(), input.getHeight());
        }
        if (this.colorUniform >= 0) {
            GLES20.glUniform4fv(this.colorUniform, 1, this.color, 0);
        }
        if (this.distancesUniform >= 0) {
            // Distances are given relative to the input height
            float height = input.getHeight();
            int location = this.distancesUniform;
            float[] values = this.distances;
            // For example, distances 0.25 and 0.5 on an 800-pixel-high input are sent as 200 and
            // 400. A fresh array is built so the stored values stay relative.
            GLES20.glUniform2fv(location, 1, new float[]{values[0] * height, values[1] * height}, 0);
        }
        if (this.centerOffsetUniform >= 0) {
            GLES20.glUniform2fv(this.centerOffsetUniform, 1, this.centerOffset, 0);
        }
        if (this.tanUniform >= 0) {
            // Degrees to radians: 45 degrees gives a tangent of 1.0 and a cosine of about 0.7071.
            // Near 90 degrees the tangent grows very large.
            GLES20.glUniform1f(this.tanUniform, (float) Math.tan((((double) this.rotationDegree) * Math.PI) / 180.0d));
        }
        if (this.cosUniform >= 0) {
            GLES20.glUniform1f(this.cosUniform, (float) Math.cos((((double) this.rotationDegree) * Math.PI) / 180.0d));
        }
        if (this.channelWeightsUniform >= 0) {
            GLES20.glUniform4fv(this.channelWeightsUniform, 1, this.channelWeights, 0);
        }
    }

    /**
     * Writes into the existing array, so a reference obtained from getCenterOffset sees the new
     * values.
     */
    public void setCenterOffset(float x, float y) {
        float[] values = this.centerOffset;
        values[0] = x;
        values[1] = y;
    }

    public void setChannelWeights(float red, float green, float blue, float alpha) {
        float[] values = this.channelWeights;
        values[0] = red;
        values[1] = green;
        values[2] = blue;
        values[3] = alpha;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        float[] values = this.color;
        values[0] = red;
        values[1] = green;
        values[2] = blue;
        values[3] = alpha;
    }

    public void setDistances(float nearDistance, float farDistance) {
        float[] values = this.distances;
        values[0] = nearDistance;
        values[1] = farDistance;
    }

    public void setRotationDegree(float rotationDegree) {
        this.rotationDegree = rotationDegree;
    }
}
