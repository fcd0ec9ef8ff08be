/*
 * Builds a partial blur by turning each BlurParticle into a BlurPatch and setting the list on one
 * of two VfxPartialBlurFilter instances, one for on-screen and one for offscreen. The on-screen
 * path removes, re-adds and renders. The offscreen path only adds, with the render optional.
 * onGlInvalid replaces both filters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.BlurParticle
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter

class VfxPartialBlurFilterModel: VfxPartialFilterModel<BlurParticle>() {
    override val filterType by lazy { FilterType.PARTIAL_BLUR_FILTER }

    override var onScreenFilter: VfxBaseFilter = VfxPartialBlurFilter()
    override var offScreenFilter: VfxBaseFilter = VfxPartialBlurFilter()

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxPartialBlurFilter {
        val filter = (if(onScreen) onScreenFilter else offScreenFilter) as VfxPartialBlurFilter
        // The patch list is rebuilt on each call. With no particles, an empty list is set and the
        // filter is still added.
        val blurDataList = mutableListOf<VfxPartialBlurFilter.BlurPatch>()
        for(particle in particles) {
            blurDataList.add(particle.getBlurPatch())
        }
        filter.setBlurDataList(blurDataList)
        return filter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        val filter = if(onScreen) onScreenFilter else offScreenFilter
        // Removing first keeps a single copy of this filter in the view across repeated calls.
        glTextureView.removeFilter(filter)
        glTextureView.addFilter(getFilterBasedOnModel(onScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow,
                                        requestRender: Boolean) {
        // Nothing is removed first; the caller's flag decides whether to render now.
        glOffScreenWindow.addFilter(getFilterBasedOnModel(onScreen = false))
        if(requestRender) {
            glOffScreenWindow.requestRender()
        }
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxPartialBlurFilter()
        offScreenFilter = VfxPartialBlurFilter()
    }
}
