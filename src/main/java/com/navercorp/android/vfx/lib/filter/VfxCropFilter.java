/*
 * Builds a 4x4 vertex matrix from a crop rectangle, a view rotation, an image rotation, a per-axis
 * scale and a translation, and draws with the default transform vertex shader. Each onDraw runs
 * computeMatrix from the current sprite sizes. The result replaces the output sprite's vertex
 * matrix and is uploaded as "uVertexMatrix", while the output's texture matrix goes to
 * "uTextureMatrix". The matrix it replaced is kept in savedVertexMatrix and put back on the output
 * sprite in the next onPreDraw, before onDraw saves and replaces it again.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Pair;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 *
 *  크롭 영역, 보기/이미지 회전, 스케일, 이동을 vertex matrix로 적용하는 필터
 *
 */
public class VfxCropFilter extends VfxFilter {
    /**
     * Read through left, top, width() and height() in the output sprite's pixels. The default
     * constructor uses Rect(-1,-1,-1,-1), whose width and height are 0.
     */
    private Rect cropRegion;

    /** 보기 좌표계의 회전값 */
    private float viewRotationAngle;

    /** crop좌표계의 값 */
    private Pair<Float, Float> scale;
    /** crop좌표계의 값 */
    private Pair<Float, Float> translation;

    /** 이미지 좌표계의 회전값 */
    private float imageRotationAngle;

    private int textureMatrixLocation = -1;
    private int vertexMatrixLocation = -1;

    /**
     * The matrix that was on the output sprite before onDraw replaced it; null until the first
     * onDraw.
     */
    private float[] savedVertexMatrix;

    public VfxCropFilter() {
        this(new Rect(-1, -1, -1,-1), 0.0f, new Pair(1.0f, 1.0f), new Pair(0.0f, 0.0f), 0.0f);
    }

    public VfxCropFilter(final Rect crop, final float viewRotationAngle, final Pair<Float, Float> scale, final Pair<Float, Float> translation, final float imageRotationAngle) {
        this.filterName = "Crop";

        setCropRegion(crop);
        setViewRotationAngle(viewRotationAngle);
        setScale(scale);
        setTranslation(translation);
        setImageRotationAngle(imageRotationAngle);
    }


    public void setCropRegion(final Rect rect) {
        this.cropRegion = rect;
    }

    public void setViewRotationAngle(final float degree) {
        this.viewRotationAngle = degree;
    }

    public void setScale(final float x, final float y) {
        this.setScale(new Pair(x, y));
    }

    public void setScale(final Pair<Float, Float> scale) {
        this.scale = scale;
    }

    public void setTranslation(final float x, final float y) {
        this.setTranslation(new Pair(x, y));
    }

    public void setTranslation(final Pair<Float, Float> translation) {
        this.translation = translation;
    }


