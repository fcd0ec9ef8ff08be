/*
 * Puts an auto white balance filter, which has no adjustable strength, onto the editor's two
 * render targets. One instance serves the on-screen texture view and a separate one serves the
 * off-screen window. getFilterBasedOnModel picks between them, and onGlInvalid replaces both. The
 * percentage setter does nothing, so intensity keeps its inherited default.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSE3AutoWhiteBalanceFilter

class VfxCorrectionAWBFilterModel : VfxCorrectionFilterModel() {

    override val flags = VfxCorrectionFilterModel.FILTER_FLAG_AUTO_CORRECTION
    override val viewingIntensity = 0
    override val filterType = FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER

    /**
     * Typed as the base filter, but both fields must hold a VfxSE3AutoWhiteBalanceFilter, because
     * getFilterBasedOnModel casts them and throws ClassCastException otherwise.
     */
    override var onScreenFilter: VfxBaseFilter = VfxSE3AutoWhiteBalanceFilter()
    override var offScreenFilter: VfxBaseFilter = VfxSE3AutoWhiteBalanceFilter()


    override fun getFilterBasedOnModel(onScreen: Boolean): VfxSE3AutoWhiteBalanceFilter {
        val filter = (if (onScreen)
            onScreenFilter else offScreenFilter) as VfxSE3AutoWhiteBalanceFilter
        return filter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        val filter = getFilterBasedOnModel(onScreen)
        glTextureView.removeFilter(filter)
        glTextureView.addFilter(filter)
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, render: Boolean) {
        // Always takes the off-screen instance, and it is not removed first. Passing render as
        // false lets a caller add several filters before asking for one redraw.
        val filter = getFilterBasedOnModel(false)
        glOffScreenWindow.addFilter(filter)
        if (render)
            glOffScreenWindow.requestRender()
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxSE3AutoWhiteBalanceFilter()
        offScreenFilter = VfxSE3AutoWhiteBalanceFilter()
    }

    override fun setIntensityFromPercentage(percentage: Int) {
        // percentage is ignored for this filter
    }
}
