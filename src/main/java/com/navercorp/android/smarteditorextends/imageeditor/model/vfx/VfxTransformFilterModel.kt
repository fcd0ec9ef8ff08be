/*
 * Holds an image's geometric edit state (scales, offsets, rotation, crop ratio and crop
 * proportions) and turns it into a transform filter's translation, uniform scale and rotation.
 * Edits follow a cache cycle: cacheAppliedValue snapshots the editable fields, and
 * resetToCachedValue restores them and then resets the snapshot to identity values.
 * isAppliedAnyFactors reports whether the state differs from an untouched image under two
 * different rule sets. centerOffset is left out of both the snapshot and the change check.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter
import kotlin.math.roundToInt

/*
 * 이미지 스케일은 fitScale, pinchScale, rotateScale 의 곱으로 정해지고,
 * 이동량은 centerOffset 과 imageMovingOffset 의 합이며,
 * 회전은 rotateDegree 와 90도 단위의 rightRotateCnt 로 적용된다.
 */
class VfxTransformFilterModel : VfxFilterModel() {

    override var onScreenFilter: VfxBaseFilter = VfxTransformFilter()

    override var offScreenFilter: VfxBaseFilter = VfxTransformFilter()

    override val filterType: FilterType = FilterType.TRANSFORM_FILTER

    var fitScale = 1f
    var pinchScale = 1f
    var rotateScale = 1f
    var centerOffset = PointF()
    var imageMovingOffset = PointF()
    var rotateDegree = 0f
    /**
     * Null means no ratio has been set. The public getter reports FREE in that case, but the
     * list-based check and toString still tell null apart from FREE.
     */
    private var cropRatioOrNull: CropRatio? = null
    var rightRotateCnt = 0

    var cropRatio: CropRatio
        get() = cropRatioOrNull ?: CropRatio.FREE
        set(ratio) {
            cropRatioOrNull = ratio
        }
    /**
     * Only read by the list-based branch of isAppliedAnyFactors, which compares it against the
     * chosen ratio.
     */
    private var defaultCropRatio = CropRatio.FREE

    fun setDefaultCropRatio(ratio: CropRatio) {
        defaultCropRatio = ratio
    }

    var cropWidthRatio = 1f
    var cropHeightRatio = 1f

    fun isAppliedAnyFactors() = isAppliedAnyFactors(null)

    /**
     * 인자값이 널일 때와 그렇지 않을 때가 구분됨.
     */
    fun isAppliedAnyFactors(cropRatios: List<CropRatio>?): Boolean {
        // Only whether the list is null matters; its contents are never read. This branch counts
        // the moving offset rounded to whole units, the fine rotation, positive right-rotation
        // counts, and a set ratio that differs from the default, but it ignores every scale and
        // crop proportion. For example, an offset of (0.4, -0.3) rounds to zero and counts as
        // unchanged.
        if (cropRatios != null) {
            return !(imageMovingOffset.x.roundToInt() == 0 &&
                    imageMovingOffset.y.roundToInt() == 0 &&
                    rotateDegree == 0f &&
                    rightRotateCnt <= 0) || cropRatioOrNull!= null && defaultCropRatio != cropRatioOrNull
        }
        // FREE and ORIGINAL count as untouched; any other ratio makes this null and the result
        // true. Unlike the branch above, the offset here must be exactly zero.
        val fixedCropRatio = cropRatio.takeIf { it == CropRatio.FREE || it == CropRatio.ORIGINAL }

        return !(pinchScale == 1f &&
                rotateScale == 1f &&
                imageMovingOffset.equals(0f, 0f) &&
                rotateDegree == 0f &&
                fixedCropRatio != null &&
                rightRotateCnt == 0 &&
                cropWidthRatio == 1f &&
                cropHeightRatio == 1f)
    }

    /**
     * Snapshot slots, filled by cacheAppliedValue and set to identity values by clearCache.
     */
    private var cachedFitScale = 0f
    private var cachedPinchScale = 0f
    private var cachedRotateScale = 0f
    private var cachedOffset = PointF()
    private var cachedRotateDegree = 0f
    private var cachedRightRotateCnt = 0
    private var cachedCropRatio = CropRatio.FREE
    private var cachedCropWidthRatio = 0f
    private var cachedCropHeightRatio = 0f

