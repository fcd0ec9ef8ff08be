package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxFilter

/**
 * 필터 타입이 정해지지 않은 기본 필터 모델.
 *
 * 필터를 적용하지 않으며, void 필터 객체만 갖고 있다.
 */
class DefaultVfxFilterModel : VfxFilterModel() {
    override val filterType: FilterType
        get() = FilterType.NOT_DEFINED

    // 아래 두 객체는 void filter 이다.
    override var onScreenFilter: VfxBaseFilter = VfxFilter()
    override var offScreenFilter: VfxBaseFilter = VfxFilter()

    /**
     * Intentionally empty: this model never adds or removes a filter on the view.
     */
    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean,
    ) {
        // DEFAULT 필터이므로 적용하지 않는다.
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        requestRenderOnApply: Boolean,
    ) {
        // DEFAULT 필터이므로 적용하지 않는다.
    }

    /**
     * Returns a fresh VfxBaseFilter on every call instead of one of the held filters, so nothing
     * it returns is tracked by onScreenFilter or offScreenFilter.
     */
    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxBaseFilter = VfxBaseFilter()

    /**
     * Replaces both void filters with new objects, so no filter object is carried over once the GL
     * context is invalid.
     */
    override fun onGlInvalid() {
        onScreenFilter = VfxFilter()
        offScreenFilter = VfxFilter()
    }
}
