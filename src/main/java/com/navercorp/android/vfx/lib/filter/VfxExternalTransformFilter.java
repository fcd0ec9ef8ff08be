/*
 * Draws an external-image input through the transform vertex shader of VfxTransformFilter, feeding
 * it the texture and vertex matrices carried by input sprite 0. onInit caches both matrix uniform
 * locations while the program is in use during creation. onDraw uploads the matrices on every
 * frame before the base class binds the input and issues the draw. Matrices changed on the sprite
 * therefore apply on the next draw.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxExternalTransformFilter extends VfxFilter {

    private int textureMatrixLocation = -1;
    private int vertexMatrixLocation = -1;

    public VfxExternalTransformFilter() {
        this.filterName = "ExternalTransform";
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.initWithSources(
                context,
                VfxTransformFilter.DEFAULT_TRANSFORM_VERTEX_SHADER_SOURCE,
                VfxExternalFilter.DEFAULT_EXTERNAL_FRAGMENT_SHADER_SOURCE
        );
    }

    @Override
    protected void onInit() {
        super.onInit();
        textureMatrixLocation = getProgram().getUniformLocation("uTextureMatrix");
        vertexMatrixLocation = getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    protected void onDraw(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull Rect outputRect) {
        super.onDraw(outputSprite, sprites, outputRect);
        // The map is keyed by input index, so get(0) returns null when index 0 is absent. The
        // check below skips the upload in that case.
        VfxSprite sprite = sprites.get(0);
        if (sprite != null) {
            // Each matrix is one column-major 4x4 float array read from offset 0; OpenGL ES 2.0
            // requires transpose to be false.
            GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, sprite.getTextureMatrix(), 0);
            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, sprite.getVertexMatrix(), 0);
        }
    }
}
