/*
 * Draws the source sprite into a rectangle of the destination with its own scale, translation and
 * two rotations, alpha-blended over the existing pixels. The setters only store geometry. onDraw
 * builds a Matrix4f in computeTransformMatrix and installs it as the destination sprite's vertex
 * matrix after saving the old one. It then enables source-over blending and uploads the texture
 * and vertex matrices. onPreDraw turns blending off and writes the saved vertex matrix back, so
 * savedVertexMatrix is the state that links the two callbacks.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxAttachFilter extends VfxFilter {
    /**
     * Its width and height are divisors in computeTransformMatrix, so a region with zero width or
     * height gives non-finite matrix entries. The no-argument constructor's placeholder (-1, -1,
     * -1, -1) has zero size and must be replaced through setAttachRegion before drawing.
     */
    private Rect attachRegion;
    private float imageRotationAngle;
    private float viewRotationAngle;
    /**
     * Applied as its reciprocal in the matrix (1 / first, 1 / second), so a zero component yields
     * an infinite scale.
     */
    private Pair<Float, Float> scale;
    private Pair<Float, Float> translation;
    private int textureMatrixLocation = -1;
    private int vertexMatrixLocation = -1;
    /**
     * Destination sprite's vertex matrix captured in onDraw just before it is overwritten; it is
     * null until the first onDraw.
     */
    private float[] savedVertexMatrix;

    public VfxAttachFilter() {
        this(
                /* region */
                new Rect(-1, -1,-1, -1),
                /* focus_angle */
                0,
                /* scale */
                new Pair<>(1.0f, 1.0f),
                /* translation */
                new Pair<>(0.0f, 0.0f),
                /* rotation_angle */
                0
        );
    }


    public VfxAttachFilter(final Rect region,
                           final float focusAngle,
                           final Pair<Float, Float> scale,
                           final Pair<Float, Float> translation,
                           final float rotationAngle) {
        super();
        this.filterName = "Attach";

        setAttachRegion(region);
        // Parameter order matters: the second argument (focusAngle) becomes the view rotation,
        // while the last one becomes the image rotation.
        setViewRotationAngle(focusAngle);
        setScale(scale);
        setTranslation(translation);
        setImageRotationAngle(rotationAngle);
    }

    public void setScale(float x, float y) {
        this.setScale(new Pair<>(x, y));
    }

    public void setTranslation(float x, float y) {
        this.setTranslation(new Pair<>(x, y));
    }


    public void setScale(
            @NonNull final Pair<Float, Float> scale) {
        this.scale = scale;
    }

    public void setTranslation(
            @NonNull final Pair<Float, Float> translation) {
        this.translation = translation;
    }

    /**
     * Matrix4f scale, rotate and translate post-multiply, so vertices pass through these steps
     * from last to first. First comes scale by region size, then the view rotation, then unscale,
     * then translation to the region start. After that comes scale, the negated image rotation and
     * unscale, then the reciprocal user scale, and finally region size over source size. Wrapping
     * each rotation between a scale by the region's width and height and its inverse rotates in
     * pixel proportions rather than in the squashed unit square. Angles are in degrees.
     */
    private Matrix4f computeTransformMatrix(
            @NonNull final VfxSprite src,
            @NonNull final VfxSprite dst) {
        final float offsetX = (attachRegion.left - translation.first) * 2.0f;
        // Example with a 1000x800 source, region left 100, top 200, 400x300, and zero translation:
        // offsetX = 200, so regionStartX = (200 - 1000) / 400 + 1 = -1.
        final float regionStartX = (offsetX - (float)src.getWidth()) / attachRegion.width() + 1.0f;

        final float offsetY = (attachRegion.top - translation.second) * 2.0f;
        // Same example: offsetY = 400, so regionStartY = (800 - 400) / 300 - 1 ≈ 0.333; y is
        // subtracted in the opposite order because the vertical axis is flipped relative to the x
        // case.
        final float regionStartY = (src.getHeight() - offsetY) / attachRegion.height() - 1.0f;

        final Matrix4f transform = new Matrix4f();
        transform.scale(attachRegion.width() / (float) src.getWidth(),
                attachRegion.height() / (float) src.getHeight(),
                1.0f);
        transform.scale(1.0f / scale.first,
                1.0f / scale.second,
                1.0f);
        transform.scale(1.0f / (float) attachRegion.width(),
                1.0f / (float) attachRegion.height(),
                1.0f);
        transform.rotate(-imageRotationAngle,
                0.0f,
                0.0f,
                1.0f);
        transform.scale(attachRegion.width(),
                attachRegion.height(),
                1.0f);

        transform.translate(regionStartX,
                regionStartY,
                0.0f);

        transform.scale(1.0f / (float) attachRegion.width(),
                1.0f / (float) attachRegion.height(),
                1.0f);
        transform.rotate(viewRotationAngle,
                0.0f,
                0.0f,
                1.0f);
        transform.scale(attachRegion.width(),
                attachRegion.height(),
                1.0f);

        return transform;
    }

    @Override
    public void create(@NonNull final VfxContext context) {
        super.initWithSources(context,
                VfxTransformFilter.DEFAULT_TRANSFORM_VERTEX_SHADER_SOURCE,
                VfxFilter.DEFAULT_FRAGMENT_SHADER_SOURCE);
    }

    @NonNull
    public Rect getAttachRegion() {
        return attachRegion;
    }

    public float getImageRotationAngle() {
        return imageRotationAngle;
    }

    @NonNull
    public Pair<Float, Float> getScale() {
        return scale;
    }

    @NonNull
    public Pair<Float, Float> getTranslation() {
        return translation;
    }

    public float getViewRotationAngle() {
        return viewRotationAngle;
    }

    @Override
    protected void onInit() {
        super.onInit();

        this.textureMatrixLocation = this.getProgram().getUniformLocation("uTextureMatrix");
        this.vertexMatrixLocation = this.getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    protected void onPreDraw(
            @NonNull final VfxSprite src,
            @NonNull final Map<Integer, VfxSprite> dst,
            @NonNull final Rect roi) {
        super.onPreDraw(src, dst, roi);

        // Pairs with the glEnable in onDraw so that blending does not remain on after this filter.
        GLES20.glDisable(GLES20.GL_BLEND);

        // Entry 0 of the map must be present; it is the sprite whose vertex matrix this filter
        // swaps.
        final VfxSprite mainSprite = dst.get(0);
        mainSprite.setVertexMatrix(savedVertexMatrix);
    }

    @Override
    protected void onDraw(@NonNull VfxSprite src,
                          @NonNull Map<Integer, VfxSprite> dst,
                          @NonNull Rect roi) {
        super.onDraw(src, dst, roi);

        final VfxSprite mainSprite = dst.get(0);
        final Matrix4f transformMatrix = computeTransformMatrix(src, mainSprite);

        final float[] array = transformMatrix.getArray();
        // Saved before the overwrite so onPreDraw can write the previous matrix back.
        savedVertexMatrix = mainSprite.getVertexMatrix();
        mainSprite.setVertexMatrix(array);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard source-over blending: the result is src * srcAlpha + dst * (1 - srcAlpha).
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if(textureMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, mainSprite.getTextureMatrix(), 0);
        }

        if(vertexMatrixLocation >= 0) {
            // transformMatrix.getArray() holds the same values just installed on the sprite, so
            // the shader and the sprite use one matrix.
            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, transformMatrix.getArray(), 0);
        }
    }

    public void setAttachRegion(
            @NonNull final Rect attachRegion) {
        this.attachRegion = attachRegion;
    }

    public void setImageRotationAngle(float imageRotationAngle) {
        this.imageRotationAngle = imageRotationAngle;
    }

    public void setViewRotationAngle(float viewRotationAngle) {
        this.viewRotationAngle = viewRotationAngle;
    }
}