    /**
     * Matrix4f post-multiplies on each scale, rotate and translate call, so the last call acts on
     * a vertex first. A vertex gets the user scale, then the image rotation, then the crop
     * translation, the aspect correction and the view rotation. Each rotation is wrapped in a
     * scale to pixel size and back, so it turns in pixel units and is not skewed by a non-square
     * sprite.
     */
    private Matrix4f computeMatrix(VfxSprite inputSprite, VfxSprite outputSprite) {

        /** 크롭 좌표를 이미지 좌표로 변환하고 출력 크기로 나누어 정규화한다. */
        float windowXDirectionTranslation = (
                outputSprite.getWidth()
                        - 2.0f * (this.cropRegion.left - this.translation.first)
                        - this.cropRegion.width()) / outputSprite.getWidth();

        // Both offsets move the crop centre to the sprite centre in normalized units, with
        // translation subtracted from the crop origin. For X, an output 1000 wide with left 100,
        // width 500 and translation 0 gives (1000 - 200 - 500) / 1000 = 0.3. Y is negated because
        // pixel rows grow downward while GL y grows upward; top 0 and height 800 on an output 800
        // high give 0.
        float windowYDirectionTranslation = -
                (outputSprite.getHeight()
                        - 2.0f* (this.cropRegion.top - this.translation.second)
                        - this.cropRegion.height()) / outputSprite.getHeight();

        Matrix4f matrix4f = new Matrix4f();

        /** 디바이스의 회전을 이미지 좌표계로 변환 - 정규화 */
        matrix4f.scale(1.0f / inputSprite.getWidth(), 1.0f / inputSprite.getHeight(), 1.0f);
        // rotate takes degrees about the z axis; the view angle is negated here, while
        // imageRotationAngle below is applied as given.
        matrix4f.rotate(-this.viewRotationAngle, 0, 0, 1.0f);
        matrix4f.scale(inputSprite.getWidth(), inputSprite.getHeight(), 1.0f);

        /** 편집 좌표계를 벗어나는 좌표계 보정 */
        /** 이미지 비율보정 - 정규화 */
        matrix4f.scale((float) (outputSprite.getWidth()) / inputSprite.getWidth(), (float) (outputSprite.getHeight()) / inputSprite.getHeight(), 1.0f);

        /** crop 좌표 적용 - 정규화 */
        matrix4f.translate(windowXDirectionTranslation, windowYDirectionTranslation, 0);

        // Returns to normalized units, so the image rotation that follows is again wrapped between
        // this scale and the pixel-size scale after it.
        matrix4f.scale(1.0f / outputSprite.getWidth(), 1.0f / outputSprite.getHeight(), 1.0f);

        /** imageRotationAngle 적용 - imageRotationAngle는 이미지 원점 기준 */
        matrix4f.rotate(this.imageRotationAngle, 0, 0, 1);

        matrix4f.scale(outputSprite.getWidth(), outputSprite.getHeight(), 1.0f);

        // As the last call, the user scale acts on vertices before any rotation or translation and
        // scales about the origin of the vertex space.
        matrix4f.scale(this.scale.first, this.scale.second, 1.0f);

        return matrix4f;
    }

    @Override
    public void create(final VfxContext context) {
        super.initWithSources(context, VfxTransformFilter.DEFAULT_TRANSFORM_VERTEX_SHADER_SOURCE, DEFAULT_FRAGMENT_SHADER_SOURCE);
    }

    public Rect getCropRegion() {
        return this.cropRegion;
    }

    public float getImageRotationAngle() {
        return this.imageRotationAngle;
    }

    public Pair<Float, Float> getScale() {
        return this.scale;
    }

    public Pair<Float, Float> getTranslation() {
        return this.translation;
    }

    public float getViewRotationAngle() {
        return this.viewRotationAngle;
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.textureMatrixLocation = this.getProgram().getUniformLocation("uTextureMatrix");
        this.vertexMatrixLocation = this.getProgram().getUniformLocation("uVertexMatrix");
    }

    @Override
    protected void onPreDraw(VfxSprite inputSprite, Map<Integer, VfxSprite> outputSprites, Rect roi) {
        // Runs before onDraw, so the matrix onDraw saves is the one restored here, not the matrix
        // onDraw set on the previous draw.
        super.onPreDraw(inputSprite, outputSprites, roi);
        // 저장해 둔 vertex matrix로 출력 sprite를 되돌린다.
        outputSprites.get(0).setVertexMatrix(savedVertexMatrix);
    }

    @Override
    protected void onDraw(final VfxSprite inputSprite, final Map<Integer, VfxSprite> outputSprites, final Rect roi) {
        super.onDraw(inputSprite, outputSprites, roi);
        // Only entry 0 of the output map is read; its size feeds computeMatrix, so the crop and
        // translation must be in that sprite's pixels.
        final VfxSprite outputSprite = outputSprites.get(0);
        final Matrix4f matrix4f = computeMatrix(inputSprite, outputSprite);
        final float[] vertexMatrix = matrix4f.getArray();

        // 기존 vertex matrix를 저장한 뒤 교체
        savedVertexMatrix = outputSprite.getVertexMatrix();
        outputSprite.setVertexMatrix(vertexMatrix);

        // Each upload is skipped when its location is negative, meaning the shader lacks that
        // uniform.
        if (0 <= this.textureMatrixLocation) {
            GLES20.glUniformMatrix4fv(this.textureMatrixLocation, 1, false, outputSprite.getTextureMatrix(), 0);
        }

        if (0 <= this.vertexMatrixLocation) {
            GLES20.glUniformMatrix4fv(this.vertexMatrixLocation, 1, false, matrix4f.getArray(), 0);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void setImageRotationAngle(final float degree) {
        this.imageRotationAngle = degree;
    }


}
