/*
 * Maps a signed slider percentage to an exposure value and back, using a different scale for
 * brightening and darkening. setIntensityFromPercentage writes the inherited intensity,
 * getFilterBasedOnModel pushes it into the filter, and viewingIntensity converts it back to a
 * percentage for display.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxExposureFilter
import kotlin.math.roundToInt

class VfxExposureFilterModel : VfxCorrectionFilterModel() {

    // make difference between exposure intensity for positive and negative
    private val positiveExposureFactor = 0.3f
    /**
     * A full slider at +100 gives exposure 0.3, and at −100 it gives −0.5.
     */
    private val negativeExposureFactor = 0.5f

    override val filterType = FilterType.EXPOSURE_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxExposureFilter()
    override var offScreenFilter: VfxBaseFilter = VfxExposureFilter()


    override fun getFilterBasedOnModel(onScreen: Boolean): VfxExposureFilter {
        val filter = (if (onScreen)
            onScreenFilter else offScreenFilter) as VfxExposureFilter

        filter.setExposure(intensity)

        return filter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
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

    override val viewingIntensity: Int
        get() {
            // Zero falls into the negative branch. That is harmless, because 0 divided by either
            // factor is still 0.
            val percentConst = if (intensity > 0.0f) {
                positiveExposureFactor
            } else {
                negativeExposureFactor
            }

            // Reverses the setter. Exposure 0.15 gives 0.15 × 100 / 0.3 = 50, and −0.2 gives −0.2
            // × 100 / 0.5 = −40. Rounding absorbs float error such as 49.9999.
            return (intensity * 100 / percentConst).roundToInt()
        }

    override fun onGlInvalid() {
        onScreenFilter = VfxExposureFilter()
        offScreenFilter = VfxExposureFilter()
    }

    override fun setIntensityFromPercentage(percentage : Int) {
        // The sign of the percentage selects the factor, matching the sign test on intensity in
        // viewingIntensity, so the round trip returns the same percentage.
        val percentConst = if (percentage > 0) {
            positiveExposureFactor
        } else {
            negativeExposureFactor
        }

        // For example, 50% gives 0.3 × 50 / 100 = 0.15, and −40% gives −0.2. No clamping is done,
        // so inputs beyond ±100 pass through scaled.
        this.intensity = percentConst * percentage / 100
    }
}
