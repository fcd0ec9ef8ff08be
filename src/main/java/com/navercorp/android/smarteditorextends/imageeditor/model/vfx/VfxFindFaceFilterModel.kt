/*
 * Filter model that draws nothing of its own and only captures the on-screen texture view so faces
 * can be searched on it later. applyFilter stores the view and findFaces reads it, so applyFilter
 * must run at least once before a search can happen. Offscreen application returns at once, and GL
 * invalidation just replaces both filters with new VfxFilter instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxFilter
import com.navercorp.android.vfx.lib.listener.VfxFaceDetectionListener

class VfxFindFaceFilterModel : VfxFilterModel() {
    override val filterType = FilterType.NOT_DEFINED

    override var onScreenFilter: VfxBaseFilter = VfxFilter()
    override var offScreenFilter: VfxBaseFilter = VfxFilter()

    lateinit var glTextureView: VfxGLTextureView

    override fun onGlInvalid() {
        onScreenFilter = VfxFilter()
        offScreenFilter = VfxFilter()
    }

    /**
     * Returns a fresh VfxBaseFilter on each call, whatever force is.
     */
    override fun getFilterBasedOnModel(force: Boolean): VfxBaseFilter {
        return VfxBaseFilter()
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, force: Boolean) {
        this.glTextureView = glTextureView
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, force: Boolean) {
        return
    }

    fun findFaces(maxFaceCount: Int, listener: VfxFaceDetectionListener) {
        // Returns silently, with no listener callback, before the first applyFilter call.
        if (!this::glTextureView.isInitialized) return
        glTextureView.findFaces(maxFaceCount, glTextureView.width, glTextureView.height, listener, true)
    }
}
