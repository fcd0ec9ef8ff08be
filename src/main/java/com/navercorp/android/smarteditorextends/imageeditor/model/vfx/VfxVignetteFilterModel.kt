/*
 * Holds the state shared by vignette models: the vignette centre and scale in a VignetteInfo, an
 * undo stack of VignetteInfo snapshots, and image geometry copied from an ImageModel.
 * setCropAndRotateValues must run before touches take effect, because an empty drawBound contains
 * no point, so every touch would be ignored. updateFocusedPoint and moveFocusedPoint write the
 * centre relative to the canvas middle. offsetPoint turns that centre into filter offsets divided
 * by the image scale. cacheAppliedValue and resetToCachedValue save and restore the vignette state
 * alongside the base-class cache.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.utils.CoordinateUtils
import com.navercorp.android.vfx.lib.filter.VfxVignetteBlurFilter
import com.navercorp.android.vfx.lib.filter.VfxVignetteFilter
import kotlin.math.max

abstract class VfxVignetteFilterModel : VfxCorrectionFilterModel() {
    private var movingOffset: PointF = PointF()
    /**
     * Holds earlier VignetteInfo snapshots for resetToCachedValue.
     */
    private val cacheStack: VfxCorrectionFilterModel.CacheStack<VignetteInfo> = VfxCorrectionFilterModel.CacheStack()
    private var currentVignetteInfo = VignetteInfo()
    private var drawBound: Rect = Rect()
    private var canvasBound: Rect = Rect()

    var imageRotateDegree = 0f
    var rightDegreeRotateCount = 0
    var scale = 1f

    fun getNearAndFar(filter: VfxVignetteFilter, width: Int, height: Int): Pair<Float, Float> {
        // The far value is (1.15 - intensity) times the longer side, so 1000x800 at intensity 0.15
        // gives 1000; the near value is read back from the filter.
        val pixelRatio = max(width, height).toFloat()
        val nearRatio = filter.distances[0].toFloat()
        val farRatio = (1.15f - intensity) * pixelRatio
        return Pair(nearRatio, farRatio)
    }

    fun getNearAndFar(filter: VfxVignetteBlurFilter, width: Int, height: Int): Pair<Float, Float> {
        val pixelRatio = max(width, height).toFloat()
        val nearRatio = filter.distances[0].toFloat()
        val farRatio = (1.15f - intensity) * pixelRatio
        return Pair(nearRatio, farRatio)
    }

    /**
     * Zero in both coordinates counts as unset and falls back to the image moving offset; both
     * are divided by scale.
     */
    val offsetPoint: FloatArray
        get() {
            val x: Float
            val y: Float
            if (currentVignetteInfo.x == 0f && currentVignetteInfo.y == 0f) {
                x = movingOffset.x / scale
                y = movingOffset.y / scale
            } else {
                x = currentVignetteInfo.x / scale
                y = currentVignetteInfo.y / scale
            }
            return floatArrayOf(x, y)
        }

    fun getRotatedPoint(): FloatArray {
        val x = movingOffset.x / scale
        val y = movingOffset.y / scale
        // Takes off whole right-angle turns, so 100 degrees with one right rotation leaves 10, and
        // the point is then rotated by minus that angle.
        val degree = (imageRotateDegree - rightDegreeRotateCount * 90).toDouble()
        return CoordinateUtils.getRotatedPoint(x, y, -Math.toRadians(degree))
    }

    override val viewingIntensity: Int get() {
        // Truncates, so an intensity of 0.429 shows as 42.
        return (intensity * 100).toInt()
    }

    /**
     * These comparisons are strict, so a point exactly on an edge counts as inside.
     */
    private fun isBelowDrawBound(y: Float): Boolean = drawBound.bottom < y

    private fun isLeftOfDrawBound(x: Float): Boolean = drawBound.left > x

    private fun isRightOfDrawBound(x: Float): Boolean = drawBound.right < x

    private fun isAboveDrawBound(y: Float): Boolean = drawBound.top > y

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        // Pushes the current object and then works on a copy, so later edits cannot change the
        // cached snapshot.
        cacheStack.cacheValue(currentVignetteInfo)
        currentVignetteInfo = currentVignetteInfo.copy()
    }

    override fun clearCache() {
        super.clearCache()
        cacheStack.clearCache()
    }

    override fun clearRecentCache() {
        super.clearRecentCache()
        cacheStack.clearRecentCache()
    }

    fun isOutsideOfDrawBound(screenX: Float, screenY: Float): Boolean {
        // The coordinates are truncated to Int; Rect.contains excludes the right and bottom edges.
        return !drawBound.contains(screenX.toInt(), screenY.toInt())
    }

    fun moveFocusedPoint(screenX: Float, screenY: Float, x: Float, y: Float) {
        if (isOutsideOfDrawBound(screenX, screenY)) return

        // The first drag starts from the image moving offset minus the drag delta; later drags
        // move from the stored centre.
        if (currentVignetteInfo.x == 0f && currentVignetteInfo.y == 0f) {
            currentVignetteInfo.x = movingOffset.x / scale - x
            currentVignetteInfo.y = movingOffset.y / scale - y
        } else {
            val newAbsoluteX = currentVignetteInfo.x - x
            val newAbsoluteY = currentVignetteInfo.y - y
            // Converts the candidate centre back to a screen position so that each axis moves only
            // while it stays inside drawBound.
            val changeX = canvasBound.right / 2 - newAbsoluteX
            val changeY = canvasBound.bottom / 2 - newAbsoluteY
            if (!isLeftOfDrawBound(changeX) && !isRightOfDrawBound(changeX)) {
                currentVignetteInfo.x = newAbsoluteX
            }
            if (!isAboveDrawBound(changeY) && !isBelowDrawBound(changeY)) {
                currentVignetteInfo.y = newAbsoluteY
            }
        }
    }

    fun resetFocusedPoint() {
        currentVignetteInfo.resetLocation()
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()
        // The current info is replaced only when the stack had a value to restore.
        cacheStack.restoreValue().let {
            if (it.first) currentVignetteInfo = it.second!!
        }
    }

    fun scaleUpVignette(scale: Float) {
        // The value is stored in VignetteInfo, so it is cached and restored together with the
        // centre.
        vignetteScaleFactor = scale
    }

    fun setCropAndRotateValues(imageModel: ImageModel) {
        canvasBound = imageModel.canvasBound
        drawBound = imageModel.drawBound
        imageRotateDegree = imageModel.imageRotateDegree
        rightDegreeRotateCount = imageModel.rightRotateCount
        movingOffset = imageModel.imageMovingOffset
        scale = imageModel.imageScale
    }

    override fun setIntensityFromPercentage(percentage: Int) {
        // For example, 50 becomes 0.5.
        intensity = percentage / 100f
    }

    var vignetteScaleFactor: Float
        get() { return currentVignetteInfo.scale }
        set(value) { currentVignetteInfo.scale = value }

    fun updateFocusedPoint(screenX: Float, screenY: Float) {
        if (isOutsideOfDrawBound(screenX, screenY)) return

        // A touch exactly at the canvas middle stores (0, 0), which offsetPoint reads as unset and
        // replaces with the moving offset.
        currentVignetteInfo.x = canvasBound.right / 2 - screenX
        currentVignetteInfo.y = canvasBound.bottom / 2 - screenY
    }

    /**
     * Scale defaults to 0; resetLocation clears only the position and keeps the scale.
     */
    private data class VignetteInfo(
        var scale: Float = 0f,
        var x: Float = 0f,
        var y: Float = 0f
    ) {
        fun resetLocation() {
            x = 0f
            y = 0f
        }
    }
}
