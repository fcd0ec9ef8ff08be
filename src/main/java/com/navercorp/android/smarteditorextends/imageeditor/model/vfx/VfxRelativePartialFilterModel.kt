/*
 * Maps a sign particle placed in view coordinates onto the original image. It accounts for crop
 * scales, free rotation, quarter turns, zoom and pan. Geometry comes from setImageCropInfo and
 * setViewingFactors, and getParticleRegionOnImage reads it. Particles live in a copy-on-write
 * list. cacheAppliedValue and resetToCachedValue deep-copy them into and out of a second list, so
 * edits can be saved and rolled back.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.SignParticle
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

abstract class VfxRelativePartialFilterModel<E : ParticleWithDatumPoint> : VfxFilterModel() {
    /**
     * Free rotation in degrees and the count of right quarter turns. Only setViewingFactors
     * changes them.
     */
    var imageRotateDegree = 0f
        private set
    /**
     * Both scales start at 0, so computeRotatedWidth and computeRotatedHeight return 0 until
     * setImageCropInfo is called.
     */
    private var cropWidthScale = 0f
    private var cropHeightScale = 0f
    var rightRotateCount = 0
        private set

    protected var particles: MutableList<E> = CopyOnWriteArrayList()

    /**
     * For save and restore when editing
     */
    private val cachedParticles: MutableList<E> by lazy {
        CopyOnWriteArrayList<E>()
    }
    private val originalImageBound : Rect by lazy {
        Rect()
    }
    /**
     * Divides particle sizes, locations and the pan offset to turn view units into image units.
     */
    private var viewingScale = 1f
    private val movingOffset by lazy {
        PointF()
    }

    /**
     * Bounding height of the image after quarter turns and the free angle, times the crop height
     * scale. An odd turn count swaps width and height. Example: 400x300 with one right turn and 0
     * degrees gives 400 times the scale.
     */
    private fun computeRotatedHeight(): Int {
        val arc = Math.toRadians(abs(imageRotateDegree).toDouble())
        val firstSide = if (rightRotateCount % 2 == 0)
            originalImageBound.width()
        else
            originalImageBound.height()
        val secondSide = if (rightRotateCount % 2 == 0)
            originalImageBound.height()
        else
            originalImageBound.width()
        return ((sin(arc) * firstSide + cos(arc) * secondSide) * cropHeightScale).toInt()
    }

    /**
     * Bounding width, built like computeRotatedHeight. Example: 400x300, no turns, 30 degrees,
     * scale 1: 0.866*400 + 0.5*300 = 496.
     */
    private fun computeRotatedWidth(): Int {
        val arc = Math.toRadians(abs(imageRotateDegree).toDouble())
        val firstSide = if (rightRotateCount % 2 == 0) originalImageBound.width() else originalImageBound.height()
        val secondSide = if (rightRotateCount % 2 == 0) originalImageBound.height() else originalImageBound.width()
        return ((cos(arc) * firstSide + sin(arc) * secondSide) * cropWidthScale).toInt()
    }

    /**
     * Standard 2D rotation by arc radians. Example: (1, 0) by pi/2 gives about (0, 1).
     */
    private fun rotatePoint(pointX: Float, pointY: Float, arc: Double): FloatArray {
        val cosA = cos(arc)
        val sinA = sin(arc)
        return floatArrayOf(
            (pointX * cosA - pointY * sinA).toFloat(),
            (pointX * sinA + pointY * cosA).toFloat()
        )
    }

    /**
     * Open so subclasses can limit what is added.
     */
    protected open fun addParticle(particle: E) {
        particles.add(particle)
    }

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()

        // Copies are stored, so later changes to live particles leave the saved state as it was.
        cachedParticles.let { copyParticles ->
            copyParticles.clear()
            copyParticles.addAll(particles.mapNotNull {
                it.copy() as E
            })
        }
    }

    fun countParticles(): Int {
        return particles.size
    }

    /**
     * Returns the base type. An index outside 0 until countParticles() throws.
     */
    fun getParticle(i: Int): ParticleWithDatumPoint {
        return particles[i]
    }

    /**
     * The particle's top-left is found from its datum point inside the rotated, cropped image
     * rect. Pan and the image center are removed, and the free angle is undone. The result is
     * turned by the quarter turns and re-centred on originalImageBound.
     */
    fun getParticleRegionOnImage(signParticle: SignParticle): Rect {
        val originalImageRect = Rect(0, 0, computeRotatedWidth(), computeRotatedHeight())

        val particleLocation = signParticle.location
        val scaledParticleWidth = (signParticle.width / viewingScale).toInt()
        val scaledParticleHeight = (signParticle.height / viewingScale).toInt()
        val scaledParticleRect = Rect(0, 0, scaledParticleWidth, scaledParticleHeight)

        // RIGHT measures x inward from the right edge to the particle's right side. Example: rect
        // width 500, viewingScale 2, width 100, x 20: 500 + (-120)/2 = 440, so the particle ends
        // 10 from the edge.
        val offsetX = if (signParticle.horizontalCriterion == ParticleWithDatumPoint.HorizontalDatumPoint.LEFT) {
            originalImageRect.left + (particleLocation.x / viewingScale)
        } else if (signParticle.horizontalCriterion == ParticleWithDatumPoint.HorizontalDatumPoint.RIGHT) {
            originalImageRect.right + (-particleLocation.x - signParticle.width) / viewingScale
        } else {
            originalImageRect.centerX() + (particleLocation.x / viewingScale - (signParticle.width / viewingScale) / 2.0f)
        }

        // Vertical placement follows the same three rules, using TOP, BOTTOM or the center.
        val offsetY = if (signParticle.verticalCriterion == ParticleWithDatumPoint.VerticalDatumPoint.TOP) {
            originalImageRect.top + (particleLocation.y / viewingScale)
        } else if (signParticle.verticalCriterion == ParticleWithDatumPoint.VerticalDatumPoint.BOTTOM) {
            originalImageRect.bottom + (-particleLocation.y - signParticle.height) / viewingScale
        } else {
            originalImageRect.centerY() + (particleLocation.y / viewingScale - (signParticle.height / viewingScale) / 2.0f)
        }

        val offsetXFinal: Int
        val offsetYFinal: Int

        // Subtracting the image center minus the particle half-size gives the particle center
        // relative to the image center. Rotating by the negative angle undoes the free rotation.
        val alteredSize = rotatePoint(offsetX - (originalImageRect.centerX() - scaledParticleRect.centerX()) - movingOffset.x / viewingScale, offsetY - (originalImageRect.centerY() - scaledParticleRect.centerY()) - movingOffset.y / viewingScale, -Math.toRadians(imageRotateDegree.toDouble()))

        // Each case turns the vector by the quarter turns, adds the bound's center and subtracts
        // half the particle size. Example: vector (10, 0), one turn, center (200, 150), 50x50
        // particle: x = 200 - 0 - 25 = 175, y = 150 + 10 - 25 = 135.
        if (rightRotateCount % 4 == 1) {
            offsetXFinal = (originalImageBound.centerX() - alteredSize[1] - scaledParticleRect.centerX()).toInt()
            offsetYFinal = (originalImageBound.centerY() + alteredSize[0] - scaledParticleRect.centerY()).toInt()
            scaledParticleRect.offset(offsetXFinal, offsetYFinal)
        } else if (rightRotateCount % 4 == 2) {
            offsetXFinal = (originalImageBound.centerX() - alteredSize[0] - scaledParticleRect.centerX()).toInt()
            offsetYFinal = (originalImageBound.centerY() - alteredSize[1] - scaledParticleRect.centerY()).toInt()
            scaledParticleRect.offset(offsetXFinal, offsetYFinal)
        } else if (rightRotateCount % 4 == 3) {
            offsetXFinal = (originalImageBound.centerX() + alteredSize[1] - scaledParticleRect.centerX()).toInt()
            offsetYFinal = (originalImageBound.centerY() - alteredSize[0] - scaledParticleRect.centerY()).toInt()
            scaledParticleRect.offset(offsetXFinal, offsetYFinal)
        } else {
            offsetXFinal = (originalImageBound.centerX() + alteredSize[0] - scaledParticleRect.centerX()).toInt()
            offsetYFinal = (originalImageBound.centerY() + alteredSize[1] - scaledParticleRect.centerY()).toInt()
            scaledParticleRect.offset(offsetXFinal, offsetYFinal)
        }

        // The result is in original-image pixels. Its size is the scaled particle size, not
        // rotated.
        return scaledParticleRect
    }

    /**
     * 입자 필터에 그려진 이미지가 있는지 확인합니다.
     */
    fun isEmpty(): Boolean {
        return particles.isEmpty()
    }

    /**
     * 모든 입자를 삭제합니다.
     */
    fun removeAllParticles() {
        particles.clear()
    }

    /**
     * 입자다 있으면 입자 필터에서 이미지를 지웁니다.
     */
    fun removeParticle(particle: E) {
        // Removes the first equal entry. A particle not in the list leaves it unchanged.
        particles.remove(particle)
    }

    /**
     * Live particles get fresh copies, so the cache stays intact for later resets.
     */
    override fun resetToCachedValue() {
        super.resetToCachedValue()

        particles.clear()
        particles.addAll(cachedParticles.mapNotNull {
            it.copy() as E
        })
    }

    fun setImageCropInfo(originalImageRect: Rect, crop_width_scale: Float, crop_height_scale: Float) {
        // The rect's values are copied, so later changes to the caller's Rect have no effect.
        originalImageBound.set(originalImageRect)
        cropWidthScale = crop_width_scale
        cropHeightScale = crop_height_scale
    }

    fun setViewingFactors(viewingScale: Float, movingOffset: PointF, imageRotateDegree: Float, rightRotateCount: Int) {
        this.viewingScale = viewingScale
        this.imageRotateDegree = imageRotateDegree
        // The offset is copied into the held PointF rather than keeping the caller's object.
        this.movingOffset.set(movingOffset)
        this.rightRotateCount = rightRotateCount
    }
}
