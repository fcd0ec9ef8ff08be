package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * 이미지 영역의 기준점(datum point)과 그로부터의 위치로 배치되는 particle.
 *
 */
public abstract class ParticleWithDatumPoint {
    /**
     * locationX/Y are in image units measured from the datum point named by the criteria, not
     * absolute view coordinates.
     */
    private float locationX, locationY;
    private float viewRotateDegree;
    private HorizontalDatumPoint horizontalCriterion;
    private VerticalDatumPoint verticalCriterion;

    /**
     * Instantiates a new ParticleWithDatumPoint.
     */
    public ParticleWithDatumPoint(
    ) {
        this(new PointF(), HorizontalDatumPoint.CENTER, VerticalDatumPoint.CENTER);
    }

    /**
     * Instantiates a new ParticleWithDatumPoint.
     *
     * @param location            location
     * @param horizontalCriterion horizontalCriterion
     * @param verticalCriterion   verticalCriterion
     */
    public ParticleWithDatumPoint(
            PointF location,
            HorizontalDatumPoint horizontalCriterion,
            VerticalDatumPoint verticalCriterion
    ) {
        locationX = location.x;
        locationY = location.y;
        this.horizontalCriterion = horizontalCriterion;
        this.verticalCriterion = verticalCriterion;
    }

    private void updateHorizontalCriterion(Rect oldImageRegion, Rect newImageRegion, float scale) {
        int leftInterval = newImageRegion.left - oldImageRegion.left;
        int rightInterval = oldImageRegion.right - newImageRegion.right;
        int centerInterval = leftInterval - rightInterval;
        // When the left and right gaps differ by under 40 pixels the particle anchors to the
        // centre; locationX is half the difference in image units. Example: gaps 30 and 10 at
        // scale 2 give 20 and locationX 5.
        if (Math.abs(centerInterval) < 40) {
            locationX = centerInterval / scale * 0.5f;
            horizontalCriterion = HorizontalDatumPoint.CENTER;
        } else if (leftInterval < rightInterval) {
            locationX = leftInterval / scale;
            horizontalCriterion = HorizontalDatumPoint.LEFT;
        } else {
            locationX = rightInterval / scale;
            horizontalCriterion = HorizontalDatumPoint.RIGHT;
        }
    }

    private void updateVerticalCriterion(Rect oldImageRegion, Rect newImageRegion, float scale) {
        int topInterval = newImageRegion.top - oldImageRegion.top;
        int bottomInterval = oldImageRegion.bottom - newImageRegion.bottom;
        int centerInterval = topInterval - bottomInterval;
        // Same 40-pixel centre rule as the horizontal case, applied to the top and bottom gaps.
        if (Math.abs(centerInterval) < 40) {
            locationY = centerInterval / scale * 0.5f;
            verticalCriterion = VerticalDatumPoint.CENTER;

        } else if (topInterval < bottomInterval) {
            locationY = topInterval / scale;
            verticalCriterion = VerticalDatumPoint.TOP;
        } else {
            locationY = bottomInterval / scale;
            verticalCriterion = VerticalDatumPoint.BOTTOM;
        }
    }

    /**
     * Copy particle.
     *
     * @return the particle
     */
    public abstract ParticleWithDatumPoint copy();

    /**
     * 멤버 변수인 CriterionX/Y와 locationX/Y에 따라서 imageView 위에서의 절대좌표를 구함.
     *
     * @param imageRegion 이미지 영역
     * @param scale       확대 축소된 정도
     * @return 절대좌표
     */
    public PointF getAbsoluteLocation(Rect imageRegion, float scale) {
        PointF location = getLocation();
        float x, y;
        if (horizontalCriterion == HorizontalDatumPoint.LEFT) {
            x = imageRegion.left + location.x * scale;
        } else if (horizontalCriterion == HorizontalDatumPoint.RIGHT) {
            // From RIGHT the offset and the particle's width are both subtracted from the right
            // edge, so locationX is the gap between the particle's right side and the image edge.
            x = imageRegion.right + (-location.x - getWidth()) * scale;
        } else {
            // In the centre case location.x is scaled, as in the LEFT and RIGHT
            // branches.
            x = imageRegion.centerX() + location.x * scale - getWidth() * scale / 2;
        }
        if (verticalCriterion == VerticalDatumPoint.TOP) {
            y = imageRegion.top + location.y * scale;
        } else if (verticalCriterion == VerticalDatumPoint.BOTTOM) {
            y = imageRegion.bottom + (-location.y - getHeight()) * scale;
        } else {
            // As horizontally, location.y is scaled in the centre case.
            y = imageRegion.centerY() + location.y * scale - getHeight() * scale / 2;
        }
        return new PointF(x, y);
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    public abstract int getHeight();

    public HorizontalDatumPoint getHorizontalCriterion() {
        return horizontalCriterion;
    }

    /**
     * Gets location.
     *
     * @return location
     */
    public PointF getLocation() {
        // Returns a fresh PointF, so changing it does not move the particle.
        return new PointF(locationX, locationY);
    }

    public VerticalDatumPoint getVerticalCriterion() {
        return verticalCriterion;
    }

    /**
     * Gets view rotate degree.
     *
     * @return the view rotate degree
     */
    public float getViewRotateDegree() {
        return viewRotateDegree;
    }

    /**
     * Gets width.
     *
     * @return the width
     */
    public abstract int getWidth();

    /**
     * 현재 이동된 rect를 기준으로 위치를 계산.
     *
     * @param oldImageRegion 이전 이미지 영역
     * @param newImageRegion 이동된 영역
     * @param scale          확대 축소된 정도
     */
    public void setLocationAndDatumPointWithRegion(Rect oldImageRegion, Rect newImageRegion, float scale) {
        // Both axes are recomputed independently and overwrite any location set before.
        updateHorizontalCriterion(oldImageRegion, newImageRegion, scale);
        updateVerticalCriterion(oldImageRegion, newImageRegion, scale);
    }

    /**
     * Sets view rotate degree.
     *
     * @param degree the degree
     */
    public void setViewRotateDegree(float degree) {
        viewRotateDegree = degree;
    }

    /**
     * set location and criterionX/Y.
     *
     * @param location        location
     * @param criterionX      criterionX
     * @param criterionY      criterionY
     */
    public void setLocation(
            PointF location,
            HorizontalDatumPoint criterionX,
            VerticalDatumPoint criterionY
    ) {
        setLocation(location.x, location.y, criterionX, criterionY);
    }

    /**
     * set location and criterionX/Y.
     *
     * @param x          x
     * @param y          y
     * @param criterionX criterionX
     * @param criterionY criterionY
     */
    public void setLocation(
            float x,
            float y,
            HorizontalDatumPoint criterionX,
            VerticalDatumPoint criterionY
    ) {
        locationX = x;
        locationY = y;
        horizontalCriterion = criterionX;
        verticalCriterion = criterionY;
    }

    /**
     * horizontal align criterion.
     */
    public enum HorizontalDatumPoint {
        LEFT, RIGHT, CENTER
    }

    /**
     * vertical align criterion.
     */
    public enum VerticalDatumPoint {
        TOP, BOTTOM, CENTER
    }
}
