/*
 * Converts a slider percentage into a temperature value for VfxColorTemperatureFilter and back,
 * using one range for both signs. The stored intensity is written into the on-screen or off-screen
 * filter instance by getFilterBasedOnModel. applyFilter puts that instance back on the texture
 * view, and applyFilterToOffScreen adds it to the offscreen window.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxColorTemperatureFilter

/**
 * "색온도" 필터 모델
 * - OpenGL 엔진의 VfxColorTemperatureFilter의 wrapper 모델이다.
 * - "색온도" 필터 모델이 유지 해야 하는 값에 기반이 되는 필터 객체를 갖고 있다.
 */
class VfxColorTemperatureFilterModel : VfxCorrectionFilterModel {
    /**
     * Full-scale temperature: +100 percent maps to 0.12 and -100 to -0.12.
     */
    private val temperatureRange = 0.12f

    override val filterType: FilterType
        get() = FilterType.COLOR_TEMPERATURE_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxColorTemperatureFilter()
    override var offScreenFilter: VfxBaseFilter = VfxColorTemperatureFilter()

    constructor() : super()

    // Copy Constructor
    constructor(sourceFilterModel: VfxColorTemperatureFilterModel) : this() {
        intensity = sourceFilterModel.intensity
    }

    /**
     * Changes and returns the stored instance; the cast relies on the property holding a
     * VfxColorTemperatureFilter, as the initializers and onGlInvalid set it.
     */
    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxColorTemperatureFilter {
        val colorTemperatureFilter: VfxColorTemperatureFilter = if (isOnScreen) {
            onScreenFilter as VfxColorTemperatureFilter
        } else {
            offScreenFilter as VfxColorTemperatureFilter
        }
        colorTemperatureFilter.setTemperature(intensity)
        return colorTemperatureFilter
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
        // Adds without removing first, always with the off-screen instance.
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
        if (requestRenderOnApply) {
            glOffScreenWindow.requestRender()
        }
    }

    /**
     * Inverse of setIntensityFromPercentage: 0.06 * 100 / 0.12 gives 50, and toInt truncates any
     * fraction toward zero.
     */
    override val viewingIntensity: Int get() = ((intensity * 100) / temperatureRange).toInt()

    override fun onGlInvalid() {
        // Fresh instances replace the old ones, and the next apply configures them.
        onScreenFilter = VfxColorTemperatureFilter()
        offScreenFilter = VfxColorTemperatureFilter()
    }

    override fun setIntensityFromPercentage(percent: Int) {
        // 25 gives 25 * 0.12 / 100 = 0.03.
        intensity = percent.toFloat() * temperatureRange / 100.toFloat()
    }
}
