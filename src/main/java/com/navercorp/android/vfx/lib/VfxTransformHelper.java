/*
 * Builds 2D transform matrices for images from translation, scale and rotation, optionally about
 * pivot points and on top of an existing matrix. Each overload creates a new Matrix4f and
 * post-multiplies steps onto it, so for a transformed point the last call applies first and the
 * first translate applies last. The sized overloads take pivots measured from the image's edge and
 * convert them to offsets from its center. validateImageSize rejects nonpositive sizes before any
 * matrix work.
 */
package com.navercorp.android.vfx.lib;

import android.renderscript.Matrix4f;

public class VfxTransformHelper {

    /* Simple transformer ----------------------------------------------------------------------------------------------------------------------------------------------*/

    public Matrix4f getTransformMatrix(final float translateX, final float translateY, final float scaleX, final float scaleY,
                                       final float degreeRotate) {
        // For a point, the rotation comes first, then the scale, then the translation, since each
        // Matrix4f call post-multiplies.
        final Matrix4f matrix = new Matrix4f();
        matrix.translate(translateX, translateY, 0F);
        matrix.scale(scaleX, scaleY, 1F);
        // The angle is negated, so a positive degreeRotate turns the opposite way to
        // Matrix4f.rotate's positive direction.
        matrix.rotate(-degreeRotate, 0, 0, 1);
        return matrix;
    }

