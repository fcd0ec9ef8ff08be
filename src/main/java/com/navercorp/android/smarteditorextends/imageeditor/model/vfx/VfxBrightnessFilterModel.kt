/*
 * Maps a slider percentage to a brightness value for VfxBrightnessFilter and back, with a smaller
 * range above zero than below. setIntensityFromPercentage stores the scaled value in intensity.
 * getFilterBasedOnModel writes it into the on-screen or off-screen filter instance, which
 * applyFilter swaps onto the texture view and applyFilterToOffScreen adds to the offscreen window.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxBrightnessFilter

/**
 * "밝기" 필터 모델
 * - OpenGL 엔진의 VfxBrightnessFilter의 wrapper 모델이다.
 * - "밝기" 필터 모델이 유지 해야 하는 값에 기반이 되는 필터 객체를 갖고 있다.
 */
class VfxBrightnessFilterModel : VfxCorrectionFilterModel {
    /**
     * Scale for positive percents: 100 gives 0.1, while negativeRange makes -100 give -0.17.
     */
    private val positiveRange = 0.1f
    private val negativeRange = 0.17f

    override val filterType: FilterType
        get() = FilterType.BRIGHTNESS_FILTER

    override var onScreenFilter: VfxBaseFilter = VfxBrightnessFilter()
    override var offScreenFilter: VfxBaseFilter = VfxBrightnessFilter()

    constructor() : super()

    // Copy Constructor
    constructor(sourceFilterModel: VfxBrightnessFilterModel) : this() {
        intensity = sourceFilterModel.intensity
    }

    /**
     * Changes and returns the stored instance; the cast relies on the property holding a
     * VfxBrightnessFilter.
     */
    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxBrightnessFilter {
        val vfxFilter: VfxBrightnessFilter = if (isOnScreen) {
            onScreenFilter as VfxBrightnessFilter
        } else {
            offScreenFilter as VfxBrightnessFilter
        }
        vfxFilter.setBrightness(intensity)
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
        // oldFilter is the instance getFilterBasedOnModel returns, so the view gets the same
        // object back with its new brightness.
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
     * Inverts setIntensityFromPercentage with the range picked by sign: -0.085 * 100 / 0.17 gives
     * -50. toInt truncates toward zero, so a float quotient just short of a whole number loses
     * one.
     */
    override val viewingIntensity: Int get() = ((intensity * 100) / (if (intensity > 0) positiveRange else negativeRange)).toInt()

    override fun onGlInvalid() {
        onScreenFilter = VfxBrightnessFilter()
        offScreenFilter = VfxBrightnessFilter()
    }

    override fun setIntensityFromPercentage(percent: Int) {
        // Zero and negative percents use negativeRange. For example, 50 gives 50 * 0.1 / 100 =
        // 0.05, and -50 gives -0.085.
        intensity = percent.toFloat() * (if (percent > 0) positiveRange else negativeRange) / 100.toFloat()
    }
}
