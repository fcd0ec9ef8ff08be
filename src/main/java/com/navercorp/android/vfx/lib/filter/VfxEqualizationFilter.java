/*
 * Remaps each RGB channel of the input through a lookup texture and keeps alpha unchanged. The
 * fragment shader reads red, green and blue from the first row of uSampleLUT at the input
 * channel's own value. During drawFrame, onDraw binds the LUT sprite, and onPreDraw, which the
 * base class runs after the draw call, unbinds it.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxEqualizationFilter extends VfxFilter {

    public static final String[] HIST_EQ_FRAGMENT_SHADER_SOURCE = {
            "HIST_EQ_FRAGMENT_SHADER",
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D uSampler0;\n" +
                    "uniform sampler2D uSampleLUT;\n" +
                    "void main() {\n" +
                    "        vec4 color = texture2D(uSampler0, vTextureCoord);\n" +
                    "        float redCurveValue = texture2D(uSampleLUT, vec2(color.r, 0.0)).r;\n" +
                    "        float greenCurveValue = texture2D(uSampleLUT, vec2(color.g, 0.0)).g;\n" +
                    "        float blueCurveValue = texture2D(uSampleLUT, vec2(color.b, 0.0)).b;\n" +
                    "        gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, color.a);\n" +
                    "}"
    };

    /**
     * Slot holding the LUT sprite: setLutTexture writes it, and both draw hooks read it back
     * through getImage.
     */
    private int lutImageIndex = 0;

    private int lutLocation = -1;

    public VfxEqualizationFilter() {
        this.filterName = "EqualizationFilter";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithSources(context, DEFAULT_VERTEX_SHADER_SOURCE, HIST_EQ_FRAGMENT_SHADER_SOURCE);
        // Read only after initWithSources returns, so it is still -1 while onInit runs; a negative
        // value makes both hooks skip the LUT.
        lutLocation = getProgram().getUniformLocation("uSampleLUT");
    }

    @Override
    protected void onPreDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onPreDraw(outputSprite, sprites, outputRect);

        if (lutLocation >= 0) {
            unbindSpriteTexture(getImage(lutImageIndex));
        }
    }

    @Override
    protected void onDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);

        if (lutLocation >= 0) {
            // The base resets texture units just before onDraw, so the LUT takes unit 0 and the
            // input is then bound to unit 1 for uSampler0.
            bindSpriteToUniform(lutLocation, getImage(lutImageIndex));
        }
    }

    public void setLutTexture(VfxSprite sprite) {
        setImageSprite_(lutImageIndex, sprite);
    }
}
