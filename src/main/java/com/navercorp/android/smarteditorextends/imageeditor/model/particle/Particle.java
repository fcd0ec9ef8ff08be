package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

import android.graphics.PointF;
import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.utils.CoordinateUtils;

public abstract class Particle {
    protected Rect region;
    private float imageRotateDegree;
    private float viewRotateDegree;
    private int initialRightRotation;

    /**
     * Instantiates a new Particle.
     *
     * @param region the region
     */
    public Particle(Rect region) {
        this.region = region;
    }

    /**
     * view 영역의 particle 영역을 현재 이미지의 회전 정도를 포함해서 이미지 기준 영역으로 변환하고 회전 각도를 설정함.
     *
     * @param particle       변환하려고 하는 particle
     * @param scale          현재 이미지가 확대 축소된 정도
     * @param panningPoint        현재 이미지가 화면의 중심점으로부터 얼마나 이동하였는지의 정도.
     * @param imageRotation  현재 이미지가 회전한 정도
     * @param viewRotation   현재 view가 회전한 정도
     * @param rightRotation  현재 이미지가 우측으로 회전한 횟수.
     *                       ex) 1번 오른쪽으로 회전한 경우 rightRotate는 1.
     *                       좌측으로 1번 회전한 경우 rightRotate는 -1.
     * @param oldImageRegion 이미지 회전/좌우반전 전에, 화면에 위치하던 원본 이미지의 사각영역
     * @param newImageRegion 현재 화면에 위치하는 이미지 사각영역.
     */
    public static void convertToOriginalRegion(
            Particle particle,
            float scale,
            PointF panningPoint,
            float imageRotation,
            float viewRotation,
            int rightRotation,
            Rect oldImageRegion,
            Rect newImageRegion
    ) {
        // Region is in view pixels; dividing by scale gives image-space size, truncated to int.
        // Example: width 200 at scale 2 gives 100.
        int width = (int) (particle.getRegion().width() / scale);
        int height = (int) (particle.getRegion().height() / scale);
        particle.setImageRotateDegree(imageRotation);
        // Adds quarter turns to the view-versus-image rotation offset, e.g. rightRotation 1, view
        // 30, image 10 gives 110 degrees.
        particle.setViewRotateDegree(rightRotation * 90 + (viewRotation - imageRotation));

        int differenceX = particle.getRegion().centerX() - oldImageRegion.centerX();
        int differenceY = particle.getRegion().centerY() - oldImageRegion.centerY();
        // Offsets are rotated back by the image rotation so they are measured along the unrotated
        // image axes.
        float[] difference = CoordinateUtils.getRotatedPoint(differenceX, differenceY, -Math.toRadians(imageRotation));
        float[] panning = CoordinateUtils.getRotatedPoint(panningPoint.x, panningPoint.y, -Math.toRadians(imageRotation));

        int changedX = (int) ((difference[0] - panning[0]) / scale);
        int changedY = (int) ((difference[1] - panning[1]) / scale);

        // Java's remainder keeps the sign, so it is shifted into 0..3; rightRotation -1 gives
        // mode 3.
        int mode = ((rightRotation % 4) + 4) % 4;
        if (mode == 1) {
            // For odd quarter turns width and height swap, so the new region is height wide and
            // width tall.
            particle.getRegion().left = (newImageRegion.width() / 2) - changedY - height / 2;
            particle.getRegion().top = (newImageRegion.height() / 2) + changedX - width / 2;
            particle.getRegion().right = particle.getRegion().left + height;
            particle.getRegion().bottom = particle.getRegion().top + width;
        } else if (mode == 2) {
            particle.getRegion().left = (newImageRegion.width() / 2) - changedX - width / 2;
            particle.getRegion().top = (newImageRegion.height() / 2) - changedY - height / 2;
            particle.getRegion().right = particle.getRegion().left + width;
            particle.getRegion().bottom = particle.getRegion().top + height;
        } else if (mode == 3) {
            particle.getRegion().left = (newImageRegion.width() / 2) + changedY - height / 2;
            particle.getRegion().top = (newImageRegion.height() / 2) - changedX - width / 2;
            particle.getRegion().right = particle.getRegion().left + height;
            particle.getRegion().bottom = particle.getRegion().top + width;
        } else {
            // Mode 0 places the region without rotation, centred on the new
            // image centre plus the offset.
            particle.getRegion().left = (newImageRegion.width() / 2) + changedX - width / 2;
            particle.getRegion().top = (newImageRegion.height() / 2) + changedY - height / 2;
            particle.getRegion().right = particle.getRegion().left + width;
            particle.getRegion().bottom = particle.getRegion().top + height;
        }
    }

