/*
 * Warps the picture of source 0 over time on the GPU: each row is read from a sideways-shifted
 * spot given by three sine waves of the row's height and the time, and the read position also
 * slides vertically. The setters store plain floats that onDraw uploads as uniforms on each draw,
 * together with a time taken from the context; onInit must have looked up the uniform locations
 * first. With the defaults (speed 1, everything else 0) shift and scroll are 0, so the input comes
 * through unchanged.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Tape-style distortion: rows shift sideways by two travelling waves (distortion intensities 1 and
 * 2, moving at the distortion speed) plus a fine wave (wave intensity), and the picture rolls
 * vertically at the scroll speed. Time comes from the context's timestamp.
 */
public class VfxWaveDistortFilter extends VfxFilter {
    /**
     * Shifts are in texture units: an intensity of 1 moves rows by up to 0.05, 0.02 and 0.002 of
     * the width for the three waves. fract wraps both coordinates, so pixels pushed past one edge
     * come back at the other, and the scroll rolls the picture; a scroll speed of 0.1 moves it
     * half a height after 5 seconds.
     */
    private static final String[] WAVE_FRAGMENT_SHADER_SOURCE = {
            "WAVE_DISTORT_FRAGMENT_SHADER",
            "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform float uTime;\n" +
            "uniform float uDistortion1;\n" +
            "uniform float uDistortion2;\n" +
            "uniform float uSpeed;\n" +
            "uniform float uScroll;\n" +
            "uniform float uWave;\n" +
            "void main() {\n" +
            "    float y = vTextureCoord.y;\n" +
            "    float t = uTime * uSpeed;\n" +
            "    float shift = uDistortion1 * sin(y * 3.0 + t) * 0.05\n" +
            "                + uDistortion2 * sin(y * 17.0 - t * 1.7) * 0.02\n" +
            "                + uWave * sin(y * 240.0 + t * 4.0) * 0.002;\n" +
            "    vec2 uv = vec2(fract(vTextureCoord.x + shift), fract(y + uTime * uScroll));\n" +
            "    gl_FragColor = texture2D(uSampler0, uv);\n" +
            "}"
    };

    /**
     * Each is -1 until onInit finds it, and a location below 0 is never uploaded.
     */
    private int timeLocation = -1;
    private int distortion1Location = -1;
    private int distortion2Location = -1;
    private int speedLocation = -1;
    private int scrollLocation = -1;
    private int waveLocation = -1;

    /**
     * Speed multiplies the time of the two travelling waves, and the fine wave runs four times as
     * fast as them.
     */
    private float distortionIntensity1 = 0.0f;
    private float distortionIntensity2 = 0.0f;
    private float distortionSpeed = 1.0f;
    private float scrollSpeed = 0.0f;
    private float waveIntensity = 0.0f;

    public VfxWaveDistortFilter() {
        super();
        filterName = "WaveDistort";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, WAVE_FRAGMENT_SHADER_SOURCE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = getProgram().getUniformLocation("uTime");
        distortion1Location = getProgram().getUniformLocation("uDistortion1");
        distortion2Location = getProgram().getUniformLocation("uDistortion2");
        speedLocation = getProgram().getUniformLocation("uSpeed");
        scrollLocation = getProgram().getUniformLocation("uScroll");
        waveLocation = getProgram().getUniformLocation("uWave");
    }

    @Override
    protected void onDraw(VfxSprite target, @NonNull Map<Integer, VfxSprite> inputs, @NonNull Rect roi) {
        super.onDraw(target, inputs, roi);
        // Seconds, kept small so the float keeps its precision.
        float seconds = (context.getTimestamp() / 1000000L % 1000000L) / 1000.0f;
        // The timestamp is divided by 1,000,000, wrapped at 1,000,000 and divided by 1000, so the
        // time runs from 0 to just under 1000 and then starts over; for example 1,234,567,000,000
        // gives 234.567.
        if (timeLocation >= 0) GLES20.glUniform1f(timeLocation, seconds);
        if (distortion1Location >= 0) GLES20.glUniform1f(distortion1Location, distortionIntensity1);
        if (distortion2Location >= 0) GLES20.glUniform1f(distortion2Location, distortionIntensity2);
        if (speedLocation >= 0) GLES20.glUniform1f(speedLocation, distortionSpeed);
        if (scrollLocation >= 0) GLES20.glUniform1f(scrollLocation, scrollSpeed);
        if (waveLocation >= 0) GLES20.glUniform1f(waveLocation, waveIntensity);
    }

    public void setDistortionIntensity1(float intensity) {
        this.distortionIntensity1 = intensity;
    }

    public void setDistortionIntensity2(float intensity) {
        this.distortionIntensity2 = intensity;
    }

    public void setDistortionSpeed(float speed) {
        this.distortionSpeed = speed;
    }

    public void setScrollSpeed(float speed) {
        this.scrollSpeed = speed;
    }

    public void setWaveIntensity(float intensity) {
        this.waveIntensity = intensity;
    }
}
