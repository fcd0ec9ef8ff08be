/*
 * Maps a slider percentage to a contrast factor for VfxContrastFilter, centered on baseContrast so
 * that a new model reads 0 percent. setIntensityFromPercentage stores the factor in intensity.
 * getFilterBasedOnModel writes it into the on-screen or off-screen filter instance, which
 * applyFilter swaps onto the texture view and applyFilterToOffScreen adds to the offscreen window.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxContrastFilter

/**
 * "대비" 필터 모델
 * - OpenGL 엔진의 VfxContrastFilter의 wrapper 모델이다.
 * - "대비" 필터 모델이 유지 해야 하는 값에 기반이 되는 필터 객체를 갖고 있다.
 */
class VfxContrastFilterModel : VfxCorrectionFilterModel {
    /**
     * baseContrast is the factor shown as 0 percent, and contrastRange is how far 100 percent
     * moves away from it.
     */
    private val baseContrast = 1.0f
    private val contrastRange = 0.4f

    override val filterType: FilterType
        get() = FilterType.CONTRAST_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxContrastFilter()
    override var offScreenFilter: VfxBaseFilter = VfxContrastFilter()

    /**
     * Starting at baseContrast makes viewingIntensity read 0 for a new model.
     */
    constructor() : super() {
        intensity = baseContrast
    }

    // Copy Constructor
    constructor(sourceFilterModel: VfxContrastFilterModel) : this() {
        // Overwrites the baseContrast that this() set.
        intensity = sourceFilterModel.intensity
    }

    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxContrastFilter {
        val vfxFilter: VfxContrastFilter = if (isOnScreen) {
            onScreenFilter as VfxContrastFilter
        } else {
            offScreenFilter as VfxContrastFilter
        }
        vfxFilter.setContrast(intensity)
        return vfxFilter
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean,
    ) {
        val oldFilter = if (isOnScreen) {
            onScreenFilter
        } else {
            offScreenFilter
        }

        // oldFilter is the instance getFilterBasedOnModel returns, so this removes one object and
        // adds it back after updating it.
        glTextureView.removeFilter(oldFilter)
        glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        requestRenderOnApply: Boolean,
    ) {
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
        if (requestRenderOnApply) {
            glOffScreenWindow.requestRender()
        }
    }

    /**
     * Subtracts the base before scaling and rounds to the nearest whole number: 1.2 gives (0.2 *
     * 100) / 0.4 = 50.
     */
    override val viewingIntensity: Int get() = Math.round((intensity - baseContrast) * 100 / contrastRange)

    override fun onGlInvalid() {
        onScreenFilter = VfxContrastFilter()
        offScreenFilter = VfxContrastFilter()
    }

    override fun setIntensityFromPercentage(percent: Int) {
        // 50 gives 1.0 + 0.4 * 50 / 100 = 1.2, and -100 gives 0.6.
        intensity = baseContrast + (contrastRange * percent / 100)
    }
}