    /**
     * 현재 이미지가 회전된 정도를 포함해서 view 영역의 rect를 구함.
     *
     * @param particle       적용하고자 하는 particle
     * @param scale          현재 이미지가 확대 축소된 정도
     * @param panningPoint        현재 이미지가 화면의 중심점으로부터 얼마나 이동하였는지의 정도.
     * @param imageRotation  현재 이미지가 회전한 정도
     * @param rightRotation  현재 이미지가 우측으로 회전한 횟수.
     *                       ex) 1번 오른쪽으로 회전한 경우 rightRotate는 1.
     *                       좌측으로 1번 회전한 경우 rightRotate는 -1.
     * @param oldImageRegion 이미지 회전/좌우반전 전에, 화면에 위치하던 원본 이미지의 사각영역
     * @param newImageRegion 현재 화면에 위치하는 이미지 사각영역.
     */
    public static Rect convertViewingRect(
            Rect particle,
            float scale,
            PointF panningPoint,
            float imageRotation,
            float rightRotation,
            Rect oldImageRegion,
            Rect newImageRegion
    ) {
        int width = particle.width();
        int height = particle.height();

        // View Center 기준 위에서 변환해준 Fx Origin x, y좌표값 추출
        float[] difference = CoordinateUtils.getRotatedPoint(panningPoint.x, panningPoint.y, -Math.toRadians(imageRotation));
        float dx;
        float dy;

        // Float remainder keeps the sign as well, so it is shifted into 0..3; -1 yields 3.0.
        float mode = ((rightRotation % 4) + 4) % 4;
        if (mode == 1) {
            // Each branch maps the image-space offset from the new image centre back to view axes
            // for that quarter turn, then scales it to view pixels.
            dx = difference[0] + (int) (particle.centerY() - (newImageRegion.height() / 2)) * scale;
            dy = difference[1] - (int) (particle.centerX() - (newImageRegion.width() / 2)) * scale;
        } else if (mode == 2) {
            dx = difference[0] - (int) (particle.centerX() - (newImageRegion.width() / 2)) * scale;
            dy = difference[1] - (int) (particle.centerY() - (newImageRegion.height() / 2)) * scale;
        } else if (mode == 3) {
            dx = difference[0] - (int) (particle.centerY() - (newImageRegion.height() / 2)) * scale;
            dy = difference[1] + (int) (particle.centerX() - (newImageRegion.width() / 2)) * scale;
        } else {
            dx = difference[0] + (int) (particle.centerX() - (newImageRegion.width() / 2)) * scale;
            dy = difference[1] + (int) (particle.centerY() - (newImageRegion.height() / 2)) * scale;
        }
        // Rect Origin을 기준으로 좌측 상단 변환 시작
        float[] convertedOrigin = CoordinateUtils.getRotatedPoint((int) dx, (int) dy, Math.toRadians(imageRotation));
        float dxOrigin = oldImageRegion.centerX() + convertedOrigin[0];
        float dyOrigin = oldImageRegion.centerY() + convertedOrigin[1];
        // The result keeps the particle's unswapped width and height, scaled, with its centre at
        // the computed origin.
        int dxLeft = (int) (dxOrigin - width * scale / 2);
        int dyLeft = (int) (dyOrigin - height * scale / 2);
        return new Rect(
                dxLeft,
                dyLeft,
                (int) (dxLeft + width * scale),
                (int) (dyLeft + height * scale)
        );
    }

    /**
     * set region.
     *
     * @param region region
     */
    public void setRegion(Rect region) {
        // Copies the values into the existing region, so the passed Rect is not kept.
        setRegion(region.left, region.top, region.right, region.bottom);
    }

    /**
     * set region.
     *
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    public void setRegion(int left, int top, int right, int bottom) {
        // Writes into the existing region, so a particle created with a null region, such as the
        // DummyParticle default, throws here.
        this.region.left = left;
        this.region.top = top;
        this.region.right = right;
        this.region.bottom = bottom;
    }

    /**
     * Copy particle.
     *
     * @return the particle
     */
    public abstract Particle copy();

    /**
     * Gets image rotate degree.
     *
     * @return the image rotate degree
     */
    public float getImageRotateDegree() {
        return imageRotateDegree;
    }

    /**
     * Gets initial right rotation.
     *
     * @return the initial right rotation
     */
    public int getInitialRightRotation() {
        return initialRightRotation;
    }

    /**
     * Gets region.
     *
     * @return the region
     */
    public Rect getRegion() {
        return region;
    }

    public float getViewRotateDegree() {
        return viewRotateDegree;
    }

    /**
     * Sets image rotate degree.
     *
     * @param degree the degree
     */
    public void setImageRotateDegree(float degree) {
        imageRotateDegree = degree;
    }

    /**
     * Sets initial right rotation.
     *
     * @param initialRightRotation the initial right rotation
     */
    public void setInitialRightRotation(int initialRightRotation) {
        this.initialRightRotation = initialRightRotation;
    }

    public void setViewRotateDegree(float degree) {
        viewRotateDegree = degree;
    }
}
