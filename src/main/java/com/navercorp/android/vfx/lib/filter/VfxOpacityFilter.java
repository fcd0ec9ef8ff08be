/*
 * Scales the input's colour by a uniform opacity. create builds the program from the default
 * vertex shader and the fragment shader below, onInit looks up the uOpacity location, and each
 * onDraw writes the current opacity to it. setOpacity clamps, so a value changed between frames
 * only takes effect at the next draw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Draws the input with every channel scaled by the opacity (premultiplied alpha), 1 by default.
 */
public class VfxOpacityFilter extends VfxFilter {
    private static final String[] OPACITY_FRAGMENT_SHADER_SOURCE = {
            "OPACITY_FRAGMENT_SHADER",
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform float uOpacity;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uSampler0, vTextureCoord) * uOpacity;\n" +
            "}"
    };

    /**
     * Stays -1 until onInit runs or when the shader lacks the uniform; the draw then sets nothing.
     */
    private int opacityLocation = -1;
    /**
     * Only setOpacity writes this field after construction, so it always stays within 0 to 1.
     */
    private float opacity = 1.0f;

    public VfxOpacityFilter() {
        super();
        this.filterName = "Opacity";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, OPACITY_FRAGMENT_SHADER_SOURCE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.opacityLocation = getProgram().getUniformLocation("uOpacity");
    }

    @Override
    protected void onDraw(VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);
        // Skipped when the uniform was not found.
        if (opacityLocation >= 0) {
            GLES20.glUniform1f(opacityLocation, opacity);
        }
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Clamps into [0, 1]: 1.4 becomes 1 and -0.2 becomes 0.
     */
    public void setOpacity(float opacity) {
        this.opacity = Math.max(0.0f, Math.min(1.0f, opacity));
    }
}
