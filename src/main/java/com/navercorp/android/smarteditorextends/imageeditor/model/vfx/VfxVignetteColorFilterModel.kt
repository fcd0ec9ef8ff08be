/*
 * Applies a single vignette color filter with fixed near and far distances of 0.37 and 0.56. Its
 * centre comes from the base-class offsetPoint with x negated, and its RGB weights are 0.7 times
 * intensity. The on-screen and off-screen paths set the same parameters, but only the on-screen
 * path removes the filter before re-adding it and rendering. A negative intensity makes both paths
 * do nothing.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxVignetteFilter

class VfxVignetteColorFilterModel() : VfxVignetteFilterModel() {
    override val filterType = VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxVignetteFilter()
    override var offScreenFilter: VfxBaseFilter = VfxVignetteFilter()

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxVignetteFilter {
        // The cast holds because both fields are assigned VfxVignetteFilter instances here and in
        // onGlInvalid.
        return (if (onScreen) onScreenFilter else offScreenFilter) as VfxVignetteFilter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        if (intensity >= 0) {
            val vignetteColorFilter = getFilterBasedOnModel(onScreen)
            // Removing first keeps the reused filter object from being added to the view twice.
            glTextureView.removeFilter(vignetteColorFilter)
            vignetteColorFilter.setDistances(0.37f, 0.56f)
            vignetteColorFilter.setCenterOffset(-offsetPoint[0], offsetPoint[1])
            (intensity * 0.7).toFloat().let {
                vignetteColorFilter.setChannelWeights(it, it, it, 0.5f)
            }
            glTextureView.addFilter(vignetteColorFilter)
            glTextureView.requestRender()
        }
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, shouldRender: Boolean) {
        if (intensity >= 0) {
            // Unlike the on-screen path, nothing is removed first, and rendering happens only when
            // shouldRender is true.
            val vignetteColorFilter = getFilterBasedOnModel(false)
            vignetteColorFilter.setDistances(0.37f, 0.56f)
            vignetteColorFilter.setCenterOffset(-offsetPoint[0], offsetPoint[1])
            (intensity * 0.7).toFloat().let {
                vignetteColorFilter.setChannelWeights(it, it, it, 0.5f)
            }
            glOffScreenWindow.addFilter(vignetteColorFilter)
            if (shouldRender) {
                glOffScreenWindow.requestRender()
            }
        }
    }

    /**
     * Clears the filter, then resets the focus point and sets intensity back to 0.
     */
    override fun clearFilter(glTextureView: VfxGLTextureView, filter: VfxBaseFilter) {
        super.clearFilter(glTextureView, filter)
        resetFocusedPoint()
        intensity = 0f
    }

    /**
     * Fresh filter objects start with default parameters until the next apply sets them.
     */
    override fun onGlInvalid() {
        onScreenFilter = VfxVignetteFilter()
        offScreenFilter = VfxVignetteFilter()
    }

    /**
     * Copies only intensity; the vignette location and scale are not carried over.
     */
    constructor(sourceFilterModel: VfxVignetteColorFilterModel) : this() {
        intensity = sourceFilterModel.intensity
    }
}
