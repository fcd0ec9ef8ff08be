/*
 * Converts a user-facing percentage to a saturation value applied through the vfx saturation
 * filter. An intensity of 1.0 shows as 0. viewingIntensity and setIntensityFromPercentage are
 * inverse conversions with an offset of 100. getFilterBasedOnModel pushes intensity into the
 * on-screen or off-screen filter, and the apply methods attach it. The copy constructor carries
 * over only intensity.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSaturationFilter

class VfxSaturationFilterModel : VfxCorrectionFilterModel {
    override val filterType = FilterType.SATURATION_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxSaturationFilter()
    override var offScreenFilter: VfxBaseFilter = VfxSaturationFilter()

    override val viewingIntensity: Int
        get() {
            // Example: intensity 1.5 shows as 150 - 100 = 50, and 1.0 shows as 0.
            return ((intensity * 100) - percentageOffset).toInt()
        }

    override fun setIntensityFromPercentage(viewingIntensity: Int) {
        // Example: 50 gives 1.5 and -100 gives 0.
        intensity = ((viewingIntensity + percentageOffset) / 100)
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean
    ) {
        // The returned filter is this same instance, so removing it first keeps it from being
        // added twice.
        glTextureView.removeFilter(if (isOnScreen) onScreenFilter else offScreenFilter)
        glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        needPreview: Boolean
    ) {
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
        if (needPreview) {
            glOffScreenWindow.requestRender()
        }
    }

    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxSaturationFilter {
        val filter = (if (isOnScreen) onScreenFilter else offScreenFilter) as VfxSaturationFilter
        // Intensity is written on every call, so the filter always reflects the model's current
        // value.
        filter.setSaturation(intensity)
        return filter
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxSaturationFilter()
        offScreenFilter = VfxSaturationFilter()
    }

    /**
     * These are declared above the init block so they are set when it runs, because Kotlin runs
     * initializers in source order.
     */
    private val initialIntensity = 1.0f
    private val percentageOffset = 100.0f

    init {
        intensity = initialIntensity
    }
    constructor()
    /**
     * The init block runs first and sets 1.0. This body then overwrites intensity with the
     * source's value.
     */
    constructor(sourceFilterModel: VfxSaturationFilterModel) {
        intensity = sourceFilterModel.intensity
    }
}
