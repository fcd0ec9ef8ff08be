/*
 * Multiply-blends the input with an image in slot 0. create builds the program from the default
 * vertex shader and the fragment shader below, and onInit looks up the second sampler and the
 * strength uniform. In each draw, onDraw binds either the blend image or the input to uSampler1
 * and sets the strength. onPreDraw makes the same choice to pick which texture to unbind. The
 * strength set by setBlendIntensity is read at every draw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Multiply blend filter: the input times the blend image (image slot 0), mixed with the input by
 * the blend intensity. Without a blend image the input passes through unchanged.
 */
public class VfxMultiplyBlendFilter extends VfxFilter {
    /**
     * Holds a name and its source. The mix weight is intensity times the blend alpha, and the
     * output keeps the base alpha. Example: base 0.8, blend 0.5 with alpha 1, intensity 0.5 gives
     * a product of 0.4, and the mix gives 0.6.
     */
    private static final String[] MULTIPLY_FRAGMENT_SHADER_SOURCE = {
            "MULTIPLY_BLEND_FRAGMENT_SHADER",
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform sampler2D uSampler1;\n" +
            "uniform float uValue0;\n" +
            "void main() {\n" +
            "    vec4 base = texture2D(uSampler0, vTextureCoord);\n" +
            "    vec4 blend = texture2D(uSampler1, vTextureCoord);\n" +
            "    gl_FragColor = vec4(mix(base.rgb, base.rgb * blend.rgb, uValue0 * blend.a), base.a);\n" +
            "}"
    };

    /**
     * Image slot of the blend picture. It is the slot argument of setImageAsset and getImage, not
     * a GL texture unit.
     */
    private final int blendUnit = 0;
    /**
     * Not clamped: 0 leaves the input as it is and 1 gives the full product.
     */
    private float blendIntensity;
    private int sampler1Location = -1;
    private int valueLocation = -1;

    public VfxMultiplyBlendFilter(float intensity) {
        super();
        filterName = "MultiplyBlend";
        blendIntensity = intensity;
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, MULTIPLY_FRAGMENT_SHADER_SOURCE);
    }

    public void setBlendImageAsset(String assetPath) {
        setImageAsset(blendUnit, assetPath);
    }

    public void setBlendIntensity(float intensity) {
        blendIntensity = intensity;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Each location stays -1 when the program lacks that uniform, and the draw steps below
        // then skip it.
        sampler1Location = getProgram().getUniformLocation("uSampler1");
        valueLocation = getProgram().getUniformLocation("uValue0");
    }

    @Override
    protected void onDraw(VfxSprite target, @NonNull Map<Integer, VfxSprite> inputs, @NonNull Rect roi) {
        super.onDraw(target, inputs, roi);
        VfxSprite blendSprite = getImage(blendUnit);
        boolean blending = blendSprite != null && blendSprite.isCreated();
        // The sampler is always bound to something, so the shader never samples an unbound unit.
        if (blending && sampler1Location >= 0) {
            bindSpriteToUniform(sampler1Location, blendSprite);
        } else if (sampler1Location >= 0) {
            // Without a blend image the input itself is the blend source at no strength.
            bindSpriteToUniform(sampler1Location, inputs.get(0));
        }
        // A strength of 0 makes mix return the base colour, which gives the pass-through when no
        // blend image is ready.
        if (valueLocation >= 0) {
            GLES20.glUniform1f(valueLocation, blending ? blendIntensity : 0.0f);
        }
    }

    @Override
    protected void onPreDraw(VfxSprite target, @NonNull Map<Integer, VfxSprite> inputs, @NonNull Rect roi) {
        super.onPreDraw(target, inputs, roi);
        VfxSprite blendSprite = getImage(blendUnit);
        if (sampler1Location >= 0) {
            // Applies the same test as onDraw, so the sprite unbound here is the one onDraw binds.
            unbindSpriteTexture(blendSprite != null && blendSprite.isCreated() ? blendSprite : inputs.get(0));
        }
    }
}
