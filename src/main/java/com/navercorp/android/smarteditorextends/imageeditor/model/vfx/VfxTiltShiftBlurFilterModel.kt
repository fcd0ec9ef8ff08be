/*
 * Drives a tilt-shift blur whose sigma, band distances, rotation and centre come from the model's
 * intensity, vignette scale factor, image rotation and offset point. A separate tilt-shift overlay
 * filter shows the band through its channel weights. On the texture view, applyFilter first
 * removes the blur. It then shows either the overlay at intensity-scaled weight, or the overlay at
 * zero weight together with the blur, or the blur alone. All three filter instances are mutable
 * shared state and are recreated in onGlInvalid. Off-screen output only ever receives the blur
 * filter.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxTiltShiftBlurFilter
import com.navercorp.android.vfx.lib.filter.VfxTiltShiftFilter

class VfxTiltShiftBlurFilterModel() : VfxVignetteBlurBaseFilterModel() {

    /**
     * RGB channel weight for the overlay at creation; applyTiltShiftVignette scales it by
     * intensity.
     */
    private val baseChannelWeight = 0.7f

    private var tiltShiftFilter: VfxTiltShiftFilter = VfxTiltShiftFilter().apply {
        setColor(1f, 1f, 1f, 1f)
        setChannelWeights(
            baseChannelWeight,
            baseChannelWeight,
            baseChannelWeight,
            0.5f
        )
    }

    /**
     * A negative intensity leaves the filter with whatever parameters it held before. Sigma
     * example: intensity 0.5 gives 0.5 * 10 + 1 = 6, and intensity 0 gives 1. Rotation example:
     * imageRotateDegree 30 with one right rotation gives 30 - 90 = -60.
     */
    override fun getFilterBasedOnModel(onScreen: Boolean): VfxTiltShiftBlurFilter {
        return if (onScreen) {
            onScreenFilter as VfxTiltShiftBlurFilter
        } else {
            offScreenFilter as VfxTiltShiftBlurFilter
        }.also {
            if (intensity >= 0) {
                it.setSigma(intensity * 10 + 1)
                it.setDistances(
                    getDistanceX(), getDistanceY()
                )
                it.setRotationDegree(
                    imageRotateDegree - (rightDegreeRotateCount * 90)
                )
                it.setCenterOffset(
                    -offsetPoint[0],
                    offsetPoint[1]
                )//왼손 좌표계
            }
        }
    }

    override val filterType: FilterType = FilterType.TILT_SHIFT_BLUR_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxTiltShiftBlurFilter()

    override var offScreenFilter: VfxBaseFilter = VfxTiltShiftBlurFilter()

    constructor(
        sourceFilterModel: VfxTiltShiftBlurFilterModel
    ) : this() {
        intensity = sourceFilterModel.intensity
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, isUserBehavior: Boolean) {
        // Each branch below starts without the blur attached. Only the non-vignette branch and the
        // fade-out path add it back; the plain vignette branch leaves it off.
        glTextureView.removeFilter(getFilterBasedOnModel(onScreen = isUserBehavior))
        if (shouldUseVignetteFilter) {
            if (shouldFadeoutVignetteFilter) applyFadeoutVignette(
                glTextureView
            )
            else applyTiltShiftVignette(glTextureView)
        } else {
            addModelFilter(isUserBehavior, glTextureView)
        }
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

    private fun addModelFilter(
        isUserBehavior: Boolean,
        vfxGLTextureView: VfxGLTextureView
    ) {
        vfxGLTextureView.addFilter(
            getFilterBasedOnModel(onScreen = isUserBehavior)
        )
        vfxGLTextureView.requestRender()
    }

    /**
     * Overlay weight example: intensity 0.5 gives 0.5 * 0.7 = 0.35 on each RGB channel, while the
     * fourth weight stays 0.5. A negative intensity only removes the overlay and redraws.
     */
    private fun applyTiltShiftVignette(vfxGLTextureView: VfxGLTextureView) {
        vfxGLTextureView.removeFilter(tiltShiftFilter)
        if (intensity >= 0) {
            tiltShiftFilter.setDistances(
                getDistanceX(), getDistanceY()
            )
            tiltShiftFilter.setRotationDegree(
                imageRotateDegree - (rightDegreeRotateCount * 90)
            )
            tiltShiftFilter.setCenterOffset(
                -offsetPoint[0],
                offsetPoint[1]
            )//왼손 좌표계
            val color = intensity * baseChannelWeight
            tiltShiftFilter.setChannelWeights(color, color, color, 0.5f)
            vfxGLTextureView.addFilter(tiltShiftFilter)
        }
        vfxGLTextureView.requestRender()
    }

    /**
     * Keeps the overlay's geometry but zeroes its RGB weights. It then re-attaches the on-screen
     * blur whatever the intensity, and that re-attach triggers another render.
     */
    private fun applyFadeoutVignette(vfxGLTextureView: VfxGLTextureView) {
        vfxGLTextureView.removeFilter(tiltShiftFilter)
        if (intensity >= 0) {
            tiltShiftFilter.setDistances(
                getDistanceX(), getDistanceY()
            )
            tiltShiftFilter.setRotationDegree(
                imageRotateDegree - (rightDegreeRotateCount * 90)
            )
            tiltShiftFilter.setCenterOffset(
                -offsetPoint[0],
                offsetPoint[1]
            )//왼손 좌표계
            tiltShiftFilter.setChannelWeights(0f, 0f, 0f, 0.5f)
            vfxGLTextureView.addFilter(tiltShiftFilter)
            vfxGLTextureView.requestRender()
        }
        vfxGLTextureView.removeFilter(getFilterBasedOnModel(onScreen = true))
        addModelFilter(true, vfxGLTextureView)
    }

    /**
     * A zero scale factor falls back to the unscaled 0.3825, so the distance never collapses to
     * zero; a factor of 2 gives 0.765. The X distance below is always half of this value.
     */
    private fun getDistanceY(): Float {
        return if (vignetteScaleFactor == 0F) {
            0.3825f
        } else {
            0.3825f * vignetteScaleFactor
        }
    }

    private fun getDistanceX(): Float {
        return if (vignetteScaleFactor == 0F) {
            0.19125f
        } else {
            0.19125f * vignetteScaleFactor
        }
    }

    /**
     * Also detaches the overlay and zeroes intensity, so the next getFilterBasedOnModel call sets
     * sigma to 1.
     */
    override fun clearFilter(glTextureView: VfxGLTextureView, filter: VfxBaseFilter) {
        super.clearFilter(glTextureView, filter)
        super.clearFilter(glTextureView, tiltShiftFilter)
        intensity = 0f
    }

    /**
     * Overridden with an empty body, so this model has nothing to interrupt.
     */
    override fun interruptFadeoutThread() {
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxTiltShiftBlurFilter()
        offScreenFilter = VfxTiltShiftBlurFilter()
        // Rebuilt with the same colour and weights as the field initializer, so the overlay looks
        // the same after the GL context is recreated.
        tiltShiftFilter = VfxTiltShiftFilter().apply {
            setColor(1f, 1f, 1f, 1f)
            setChannelWeights(baseChannelWeight, baseChannelWeight, baseChannelWeight, 0.5f)
        }
    }

}
