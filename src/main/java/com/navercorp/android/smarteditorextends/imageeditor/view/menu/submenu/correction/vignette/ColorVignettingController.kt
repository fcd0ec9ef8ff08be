/*
 * Drives the color kind of vignette correction, which works on the single VIGNETTING_COLOR_FILTER
 * type for caching, clearing, rollback and the intensity bar. The private helper cacheBlurFilter
 * records which blur is applied, with radial checked before tilt-shift, sets
 * isBlurCachedByVignetting, caches the blur value and clears both blur filters. Point moves update
 * the model and forward its intensity. Scaling and type selection do nothing here.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxCorrectionFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.View
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter

class ColorVignettingController(
        private val view: View,
        private val presenter: CorrectionSubMenuPresenter,
        private val mainPresenter: MainPresenter
) : VignetteController {

    /**
     * Set to true by cacheBlurFilter. It stays publicly writable so other code can reset it, while
     * recentlyCachedBlurFilterType can only be written here.
     */
    var isBlurCachedByVignetting = false
    var recentlyCachedBlurFilterType: FilterType? = null
        private set

    private fun cacheBlurFilter() {
        // If no blur is applied, the early return leaves both the previous type and the flag
        // untouched, so nothing is cleared.
        recentlyCachedBlurFilterType = when {
            presenter.isFilterApplied(VIGNETTING_BLUR_FILTER) -> VIGNETTING_BLUR_FILTER
            presenter.isFilterApplied(TILT_SHIFT_BLUR_FILTER) -> TILT_SHIFT_BLUR_FILTER
            else -> return
        }
        isBlurCachedByVignetting = true

        presenter.cacheVignetteFilterValue(VignetteType.BLUR)
        presenter.clearFilter(VIGNETTING_BLUR_FILTER)
        presenter.clearFilter(TILT_SHIFT_BLUR_FILTER)
    }

    override fun cacheFilter() {
        // Nothing is cached when no image is focused.
        val focusedImage = mainPresenter.focusedImage ?: return
        focusedImage.cacheVfxFilter(DEFAULT_FILTER_TYPE)
    }

    override fun clearFilter() {
        presenter.clearFilter(DEFAULT_FILTER_TYPE)
    }

    override fun onClickResetButton() {
        // Reset removes the color filter and also drops the vignette button highlight, so the view
        // shows no vignette chosen.
        clearFilter()
        view.clearVignetteButtonSelection()
    }

    override fun onRadialFilterPointMoved(filterModel: VfxVignetteFilterModel, x0: Float, y0: Float, x1: Float, y1: Float) {

        // The four coordinates are passed on in the same order the blur controller uses for x, y,
        // downX and downY.
        filterModel.moveFocusedPoint(x0, y0, x1, y1)
        presenter.onIntensityChanged(filterModel.recentViewingIntensity)
    }

    override fun onVignetteFilterSelected(filterType: FilterType) {
        // The filterType argument is ignored, and the intensity bar always shows the color filter.
        // The correction and sub-type highlights are cleared, and only the color type stays
        // selected.
        view.setCorrectionButtonSelection(null)
        view.setVignetteSubTypeSelection(null)
        view.setVignetteTypeSelection(DEFAULT_VIGNETTE_TYPE)
        val vignetteFilterModel: VfxCorrectionFilterModel = presenter.getVignetteFilterModel(DEFAULT_FILTER_TYPE)
        view.showIntensityBar(DEFAULT_FILTER_TYPE, vignetteFilterModel.recentViewingIntensity)
    }

    override fun onVignetteTypeSelected() {
    }

    override fun rollbackFilter() {
        presenter.rollbackFilter(DEFAULT_FILTER_TYPE)
    }

    override fun scaleUpVignette(filterModel: VfxVignetteFilterModel, scale: Float, x0: Float, y0: Float, x1: Float, y1: Float) {
        // NOTE. 컬러 비네팅 타입에서는 조절할 수 없음.
    }

    companion object {
        private val DEFAULT_VIGNETTE_TYPE = VignetteType.COLOR
        private val DEFAULT_FILTER_TYPE = VIGNETTING_COLOR_FILTER
    }
}
