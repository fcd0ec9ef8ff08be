/*
 * Turns the transform editor's rotation, scale, pan and crop ratios into a pixel crop rectangle
 * and a rotation angle for a crop filter. setCropFactors copies those values from a
 * VfxTransformFilterModel, and it must run before the filter is fetched or applied, or the
 * defaults give a zero rect. getFilterBasedOnModel recomputes both outputs on every call, so each
 * apply uses the latest factors. On-screen and off-screen targets keep separate filter instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxCropFilter
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class VfxCropFilterModel : VfxFilterModel() {

    override val filterType = FilterType.CROP_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxCropFilter()
    override var offScreenFilter: VfxBaseFilter = VfxCropFilter()

    /**
     * Data for computing CropRegion
     */
    private var orgImageRect = Rect()
    private var imageScale = 1f
    /**
     * Pan offset in screen units. It is divided by imageScale to get image pixels.
     */
    private var movingOffset = PointF()
    private var rotateDegree = 0f
    /**
     * Count of 90° turns. Its parity decides whether width and height swap.
     */
    private var rightRotateCount = 0
    private var cropWidthRatio = 1f
    private var cropHeightRatio = 1f

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxCropFilter {
        val filter = (if (onScreen)
            onScreenFilter else offScreenFilter) as VfxCropFilter
        // The angle is negated and has the quarter turns taken out, so the filter gets only the
        // residual free rotation.
        filter.setCropRegion(computeCropRect())
        filter.setImageRotationAngle(- computeRotationAngle())
        return filter
    }

    // compute Crop Rect
    private fun computeCropRect(): Rect {
        // abs keeps sin and cos non-negative, so clockwise and counter-clockwise tilts of the same
        // size give the same bounding box.
        val rotateDegreeInRadian = abs(Math.toRadians(rotateDegree.toDouble()))

        // Size of the box that bounds the image rotated by rotateDegree. For example, 100×50 at 0°
        // stays 100×50.
        val image_x = orgImageRect.width() * cos(rotateDegreeInRadian) + orgImageRect.height() * sin(rotateDegreeInRadian)
        val image_y = orgImageRect.width() * sin(rotateDegreeInRadian) + orgImageRect.height() * cos(rotateDegreeInRadian)

        // width and height are swapped for an odd number of right rotations
        val (x, y) = if (rightRotateCount % 2 == 0) image_x to image_y else image_y to image_x

        // The crop ratios scale that bounding box down to the selected crop size.
        val image_x1 = x * cropWidthRatio
        val image_y1 = y * cropHeightRatio

        // The crop is centred on the image centre and moved against the pan. With a 100×50 rect at
        // the origin, no pan and ratio 1, x1 = 50 − 50 = 0 and y1 = 25 − 25 = 0, giving Rect(0, 0,
        // 100, 50).
        val x1 = orgImageRect.exactCenterX() - (movingOffset.x / imageScale) - image_x1 / 2
        val y1 = orgImageRect.exactCenterY() - (movingOffset.y / imageScale) - image_y1 / 2

        // After an odd number of quarter turns, the swapped box is shifted by half the size
        // difference. For 100×50 the shift is 25 on x and −25 on y.
        val dx_shift = (image_x - image_y) / 2
        val dy_shift = -dx_shift

        val rangeX: IntRange
        val rangeY: IntRange
        if (rightRotateCount % 2 == 0) {
            rangeX = 0..image_x.toInt()
            rangeY = 0..image_y.toInt()
        } else {
            // The 0.5 offsets pull the limits inward before truncation. For 100×50 with one turn,
            // rangeX is 25..74 and rangeY is −24..74.
            rangeX = (dx_shift + 0.5).toInt()..(x + dx_shift - 0.5).toInt()
            rangeY = (dy_shift + 0.5).toInt()..(dy_shift + y - 0.5).toInt()
        }

        // Each edge is rounded and then clamped, so panning cannot push the crop outside the
        // allowed range.
        val left = x1.roundToInt().coerceIn(rangeX)
        val top = y1.roundToInt().coerceIn(rangeY)
        val right = (x1 + image_x1).roundToInt().coerceIn(rangeX)
        val bottom = (y1 + image_y1).roundToInt().coerceIn(rangeY)

        return Rect(left, top, right, bottom)
    }

    // compute axis rotation degree
    private fun computeRotationAngle(): Float {
        // Example: with rotateDegree 10 and two right turns, this returns 10 − 180 = −170.
        return (rotateDegree - (90f * rightRotateCount))
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        // Removes the current instance before getFilterBasedOnModel updates it and adds it back,
        // so the view gets freshly set crop values.
        val filter = (if (onScreen)
            onScreenFilter else offScreenFilter)
        glTextureView.removeFilter(filter)
        glTextureView.addFilter(getFilterBasedOnModel(onScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, render: Boolean) {
        val filter = getFilterBasedOnModel(false)
        glOffScreenWindow.addFilter(filter)
        if (render)
            glOffScreenWindow.requestRender()
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxCropFilter()
        offScreenFilter = VfxCropFilter()
    }

    /**
     * Stores references to the transform model's offset and rect rather than copies, so later
     * changes to those objects show up at the next compute.
     */
    fun setCropFactors(transformModel: VfxTransformFilterModel, orgImageRect: Rect) {
        this.orgImageRect = orgImageRect
        this.imageScale = transformModel.imageScale
        this.movingOffset = transformModel.imageMovingOffset
        this.rotateDegree = transformModel.rotateDegree
        this.rightRotateCount = transformModel.rightRotateCnt
        this.cropWidthRatio = transformModel.cropWidthRatio
        this.cropHeightRatio = transformModel.cropHeightRatio
    }

}
