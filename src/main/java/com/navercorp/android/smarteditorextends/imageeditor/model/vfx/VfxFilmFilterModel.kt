/*
 * Builds a film look: a film LUT plus light leak, grain, dust and vignette layers, all taken from
 * the lutType's film path and scaled by one intensity. The live and off-screen outputs each have
 * their own filter instance. The apply methods add a filter only when the lutType has both a LUT
 * file and a film path. cacheAppliedValue saves the current choice, and resetToCachedValue
 * restores it and then clears the saved values. The percentage helpers convert between 0 to 100
 * and fractions.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxLutType
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSE3FilmFilter

class VfxFilmFilterModel(): VfxLutFilterBaseModel(LutType.nothing) {
    private var cachedLutType: LutType? = null
    private var cachedIntensity = 0f
    private var cachedFavoriteIntensity = 0f
    private var cachedAppliedFromFavorite: Boolean = false

    /**
     * Copies only the four settings; both filters come from the property initializers as new
     * instances.
     */
    constructor(sourceFilterModel: VfxFilmFilterModel) : this() {
        lutType = sourceFilterModel.lutType
        intensity = sourceFilterModel.intensity
        favoriteIntensity = sourceFilterModel.favoriteIntensity
        isAppliedFromFavorite = sourceFilterModel.isAppliedFromFavorite
    }

    override val filterType: FilterType
        get() = FilterType.FILM_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxSE3FilmFilter()

    override var offScreenFilter: VfxBaseFilter = VfxSE3FilmFilter()

    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxSE3FilmFilter {
        val filmFilter = (if (isOnScreen) onScreenFilter else offScreenFilter) as VfxSE3FilmFilter

        // With no film image path, nothing is set and the filter is returned with whatever
        // settings it held before.
        lutType.filmFilterImagePath?.let { path ->
            val intensity = if (isAppliedFromFavorite) favoriteIntensity else intensity
            filmFilter.apply {
                setLutAsset(path.filmLutAsset, VfxLutType.LUT_16_256)
                setLutIntensity(intensity)
                setLightLeakBlendAsset(path.lightLeakBlendAsset)
                setLightLeakBlendIntensity(intensity)
                setGrainBlendImageAsset(path.grainBlendAsset)
                // Grain and dust run at 30% of the intensity and vignette at 50%: an intensity of
                // 0.8 gives 0.8 for LUT and light leak, 0.24 for grain and dust, and 0.4 for
                // vignette.
                setGrainIntensity(0.3f * intensity)
                setDustBlendAsset(path.dustBlendAsset)
                setDustBlendIntensity(0.3f * intensity)
                setVignettBlendAsset(path.vignetteBlendAsset)
                setVignettBlendIntensity(0.5f * intensity)
            }
        }

        return filmFilter
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxSE3FilmFilter()
        offScreenFilter = VfxSE3FilmFilter()
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, isOnScreen: Boolean) {
        // A lutType without a film, such as nothing, takes the old film filter off the view.
        if (lutType.hasLutFile() && lutType.hasFilmPath()) {
            glTextureView.removeFilter(if (isOnScreen) onScreenFilter else offScreenFilter)
            glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
            glTextureView.requestRender()
        } else {
            clearFilter(glTextureView, if (isOnScreen) onScreenFilter else offScreenFilter)
        }
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        refresh: Boolean
    ) {
        // Unlike applyFilter, this has no else branch, so a lutType without a film leaves the
        // off-screen window unchanged.
        if (lutType.hasLutFile() && lutType.hasFilmPath()) {
            getFilterBasedOnModel(false).let {
                glOffScreenWindow.addFilter(it)
                if (refresh) {
                    glOffScreenWindow.requestRender()
                }
            }
        }
    }

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        cachedLutType = lutType
        cachedIntensity = intensity
        cachedFavoriteIntensity = favoriteIntensity
        cachedAppliedFromFavorite = isAppliedFromFavorite
    }

    fun setFavoriteIntensityFromPercentage(percentage: Int) {
        // A percentage of 75 gives 0.75; no bounds are enforced, so 150 gives 1.5.
        favoriteIntensity = percentage / 100f
    }

    fun setIntensityFromPercentage(percentage: Int) {
        intensity = percentage / 100f
    }

    val percentageFavoriteIntensityValue: Int
        get() = (favoriteIntensity * 100).toInt()

    val percentageIntensityValue: Int
        get() = (intensity * 100).toInt()


    override fun resetToCachedValue() {
        super.resetToCachedValue()
        // If nothing was cached, the look falls back to LutType.nothing.
        lutType = cachedLutType ?: LutType.nothing
        intensity = cachedIntensity
        favoriteIntensity = cachedFavoriteIntensity
        isAppliedFromFavorite = cachedAppliedFromFavorite
        // The saved values are cleared, so a second reset without a new cacheAppliedValue restores
        // nothing, zero intensities and false.
        cachedLutType = null
        cachedIntensity = 0f
        cachedFavoriteIntensity = 0f
        cachedAppliedFromFavorite = false
    }
}
