/*
 * Builds a vignette blur effect from a blur filter whose strength grows with intensity, and can
 * optionally add a white vignette color filter on top. Every path takes its shape from the base
 * class: offsetPoint gives the centre, with x negated, and vignetteScaleFactor gives the near and
 * far distances. applyFilter first removes the blur filter for the chosen screen. It then picks
 * one of three routes: the color vignette, a fadeout that re-adds only the on-screen blur, or the
 * blur alone. onGlInvalid replaces all three filter objects, so later removals act on the new
 * instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxVignetteBlurFilter
import com.navercorp.android.vfx.lib.filter.VfxVignetteFilter

class VfxVignetteBlurFilterModel() : VfxVignetteBlurBaseFilterModel() {
    /**
     * Scales the RGB channel weights of the color vignette; the alpha weight stays fixed at 0.5.
     */
    private val colorWeight = 0.7f

    override val filterType = VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxVignetteBlurFilter()
    override var offScreenFilter: VfxBaseFilter = VfxVignetteBlurFilter()

    /**
     * Starts as white with full-strength weights, but applyVignetteColorFilter overwrites the
     * weights from intensity before each add.
     */
    private var vignetteColorFilter = VfxVignetteFilter().apply {
        setColor(1f, 1f, 1f, 1f)
        setChannelWeights(colorWeight, colorWeight, colorWeight, 0.5f)
    }

    /**
     * Copies only intensity; the vignette centre and scale start from a fresh base-class state.
     */
    constructor(sourceFilterModel: VfxVignetteBlurFilterModel) : this() {
        intensity = sourceFilterModel.intensity
    }

    /**
     * Sigma is intensity * 10 + 1, so intensity 0 gives 1, 0.5 gives 6 and 1 gives 11.
     */
    override fun getFilterBasedOnModel(onScreen: Boolean): VfxVignetteBlurFilter {
        val filter = (if (onScreen) onScreenFilter else offScreenFilter) as VfxVignetteBlurFilter
        filter.setDistances(nearDistance, farDistance)
        val offsetPoint = this.offsetPoint
        filter.setCenterOffset(-offsetPoint[0], offsetPoint[1])
        filter.setSigma(intensity * 10 + 1)
        return filter
    }

    private fun addBlurFilter(onScreen: Boolean, view: VfxGLTextureView) {
        // A negative intensity adds nothing and requests no render.
        if (intensity >= 0) {
            view.addFilter(getFilterBasedOnModel(onScreen))
            view.requestRender()
        }
    }

    private fun applyVignetteColorFilter(view: VfxGLTextureView) {
        // Removing before adding keeps the same filter object from sitting in the chain twice.
        view.removeFilter(vignetteColorFilter)

        if (intensity >= 0) {
            vignetteColorFilter.setDistances(nearDistance, farDistance)
            vignetteColorFilter.setCenterOffset(-offsetPoint[0], offsetPoint[1])
            // With intensity 0.5, each RGB weight becomes 0.5 * 0.7 = 0.35.
            vignetteColorFilter.setChannelWeights(
                intensity * colorWeight,
                intensity * colorWeight,
                intensity * colorWeight,
                0.5f
            )
            view.addFilter(vignetteColorFilter)
        }

        // Rendering runs even when intensity is negative, so a removal alone still shows on
        // screen.
        view.requestRender()
    }

    private fun applyFadeoutFilter(view: VfxGLTextureView) {
        view.removeFilter(vignetteColorFilter)
        // Always clears the on-screen blur before addBlurFilter re-adds it, whatever screen the
        // caller asked for.
        view.removeFilter(getFilterBasedOnModel(true))
        addBlurFilter(true, view)
    }

    // A scale factor of 0 falls back to the base distance.
    private val farDistance: Float
        get() = if (vignetteScaleFactor == 0.0f) {
            BASE_FAR_DISTANCE
        } else {
            // A scale factor of 2 gives a far distance of 0.68.
            BASE_FAR_DISTANCE * vignetteScaleFactor
        }

    private val nearDistance: Float
        get() = if (vignetteScaleFactor == 0.0f) {
            BASE_NEAR_DISTANCE
        } else {
            // The near distance is always half the far distance, for example 0.34 against 0.68 at
            // scale 2.
            BASE_NEAR_DISTANCE * vignetteScaleFactor
        }

    override fun interruptFadeoutThread() { }

    /**
     * The vignette color route does not re-add the blur filter that the first line removed.
     */
    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        glTextureView.removeFilter(getFilterBasedOnModel(onScreen))
        if (shouldUseVignetteFilter) {
            if (shouldFadeoutVignetteFilter) {
                applyFadeoutFilter(glTextureView)
            } else {
                applyVignetteColorFilter(glTextureView)
            }
        } else {
            addBlurFilter(onScreen, glTextureView)
        }
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, shouldRender: Boolean) {
        // The off-screen path adds only the blur filter, with no removal first and no check on
        // intensity.
        glOffScreenWindow.addFilter(getFilterBasedOnModel(onScreen = false))
        if (shouldRender) {
            glOffScreenWindow.requestRender()
        }
    }

    /**
     * Clears both the given filter and the color vignette, then sets intensity to 0 and clears the
     * focus point.
     */
    override fun clearFilter(glTextureView: VfxGLTextureView, filter: VfxBaseFilter) {
        super.clearFilter(glTextureView, filter)
        super.clearFilter(glTextureView, vignetteColorFilter)
        intensity = 0f
        resetFocusedPoint()
    }

    /**
     * Recreates every filter object, and the color vignette gets its initial weights again.
     */
    override fun onGlInvalid() {
        onScreenFilter = VfxVignetteBlurFilter()
        offScreenFilter = VfxVignetteBlurFilter()

        vignetteColorFilter = VfxVignetteFilter().apply {
            setColor(1f, 1f, 1f, 1f)
            setChannelWeights(colorWeight, colorWeight, colorWeight, 0.5f)
        }
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()
        // After the cached values are restored, the color vignette route is switched off until
        // something sets it again.
        shouldUseVignetteFilter = false
    }

    companion object {
        private const val BASE_FAR_DISTANCE = 0.34f
        private const val BASE_NEAR_DISTANCE = 0.17f
    }
}
