/*
 * Pushes a LUT choice and its intensity into a VfxSE3BokehFilter, either onto the live texture
 * view or onto an offscreen window. Each render target has its own filter instance.
 * getFilterBasedOnModel reconfigures that instance in place from the model's LUT fields before
 * applyFilter or applyFilterToOffScreen hands it to the engine. Neither apply method adds the
 * filter unless the LUT type has both a LUT file and a bokeh path. cacheAppliedValue and
 * resetToCachedValue snapshot and restore the LUT fields, and onGlInvalid swaps in fresh filter
 * instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxLutType
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxSE3BokehFilter

/**
 * OpenGL 엔진의 "VfxSE3BokehFilter" 에 대한 필터 모델.
 * - Bokeh 기능 적용을 위해 필요한 정보를 가져오는 메서드가 있다.
 * - 모델의 필터 타입은 "Bokeh" 이며, lookup 기능도 제공된다.
 */
class VfxBokehFilterModel : VfxLutFilterBaseModel {
    override val filterType: FilterType
        get() = FilterType.BOKEH_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxSE3BokehFilter()
    override var offScreenFilter: VfxBaseFilter = VfxSE3BokehFilter()

    /**
     * Starts at LutType.nothing, so applyFilter clears rather than adds until a LUT with a file
     * and a bokeh path is set.
     */
    constructor() : super(LutType.nothing)

    /**
     * Copy Constructor.
     */
    constructor(sourceFilterModel: VfxBokehFilterModel) : this() {
        // Only the four LUT fields are copied; the copy keeps the fresh filter instances made by
        // this() and starts with an empty cache.
        lutType = sourceFilterModel.lutType
        intensity = sourceFilterModel.intensity
        favoriteIntensity = sourceFilterModel.favoriteIntensity
        isAppliedFromFavorite = sourceFilterModel.isAppliedFromFavorite
    }

    /**
     * Returns the very instance stored in onScreenFilter or offScreenFilter, changed in place. The
     * casts rely on both properties holding a VfxSE3BokehFilter, as the initializers and
     * onGlInvalid set them.
     */
    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxSE3BokehFilter {
        val vfxFilter: VfxSE3BokehFilter = if (isOnScreen) {
            onScreenFilter as VfxSE3BokehFilter
        } else {
            offScreenFilter as VfxSE3BokehFilter
        }
        vfxFilter.setLutAsset(lutType.filepath, VfxLutType.LUT_16_256)
        // Favorite mode picks favoriteIntensity over intensity, and the blend intensity below uses
        // the same choice.
        vfxFilter.setLutIntensity(if (isAppliedFromFavorite) favoriteIntensity else intensity)
        // Blend assets are set only when the LUT type has a blend image path, with one asset per
        // aspect ratio from 16:9 to 9:16.
        lutType.blendImagePath?.let {
            vfxFilter.setBlendAsset(
                it.get16_9(),
                it.get4_3(),
                it.get3_2(),
                it.get1_1(),
                it.get2_3(),
                it.get3_4(),
                it.get9_16(),
            )
            vfxFilter.setBlendIntensity(if (isAppliedFromFavorite) favoriteIntensity else intensity)
        }
        return vfxFilter
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean,
    ) {
        // Nothing is applied unless the LUT type has both a LUT file and a bokeh path; any other
        // type, such as LutType.nothing, takes the old bokeh filter off the view.
        if (lutType.hasLutFile() && lutType.hasBokehPath()) {
            val oldFilter = if (isOnScreen) {
                onScreenFilter
            } else {
                offScreenFilter
            }
            // oldFilter is the same object getFilterBasedOnModel returns, so this removes one
            // object and adds it back after updating it.
            glTextureView.removeFilter(oldFilter)
            glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
            glTextureView.requestRender()
        } else {
            clearFilter(glTextureView, if (isOnScreen) onScreenFilter else offScreenFilter)
        }
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        requestRenderOnApply: Boolean,
    ) {
        if (lutType.hasLutFile() && lutType.hasBokehPath()) {
            // Always configures the offscreen instance and, unlike applyFilter, removes nothing
            // first; a render is requested only when the caller asks.
            glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
            if (requestRenderOnApply) {
                glOffScreenWindow.requestRender()
            }
        }
    }

    // 적용된 값을 캐시해 두는 필드.
    private var cachedLutType: LutType? = null
    private var cachedIntensity = 0f
    private var cachedFavoriteIntensity = 0f
    private var cachedAppliedFromFavorite = false

    /**
     * Calls super first so base-class state is captured along with this snapshot of the four LUT
     * fields.
     */
    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        cachedLutType = lutType
        cachedIntensity = intensity
        cachedFavoriteIntensity = favoriteIntensity
        cachedAppliedFromFavorite = isAppliedFromFavorite
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()
        // If nothing was cached, this falls back to LutType.nothing with zero intensities and
        // favorite mode off.
        lutType = cachedLutType ?: LutType.nothing
        intensity = cachedIntensity
        favoriteIntensity = cachedFavoriteIntensity
        isAppliedFromFavorite = cachedAppliedFromFavorite

        // 값을 초기화 한다.
        cachedLutType = null
        // Clearing after the restore means a second reset without a new cacheAppliedValue restores
        // these empty defaults.
        cachedIntensity = 0f
        cachedFavoriteIntensity = 0f
        cachedAppliedFromFavorite = false
    }

    override fun onGlInvalid() {
        // Fresh instances replace the old ones, and the next apply configures them.
        onScreenFilter = VfxSE3BokehFilter()
        offScreenFilter = VfxSE3BokehFilter()
    }
}
