/*
 * Puts an auto level filter, which needs no parameters, onto either the on-screen texture view or
 * the off-screen window. Each target gets its own instance. onGlInvalid swaps both for fresh ones,
 * so later apply calls hand out the new objects. Intensity input is ignored, and viewingIntensity
 * is fixed at 0.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSE3AutoLevelFilter

class VfxCorrectionAutoFilterModel : VfxCorrectionFilterModel() {

    override val flags = FILTER_FLAG_AUTO_CORRECTION
    override val viewingIntensity = 0
    override val filterType = FilterType.CORRECTION_AUTO_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxSE3AutoLevelFilter()
    /**
     * Both fields must keep the VfxSE3AutoLevelFilter type, because the cast in
     * getFilterBasedOnModel fails on anything else.
     */
    override var offScreenFilter: VfxBaseFilter = VfxSE3AutoLevelFilter()


    override fun getFilterBasedOnModel(onScreen: Boolean): VfxSE3AutoLevelFilter {
        val filter = (if (onScreen)
            onScreenFilter else offScreenFilter) as VfxSE3AutoLevelFilter
        return filter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        val filter = getFilterBasedOnModel(onScreen)
        // The instance is removed and then re-added, so repeated calls reuse the same object.
        glTextureView.removeFilter(filter)
        glTextureView.addFilter(filter)
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, render: Boolean) {
        val filter = getFilterBasedOnModel(false)
        glOffScreenWindow.addFilter(filter)
        if (render)
            glOffScreenWindow.requestRender()
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxSE3AutoLevelFilter()
        offScreenFilter = VfxSE3AutoLevelFilter()
    }

    override fun setIntensityFromPercentage(percentage: Int) {
        // percentage is ignored for this filter
    }
}
