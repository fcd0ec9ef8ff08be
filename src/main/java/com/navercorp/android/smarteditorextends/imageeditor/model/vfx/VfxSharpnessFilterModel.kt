/*
 * Holds a sharpening strength as a float and feeds it into one of two sharpening filters: one for
 * the on-screen texture view and one for the off-screen window. applyFilter removes the chosen
 * filter, adds it back with the current strength and asks for a redraw. The off-screen path adds
 * the filter but redraws only while capturing. Slider progress maps to strength at one hundredth
 * per step, and onGlInvalid replaces both filters with fresh instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSharpeningFilter

class VfxSharpnessFilterModel() : VfxCorrectionFilterModel() {

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxSharpeningFilter {
        return if (onScreen) {
            onScreenFilter as VfxSharpeningFilter
        } else {
            offScreenFilter as VfxSharpeningFilter
        }.apply {
            setSharpness(intensity)
        }
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, isUserBehavior: Boolean) {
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

    /**
     * Reverses setIntensityFromPercentage, truncating through toInt: intensity 0.375 becomes 37.5,
     * which reports as 37.
     */
    override val viewingIntensity: Int get() = (intensity * 100).toInt()

    override fun onGlInvalid() {
        onScreenFilter = VfxSharpeningFilter()
        offScreenFilter = VfxSharpeningFilter()
    }

    override fun setIntensityFromPercentage(progress: Int) {
        intensity = progress / 100f
    }

    override val filterType: FilterType = FilterType.SHARPNESS_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxSharpeningFilter()

    override var offScreenFilter: VfxBaseFilter = VfxSharpeningFilter()

    /**
     * Copies only intensity; both filters are new instances created by the property initializers.
     */
    constructor(
        sourceFilterModel: VfxSharpnessFilterModel
    ) : this() {
        intensity = sourceFilterModel.intensity
    }

}