    public Matrix4f getTransformMatrix(final float originImageWidth, final float originImageHeight,
                                       final float translateX, final float translateY,
                                       final float scalePivotX, final float scalePivotY, final float scaleX, final float scaleY,
                                       final float degreeRotate) {
        // Throws before any matrix is built when a size is zero or negative.
        validateImageSize(originImageWidth, originImageHeight);

        final Matrix4f matrix = new Matrix4f();
        matrix.translate(translateX, translateY, 0F);
        // Converts a pivot given from the image edge into an offset from its center; for width 200
        // and scalePivotX 50 this gives -100 + 50 = -50.
        float scalePivotBasedOnRelativeCenterX = -originImageWidth / 2 + (scalePivotX);
        float scalePivotBasedOnRelativeCenterY = -originImageHeight / 2 + scalePivotY;
        // Together with the opposite translate at the end, this moves the pivot to the origin for
        // scaling and rotation and back again, so a point at -50 stays at -50 before translateX is
        // added.
        matrix.translate(scalePivotBasedOnRelativeCenterX, scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        matrix.scale(scaleX, scaleY, 1F);
        matrix.rotate(-degreeRotate, 0, 0, 1);
        matrix.translate(-scalePivotBasedOnRelativeCenterX, -scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        return matrix;
    }

    /* Specific transformer --------------------------------------------------------------------------------------------------------------------------------------------*/

    /**
     * Device 화면에 보여질 원본 이미지의 가로 세로 값만 있는 경우 사용 가능
     * 이미지의 이동, Rotate, Scale 처리
     */
    public Matrix4f getTransformMatrix(final float originImageWidth, final float originImageHeight,
                                       final float translateX, final float translateY,
                                       final float scalePivotX, final float scalePivotY, final float scaleX, final float scaleY, final float centerPivotX, final float
                                               centerPivotY,
                                       final float degreeRotate) {
        validateImageSize(originImageWidth, originImageHeight);

        final Matrix4f matrix = new Matrix4f();
        matrix.translate(translateX, translateY, 0F);
        float scalePivotBasedOnRelativeCenterX = -originImageWidth / 2 + (scalePivotX);
        float scalePivotBasedOnRelativeCenterY = -originImageHeight / 2 + scalePivotY;
        matrix.translate(scalePivotBasedOnRelativeCenterX, scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        matrix.scale(scaleX, scaleY, 1F);
        // Scaling and rotation use different pivots here: rotation turns about centerPivot, while
        // this offset places centerPivot where scaling about scalePivot would put it. For width
        // 200, scalePivotX 50, centerPivotX 100 and scaleX 2, the center pivot maps 0 to 0, then
        // 50, then 100, then 50, matching -50 + 2 × (0 + 50).
        matrix.translate((centerPivotX - scalePivotX), (centerPivotY - scalePivotY), 0F); // 회전 이동
        matrix.rotate(-degreeRotate, 0, 0, 1);
        // Applied to points first: it moves centerPivot, given from the image edge, to the origin
        // so the rotation turns about it.
        matrix.translate(-(centerPivotX - 0.5f * originImageWidth), -(centerPivotY - 0.5f * originImageHeight), 0F); // 회전 이동
        return matrix;
    }

    public Matrix4f getTransformMatrix(final Matrix4f originTransformMatrix,
                                       final float translateX, final float translateY, final float scaleX, final float scaleY,
                                       final float degreeRotate) {
        // Starts from originTransformMatrix's values, so its transform acts on points after all
        // the steps added below.
        final Matrix4f matrix = new Matrix4f(originTransformMatrix.getArray());
        matrix.translate(translateX, translateY, 0F);
        matrix.scale(scaleX, scaleY, 1F);
        matrix.rotate(-degreeRotate, 0, 0, 1);
        return matrix;
    }

    /**
     * Device 화면에 보여질 원본 이미지의 가로 세로 값만 있는 경우 사용 가능
     * 이미지의 이동, Rotate, Scale 처리
     * Use it if the original image size to be displayed on device screen is the given value
     * Moving, Rotate, Scale
     */
    public Matrix4f getTransformMatrix(final float originImageWidth, final float originImageHeight, final Matrix4f originTransformMatrix,
                                       final float translateX, final float translateY,
                                       final float scalePivotX, final float scalePivotY, final float scaleX, final float scaleY,
                                       final float degreeRotate) {
        validateImageSize(originImageWidth, originImageHeight);

        // Same pivot steps as the sized overload without a base matrix, but built on
        // originTransformMatrix's values, which apply to points last.
        final Matrix4f matrix = new Matrix4f(originTransformMatrix.getArray());
        matrix.translate(translateX, translateY, 0F);
        float scalePivotBasedOnRelativeCenterX = -originImageWidth / 2 + (scalePivotX);
        float scalePivotBasedOnRelativeCenterY = -originImageHeight / 2 + scalePivotY;
        matrix.translate(scalePivotBasedOnRelativeCenterX, scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        matrix.scale(scaleX, scaleY, 1F);
        matrix.rotate(-degreeRotate, 0, 0, 1);
        matrix.translate(-scalePivotBasedOnRelativeCenterX, -scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        return matrix;
    }

    /**
     * Device 화면에 보여질 원본 이미지의 가로 세로 값만 있는 경우 사용 가능
     * 이미지의 이동, Rotate, Scale 처리
     */
    public Matrix4f getTransformMatrix(final float originImageWidth, final float originImageHeight, final Matrix4f originTransformMatrix,
                                       final float translateX, final float translateY,
                                       final float scalePivotX, final float scalePivotY, final float scaleX, final float scaleY, final float centerPivotX, final float
                                               centerPivotY,
                                       final float degreeRotate) {
        validateImageSize(originImageWidth, originImageHeight);

        // Same split-pivot steps as the earlier centerPivot overload, built on
        // originTransformMatrix's values so that transform applies to points last.
        final Matrix4f matrix = new Matrix4f(originTransformMatrix.getArray());
        matrix.translate(translateX, translateY, 0F);
        float scalePivotBasedOnRelativeCenterX = -originImageWidth / 2 + (scalePivotX);
        float scalePivotBasedOnRelativeCenterY = -originImageHeight / 2 + scalePivotY;
        matrix.translate(scalePivotBasedOnRelativeCenterX, scalePivotBasedOnRelativeCenterY, 0F); // 회전 이동
        matrix.scale(scaleX, scaleY, 1F);
        matrix.translate((centerPivotX - scalePivotX), (centerPivotY - scalePivotY), 0F); // 회전 이동
        matrix.rotate(-degreeRotate, 0, 0, 1);
        matrix.translate(-(centerPivotX - 0.5f * originImageWidth), -(centerPivotY - 0.5f * originImageHeight), 0F); // 회전 이동
        return matrix;
    }

    /* Specific transformer --------------------------------------------------------------------------------------------------------------------------------------------*/

    private void validateImageSize(float originImageWidth, float originImageHeight) {
        // Either side zero or negative is rejected; the overloads without image sizes never call
        // this.
        if (originImageWidth <= 0 || originImageHeight <= 0)
            throw new RuntimeException("Invalid image size (" + originImageWidth + "x" + originImageHeight + ")");
    }

}
