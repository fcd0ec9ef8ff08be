/*
 * Renders a shader noise pass whose look is driven by three float uniforms: size, amount and a
 * seed. Uniform locations are looked up once the program is built, and every draw then pushes the
 * current size and amount plus a fresh random seed.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.Utils.MathUtils;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxRandomNoiseFilter extends VfxFilter {

    /**
     * These handles stay -1 until onInit resolves them, and GL also reports -1 for a name the
     * shader lacks; the draw checks skip any handle that is still negative.
     */
    private int sizeLocation = -1;
    private int amountLocation = -1;
    private int seedLocation = -1;

    private float size;
    private float amount;

    public VfxRandomNoiseFilter(float size, float amount) {
        this.filterName = "Random Noise";
        this.size = size;
        this.amount = amount;
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/random_noise_fs.glsl");
    }

    @Override
    protected void onInit() {
        super.onInit();

        sizeLocation = getProgram().getUniformLocation("uSize");
        amountLocation = getProgram().getUniformLocation("uAmount");
        seedLocation = getProgram().getUniformLocation("uSeed");
    }

    @Override
    protected void onDraw(@Nullable final VfxSprite sprite,
                          @NonNull final Map<Integer, VfxSprite> spriteMap,
                          @NonNull final Rect layoutRect) {
        super.onDraw(sprite, spriteMap, layoutRect);

        if (sizeLocation >= 0) {
            GLES20.glUniform1f(sizeLocation, this.size);
        }
        if (amountLocation >= 0) {
            GLES20.glUniform1f(amountLocation, this.amount);
        }
        if (seedLocation >= 0) {
            // A new seed on every draw makes each frame's noise differ even when size and amount
            // stay fixed.
            GLES20.glUniform1f(seedLocation, MathUtils.random());
        }
    }

    public void setAmount(final float value) {
        // Setter input is scaled, but constructor values are stored as given: setAmount(5) stores
        // 0.5 and setSize(5) stores 10.
        this.amount = value / 10.0f;
    }

    public void setSize(final float value) {
        this.size = value * 2.0f;
    }

}