    val imageScale: Float
        get() = fitScale * pinchScale * rotateScale

    /**
     * Built fresh on each read: a centre of (10, 5) plus a moving offset of (3, -2) gives (13, 3).
     */
    private val totalOffset: PointF
        get() = PointF((centerOffset.x + imageMovingOffset.x), (centerOffset.y + imageMovingOffset.y))

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxTransformFilter {
        return if (onScreen) {
            onScreenFilter as VfxTransformFilter
        } else {
            offScreenFilter as VfxTransformFilter
        }.apply {
            setTranslation(totalOffset.x, totalOffset.y)
            setScaleFactor(imageScale,imageScale)
            // Rotation example: rotateDegree 15 with rightRotateCnt 1 gives -(15 - 90) = 75
            // degrees passed to the filter.
            setRotationDegree(-1 * (rotateDegree - (rightRotateCnt * 90)))
        }
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, isUserBehavior: Boolean) {
        // Removes and re-adds the same instance after its values are refreshed, then redraws.
        glTextureView.removeFilter(
            if (isUserBehavior) onScreenFilter else offScreenFilter
        )

        glTextureView.addFilter(
            getFilterBasedOnModel(onScreen = isUserBehavior)
        )

        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        isCapturing: Boolean
    ) {
        glOffScreenWindow.addFilter(
            getFilterBasedOnModel(onScreen = false)
        )

        if (isCapturing) {
            glOffScreenWindow.requestRender()
        }
    }

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        cachedFitScale = fitScale
        cachedPinchScale = pinchScale
        cachedRotateScale = rotateScale
        // A new PointF, so later in-place edits to imageMovingOffset do not change the snapshot.
        cachedOffset = PointF(imageMovingOffset.x, imageMovingOffset.y)
        cachedRotateDegree = rotateDegree
        cachedRightRotateCnt = rightRotateCnt
        cachedCropRatio = cropRatio
        cachedCropWidthRatio = cropWidthRatio
        cachedCropHeightRatio = cropHeightRatio
    }

    override fun clearCache() {
        super.clearCache()
        cachedFitScale = 1f
        cachedPinchScale = 1f
        cachedRotateScale = 1f
        cachedOffset = PointF()
        cachedRotateDegree = 0f
        cachedRightRotateCnt = 0
        cachedCropRatio = CropRatio.FREE
        cachedCropWidthRatio = 1f
        cachedCropHeightRatio = 1f
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxTransformFilter()
        offScreenFilter = VfxTransformFilter()
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()
        fitScale = cachedFitScale
        pinchScale = cachedPinchScale
        rotateScale = cachedRotateScale
        // Hands the cached PointF itself to the model; clearCache below then gives the snapshot a
        // new PointF, so nothing stays shared.
        imageMovingOffset = cachedOffset
        rotateDegree = cachedRotateDegree
        rightRotateCnt = cachedRightRotateCnt
        // Goes through the setter, so cropRatioOrNull becomes non-null even when FREE is restored,
        // which the list-based check then treats as a set ratio.
        cropRatio = cachedCropRatio
        cropWidthRatio = cachedCropWidthRatio
        cropHeightRatio = cachedCropHeightRatio
        // Runs after restoring, so a second reset without a new snapshot returns to identity
        // values.
        clearCache()
    }

    override fun toString(): String {
        // Prints the raw nullable ratio, so an unset ratio shows as null rather than FREE.
        return """
            [VfxTransformFilterModel]
                fitScale = $fitScale
                pinchScale = $pinchScale
                rotateScale = $rotateScale
                centerOffset = $centerOffset
                imageMovingOffset = $imageMovingOffset
                rotateDegree = $rotateDegree
                cropRatio = $cropRatioOrNull
                rightRotateCnt = $rightRotateCnt
                cropWidthRatio = $cropWidthRatio
                cropHeightRatio = $cropHeightRatio
            """
    }

    enum class ResetType {
        RESET_TO_DEFAULT,
        RESET_TO_CACHE
    }

}
