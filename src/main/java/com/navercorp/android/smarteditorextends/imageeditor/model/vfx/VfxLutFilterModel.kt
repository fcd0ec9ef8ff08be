/*
 * Holds the settings of a lookup-table colour filter and pushes them into one of two
 * VfxMultiLutFilter instances: one for the on-screen texture view and one for the offscreen
 * window. Both applyFilter and applyFilterToOffScreen go through getFilterBasedOnModel, which
 * writes the current LUT asset, sizes and intensity into the chosen filter. cacheAppliedValue and
 * resetToCachedValue take and restore a snapshot of the settings, and onGlInvalid swaps in fresh
 * filters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxMultiLutFilter

class VfxLutFilterModel() : VfxLutFilterBaseModel(LutType.nothing) {
    override val filterType = FilterType.LOOK_UP_FILTER

    /**
     * Copies only the four settings, not the filters, so each copy keeps its own filter pair from
     * the primary constructor.
     */
    constructor(sourceFilterModel: VfxLutFilterModel): this() {
        this.lutType = sourceFilterModel.lutType
        this.intensity = sourceFilterModel.intensity
        this.favoriteIntensity = sourceFilterModel.favoriteIntensity
        this.isAppliedFromFavorite = sourceFilterModel.isAppliedFromFavorite
    }

    override var onScreenFilter: VfxBaseFilter = VfxMultiLutFilter()
    override var offScreenFilter: VfxBaseFilter = VfxMultiLutFilter()

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxMultiLutFilter {
        val filter = (if(onScreen) onScreenFilter else offScreenFilter) as VfxMultiLutFilter
        filter.setLutAsset(this.lutType.filepath)
        // The multiple-LUT size is set equal to the single-LUT size, and index (0, 0) is set
        // below, so the one loaded table is the one addressed.
        filter.multipleLutImageSize[0] = filter.singleLutImageSize[0]
        filter.multipleLutImageSize[1] = filter.singleLutImageSize[1]
        filter.setColorDepth(16)
        filter.setLutIndex(0, 0)
        // When applied from a favourite, the favourite's intensity wins; for example, intensity
        // 0.5 and favouriteIntensity 0.8 render at 0.8.
        filter.intensity = if(this.isAppliedFromFavorite) this.favoriteIntensity else this.intensity
        return filter
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        val filter = if(onScreen) onScreenFilter else offScreenFilter
        // The filter is removed before it is added again, so repeated calls do not stack it, and a
        // LUT type without a file leaves the view without this filter.
        glTextureView.removeFilter(filter)
        if(this.lutType.hasLutFile()) {
            glTextureView.addFilter(getFilterBasedOnModel(onScreen))
        }
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow,
                                        requestRender: Boolean) {
        // Unlike the on-screen path, nothing is removed here. Rendering is left to the caller's
        // flag, so several filters can be added before one render.
        if(this.lutType.hasLutFile()) {
            glOffScreenWindow.addFilter(getFilterBasedOnModel(onScreen = false))
        }
        if(requestRender) {
            glOffScreenWindow.requestRender()
        }
    }

    override fun onGlInvalid() {
        // Fresh instances keep none of the old settings; they are set up again on the next
        // getFilterBasedOnModel call.
        onScreenFilter = VfxMultiLutFilter()
        offScreenFilter = VfxMultiLutFilter()
    }

    fun getPercentageIntensityValue(): Int {
        // The value is truncated, not rounded; for example, 0.755 gives 75.
        return (this.intensity * 100).toInt()
    }

    fun getPercentageFavoriteIntensityValue(): Int {
        return (this.favoriteIntensity * 100).toInt()
    }

    /**
     * These fields hold the snapshot between cacheAppliedValue and resetToCachedValue.
     */
    private var cachedLutType: LutType? = null
    private var cachedIntensity = 0f
    private var cachedFavoriteIntensity = 0f
    private var cachedAppliedFromFavorite = false

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        cachedLutType = lutType
        cachedIntensity = intensity
        cachedFavoriteIntensity = favoriteIntensity
        cachedAppliedFromFavorite = isAppliedFromFavorite
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()
        // If no snapshot was taken, this falls back to LutType.nothing with zero intensities. The
        // cache is cleared afterwards, so a second reset gives the same fallback.
        this.lutType = cachedLutType ?: LutType.nothing
        this.intensity = cachedIntensity
        this.favoriteIntensity = cachedFavoriteIntensity
        this.isAppliedFromFavorite = cachedAppliedFromFavorite
        cachedLutType = null
        cachedIntensity = 0f
        cachedFavoriteIntensity = 0f
        cachedAppliedFromFavorite = false
    }

    fun setIntensityFromPercentage(percentage: Int) {
        // Nothing is clamped; for example, 75 becomes 0.75, and 150 becomes 1.5.
        this.intensity = percentage.toFloat() / 100
    }

    fun setFavoriteIntensityFromPercentage(percentage: Int) {
        this.favoriteIntensity = percentage.toFloat() / 100
    }

    companion object {
        /**
         * On the same percentage scale as the setters, 100 gives intensity 1.0.
         */
        const val DEFAULT_INTENSITY_VALUE = 100
    }
}
