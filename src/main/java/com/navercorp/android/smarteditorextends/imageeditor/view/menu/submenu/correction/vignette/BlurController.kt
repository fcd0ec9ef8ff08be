/*
 * Drives the blur kind of vignette correction, which covers two filter types, radial vignetting
 * blur and tilt-shift blur, that caching, clearing and rollback always handle as a pair. Filter
 * state lives in the correction presenter and the focused image, and this class only tells them
 * what to change and updates the view. When the blur type is chosen, a blur that was cached away
 * under the presenter's isBlurCachedByVignetting flag is rolled back first, then both blurs are
 * cached and the applied one, if any, is reselected. Point moves and pinch scaling change the
 * vignette model and push its intensity back to the presenter.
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
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteSubType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter

class BlurController(
        private val view: View,
        private val presenter: CorrectionSubMenuPresenter,
        private val mainPresenter: MainPresenter
) : VignetteController {

    private fun clearColorVignetting() {
        presenter.cacheVignetteFilterValue(VignetteType.COLOR)
        presenter.clearFilter(VIGNETTING_COLOR_FILTER)
    }

    override fun cacheFilter() {
        // With no focused image nothing is cached, and the method returns quietly.
        val focusedImage = mainPresenter.focusedImage ?: return
        focusedImage.cacheVfxFilter(VIGNETTING_BLUR_FILTER)
        focusedImage.cacheVfxFilter(TILT_SHIFT_BLUR_FILTER)
    }

    private fun clearFilterIfApplied(type: FilterType) {
        // Only filters that are currently applied are cleared, so an absent filter is never passed
        // to clearFilter.
        if (presenter.isFilterApplied(type)) {
            presenter.clearFilter(type)
        }
    }

    override fun clearFilter() {
        clearFilterIfApplied(VIGNETTING_BLUR_FILTER)
        clearFilterIfApplied(TILT_SHIFT_BLUR_FILTER)
    }

    override fun onClickResetButton() {
        // 블러 보정효과는 reset 버튼 없음
    }

    override fun onRadialFilterPointMoved(filterModel: VfxVignetteFilterModel, x: Float, y: Float, downX: Float, downY: Float) {
        // The model moves first so that recentViewingIntensity already reflects the new point when
        // it is sent to the presenter.
        filterModel.moveFocusedPoint(x, y, downX, downY)
        presenter.onIntensityChanged(filterModel.recentViewingIntensity)
    }

    override fun onVignetteFilterSelected(filterType: FilterType) {
        // Only VIGNETTING_BLUR_FILTER maps to RADIAL; every other type, tilt-shift included, shows
        // as LINEAR.
        val vignetteSubType = when (filterType) {
            VIGNETTING_BLUR_FILTER -> VignetteSubType.RADIAL
            else -> {
                VignetteSubType.LINEAR
            }
        }
        view.setVignetteSubTypeSelection(vignetteSubType)

        val vignetteFilterModel: VfxCorrectionFilterModel = presenter.getVignetteFilterModel(filterType)
        val recentViewingIntensity = vignetteFilterModel.recentViewingIntensity
        view.showIntensityBar(filterType, recentViewingIntensity)

        // Switching to a blur that is not applied clears both blurs, so at most one is active. Its
        // remembered intensity is then reapplied only if above zero. For example, moving from
        // radial at 40 to tilt-shift with a remembered value of 0 leaves no blur applied.
        if (!presenter.isFilterApplied(filterType)) {
            clearFilter()
            if (recentViewingIntensity > 0) {
                presenter.onIntensityChanged(recentViewingIntensity)
                presenter.maybeFadeoutWhiteBlur()
            }
        }
    }

    override fun onVignetteTypeSelected() {
        if (presenter.isBlurCachedByVignetting) {
            // The double-bang throws if the flag is set while no cached type is recorded. The flag
            // is cleared right after rollback so the same blur is not restored twice.
            val oldFilterType = presenter.filterTypeOfRecentlyCachedByVignetting!!
            presenter.rollbackFilter(oldFilterType)
            presenter.isBlurCachedByVignetting = false
        }
        // Caching comes after the rollback, so the restored blur becomes the cached state.
        cacheFilter()
        view.setVignetteTypeSelection(DEFAULT_VIGNETTE_TYPE)
        view.showSelectVignetteTypeView(DEFAULT_VIGNETTE_TYPE)

        // If both blurs are applied, radial takes priority over tilt-shift.
        val filterType = if (presenter.isFilterApplied(VIGNETTING_BLUR_FILTER))
            VIGNETTING_BLUR_FILTER
        else if (
            presenter.isFilterApplied(TILT_SHIFT_BLUR_FILTER)
        ) {
            TILT_SHIFT_BLUR_FILTER
        } else {
            null
        }

        // With no blur applied there is nothing to adjust, so the intensity bar is hidden instead
        // of selecting a filter.
        if (filterType == null) {
            view.hideIntensityBar()
        } else {
            presenter.onFilterSelected(filterType)
        }
    }

    override fun rollbackFilter() {
        presenter.rollbackFilter(VIGNETTING_BLUR_FILTER)
        presenter.rollbackFilter(TILT_SHIFT_BLUR_FILTER)
    }

    override fun scaleUpVignette(filterModel: VfxVignetteFilterModel, scale: Float, x0: Float, y0: Float, x1: Float, y1: Float) {
        // A pinch is ignored when either touch point lies outside the draw bounds, so the vignette
        // stays unchanged.
        if (filterModel.isOutsideOfDrawBound(x0, y0) || filterModel.isOutsideOfDrawBound(x1, y1)) {
            return
        }

        filterModel.scaleUpVignette(scale)
        presenter.onIntensityChanged(filterModel.recentViewingIntensity)
    }

    companion object {
        private val DEFAULT_VIGNETTE_TYPE = VignetteType.BLUR
    }
}
