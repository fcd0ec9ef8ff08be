/*
 * Connects the correction sub-menu view to the main presenter. onFilterSelected loads the chosen
 * filter's model from the focused image into mCurrentFilterModel. It then routes the choice to
 * auto, vignette or basic selection. Intensity changes are written into that model, and for
 * brightness also into a paired exposure model, before being applied to the focused page through
 * MainPresenter. Vignette work goes to controllers from the shared VignetteControllerFactory,
 * picked by mVignetteType. Methods that use requireNonNull on mCurrentFilterModel need
 * onFilterSelected to have run first, or they throw NullPointerException.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.BRIGHTNESS_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.COLOR_TEMPERATURE_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CONTRAST_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.SATURATION_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.SHARPNESS_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER;
import static com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu.CORRECTION;
import static com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType.BLUR;
import static com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType.COLOR;
import static com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType.NONE;
import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.configs.Logger;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxCorrectionFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteBlurBaseFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteColorFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract.VignetteType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette.ColorVignettingController;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette.VignetteController;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette.VignetteControllerFactory;

public class CorrectionSubMenuPresenter implements CorrectionSubMenuContract.Presenter{
    @NonNull private CorrectionSubMenuContract.View mView;
    @NonNull private MainPresenter mMainPresenter;
    @NonNull private final VignetteControllerFactory mVignetteControllerFactory;
    /**
     * Model of the filter last chosen in onFilterSelected. It stays null until then.
     */
    @Nullable private VfxCorrectionFilterModel mCurrentFilterModel;
    /**
     * Exposure model that follows the brightness intensity. It is set only when BRIGHTNESS_FILTER
     * is selected and is null for every other basic filter.
     */
    @Nullable private VfxCorrectionFilterModel mCompositeFilterModel;
    /**
     * Picks the controller that getCurrentVignetteController returns. Auto and basic selection
     * reset it to NONE.
     */
    @Nullable private CorrectionSubMenuContract.VignetteType mVignetteType = NONE;
    /**
     * Last selected type. Choosing the same type again while it is applied clears that filter
     * instead of reselecting it.
     */
    private VfxFilterModel.FilterType selectedFilterType = null;

    public CorrectionSubMenuPresenter(@NonNull final CorrectionSubMenuContract.View view, @NonNull final MainPresenter mainPresenter) {
        mView = view;
        mMainPresenter = mainPresenter;
        mView.setSubMenuPresenter(this);
        mVignetteControllerFactory = VignetteControllerFactory.getInstance();
        // The factory is a shared instance, so init must run before any controller is requested;
        // it gives the controllers this view and presenter to call back into.
        mVignetteControllerFactory.init(mView, this, mMainPresenter);
        // Snapshots the current value of every correction filter at construction, so
        // rollbackFilter can later restore the state from before the menu opened.
        cacheCurrentFilterValue();
    }

    @Override
    public void initializeView() {
        setResetButton();
    }

    @Override
    public void rollbackFilter() {
        // Only types whose usage location is CORRECTION are rolled back; all other filter types
        // are left alone.
        for (FilterType filterType : FilterType.values()) {
            if (filterType.getUsageLocation() == CORRECTION) {
                mMainPresenter.rollbackVfxFilter(filterType);
            }
        }
    }

    @Override
    public void rollbackFilter(@NonNull final FilterType filterType) {
        mMainPresenter.rollbackVfxFilter(filterType);
    }

    @Override
    public void clearCache(@NonNull final FilterType filterType) {
        mMainPresenter.clearCache(filterType);
    }

    @Override
    public void clearRecentCache(@NonNull final FilterType filterType) {
        mMainPresenter.clearRecentCache(filterType);
    }

    @Override
    public void cacheCurrentFilterValue() {
        for (FilterType filterType : FilterType.values()) {
            if (filterType.getUsageLocation() == CORRECTION) {
                mMainPresenter.cacheCurrentAppliedVfxValue(filterType);
            }
        }
    }

    @Override
    public void cacheVignetteFilterValue(@NonNull final VignetteType type) {
        // Asks the controller for the given vignette type to cache its own filter state.
        mVignetteControllerFactory.getVignetteController(type).cacheFilter();
    }

    public void clearVignetteFilter(@NonNull FilterType filterType) {
        clearFilter(filterType);
    }

    @Override
    public void clearFilters() {
        // The intensity bar is hidden and reset disabled first in both paths. In BLUR mode the
        // blur controller handles the reset itself, and the general clearing and button
        // deselection are skipped.
        mView.hideIntensityBar();
        mView.setResetButtonEnabled(false);
        if (mVignetteType == BLUR) {
            getCurrentVignetteController().onClickResetButton();
            return;
        }
        // Clears every CORRECTION filter with discardHandleMap true, so recent intensities are
        // dropped as well.
        clearAllCorrectionFilters();
        mView.clearAllButtonSelection();
    }

    @Override
    public void setResetButton() {
        mView.setResetButtonEnabled(isCorrectionFilterApplied());
    }

    @Override
    public void updateResetButton() {
        // A nonzero viewing intensity enables reset directly. At zero it falls back to asking
        // whether any correction filter is still applied to the image.
        if (requireNonNull(mCurrentFilterModel).getViewingIntensity() == 0) {
            setResetButton();
        } else {
            mView.setResetButtonEnabled(true);
        }
    }

    @Override
    public void scaleUpVignette(final float scale,
        final float cropMaxWidth, final float cropMaxHeight,
        final float newWidth, final float newHeight) {
        // Only vignette models are scaled. Scaling goes through the controller for the current
        // mVignetteType.
        if (mCurrentFilterModel != null && mCurrentFilterModel instanceof VfxVignetteFilterModel) {
            getCurrentVignetteController().scaleUpVignette(((VfxVignetteFilterModel) mCurrentFilterModel),
                    scale, cropMaxWidth, cropMaxHeight, newWidth, newHeight);
        }
    }

    @Override
    public void rollbackBlurFilters() {
        mVignetteControllerFactory.getVignetteController(BLUR).rollbackFilter();
    }

    @Override
    public void maybeApplyBlurImmediately() {
        if (mCurrentFilterModel instanceof VfxVignetteBlurBaseFilterModel) {
            // Stops any running fade-out and turns off the overlay flags before applying the blur,
            // so the reapplied blur is not faded.
            maybeAbortWhiteBlurFadeout();
            mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), mCurrentFilterModel);
        }
    }

    @Override
    public void maybeApplyVignetteBlurFilter() {
        if (null != mCurrentFilterModel) {
            final FilterType filterType = mCurrentFilterModel.getFilterType();
            if (isVignettingFilter(filterType)) {
                // For blur models the vignette overlay is turned off and the opposite blur is
                // flagged for clearing before the filter is applied.
                if (mCurrentFilterModel instanceof VfxVignetteBlurBaseFilterModel) {
                    var filterModel = (VfxVignetteBlurBaseFilterModel) mCurrentFilterModel;
                    filterModel.setShouldUseVignetteFilter(false);
                    filterModel.setShouldClearOppositeBlur(true);
                }
                VfxFilterModel filterModel = loadFilterModel(filterType);
                // A mismatch is only logged. The model reloaded from the focused image is the one
                // that gets applied.
                if (mCurrentFilterModel != filterModel) {
                    Logger.INSTANCE.d("maybeApplyVig", "CurrentFilterModel != loadFilterModel(filterType)", null, false);
                }
                mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), loadFilterModel(filterType));
            }
        }
    }

    @Override
    public void maybeAbortWhiteBlurFadeout() {
        if (mCurrentFilterModel instanceof VfxVignetteBlurBaseFilterModel) {
            var filterModel = (VfxVignetteBlurBaseFilterModel) mCurrentFilterModel;
            // Interrupts the fade-out thread and clears both overlay flags. Models that are not
            // blur models are left untouched.
            filterModel.interruptFadeoutThread();
            filterModel.setShouldUseVignetteFilter(false);
            filterModel.setShouldFadeoutVignetteFilter(false);
        }
    }

    @Override
    public void maybeFadeoutWhiteBlur() {
        if (null != mCurrentFilterModel) {
            final var filterType = mCurrentFilterModel.getFilterType();
            if (isVignettingFilter(filterType)) {
                if (mCurrentFilterModel instanceof VfxVignetteBlurBaseFilterModel) {
                    ((VfxVignetteBlurBaseFilterModel)mCurrentFilterModel).setShouldFadeoutVignetteFilter(true);
                    mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), mCurrentFilterModel);
                }
            }
        }
    }

    @Override
    public void setAllAppliedFilterDot() {
        mView.setAppliedFilterDotVisibility(CORRECTION_AUTO_FILTER, isFilterApplied(CORRECTION_AUTO_FILTER));
        mView.setAppliedFilterDotVisibility(CORRECTION_AUTO_WHITE_BALANCE_FILTER, isFilterApplied(CORRECTION_AUTO_WHITE_BALANCE_FILTER));
        mView.setAppliedFilterDotVisibility(BRIGHTNESS_FILTER, isFilterApplied(BRIGHTNESS_FILTER));
        mView.setAppliedFilterDotVisibility(CONTRAST_FILTER, isFilterApplied(CONTRAST_FILTER));
        mView.setAppliedFilterDotVisibility(SATURATION_FILTER, isFilterApplied(SATURATION_FILTER));
        mView.setAppliedFilterDotVisibility(SHARPNESS_FILTER, isFilterApplied(SHARPNESS_FILTER));
        mView.setAppliedFilterDotVisibility(COLOR_TEMPERATURE_FILTER, isFilterApplied(COLOR_TEMPERATURE_FILTER));
        // Vignetting blur and tilt-shift blur share one dot, which is shown when either of them is
        // applied.
        mView.setAppliedFilterDotVisibility(VIGNETTING_BLUR_FILTER
            , isFilterApplied(VIGNETTING_BLUR_FILTER) || isFilterApplied(TILT_SHIFT_BLUR_FILTER));
        mView.setAppliedFilterDotVisibility(VIGNETTING_COLOR_FILTER, isFilterApplied(VIGNETTING_COLOR_FILTER));
    }

    public void updateColorVignetteAppliedFilterDot() {

    }

    @Override
    public VfxFilterModel.FilterType getFilterTypeOfRecentlyCachedByVignetting() {
        // Expects the factory's COLOR controller to be a ColorVignettingController. Any other type
        // would raise ClassCastException here and in the two methods below.
        return ((ColorVignettingController)mVignetteControllerFactory.getVignetteController(COLOR))
            .getRecentlyCachedBlurFilterType();
    }
    
    @Override
    public boolean isBlurCachedByVignetting() {
        return ((ColorVignettingController)mVignetteControllerFactory.getVignetteController(COLOR))
            .isBlurCachedByVignetting();
    }

    @Override
    public void setBlurCachedByVignetting(final boolean value) {
        ((ColorVignettingController)mVignetteControllerFactory.getVignetteController(COLOR))
            .setBlurCachedByVignetting(value);
    }

    @NonNull
    public VfxVignetteFilterModel getVignetteFilterModel(FilterType filterType) {
        // Casts whatever the focused image holds for filterType, so callers must pass a vignette
        // filter type.
        return (VfxVignetteFilterModel) mMainPresenter.getFocusedImage().getFilterModel(filterType);
    }

    @Override
    public boolean isVignetteTypeFilterApplied() {
        return isFilterApplied(VIGNETTING_BLUR_FILTER)
            || isFilterApplied(VIGNETTING_COLOR_FILTER)
            || isFilterApplied(TILT_SHIFT_BLUR_FILTER);
    }

    @Override
    public boolean hasCache(@NonNull final FilterType filterType) {
        return mMainPresenter.hasCache(filterType);
    }

    @Override
    public boolean isCorrectionFilterApplied() {
        // Returns true at the first type available with CORRECTION that is applied to the image,
        // and false when none is applied.
        ImageModel image = mMainPresenter.getFocusedImage();

        for (FilterType filterType : FilterType.values()) {
            if (filterType.isAvailableWith(CORRECTION)) {
                if (image.isFilterApplied(filterType)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRadialFilterPointMoved(final float currentTouchX, final float currentTouchY, final float radiusX,
        final float radiusY) {
        if (mCurrentFilterModel != null && mCurrentFilterModel instanceof VfxVignetteFilterModel) {
            final VfxVignetteFilterModel filterModel = (VfxVignetteFilterModel) mCurrentFilterModel;
            getCurrentVignetteController().onRadialFilterPointMoved(filterModel, currentTouchX, currentTouchY, radiusX, radiusY);
        }
    }

    @Override
    public void onRadialFilterPointUpdated(final float x, final float y) {
        if (mCurrentFilterModel != null && mCurrentFilterModel instanceof VfxVignetteFilterModel) {
            // The focus point moves only in BLUR or COLOR mode. Re-running onIntensityChanged at
            // the current viewing intensity then re-renders the image with the new point.
            if (mVignetteType == BLUR || mVignetteType == COLOR) {
                ((VfxVignetteFilterModel) mCurrentFilterModel).updateFocusedPoint(x, y);
                onIntensityChanged(mCurrentFilterModel.getViewingIntensity());
            }
        }
    }

    @Override
    public void onVignetteTypeSelected(@NonNull final VignetteType vignetteType) {
        // The type is stored before the controller is fetched, because
        // getCurrentVignetteController reads mVignetteType.
        mVignetteType = vignetteType;
        getCurrentVignetteController().onVignetteTypeSelected();
    }

    @Override
    public void onIntensityChanged(final int percent) {
        // Throws if no filter was selected. For example, a percent of 40 sets the model's
        // intensity from 40 percent.
        requireNonNull(mCurrentFilterModel).setIntensityFromPercentage(percent);

        if (mCurrentFilterModel instanceof VfxVignetteFilterModel) {
            ((VfxVignetteFilterModel) mCurrentFilterModel).setCropAndRotateValues(mMainPresenter.getFocusedImage());
        }

        if (mCurrentFilterModel instanceof VfxVignetteBlurBaseFilterModel) {
            var filterModel = (VfxVignetteBlurBaseFilterModel) mCurrentFilterModel;
            // While intensity changes, the blur overlay is shown and any pending fade-out is
            // cancelled; maybeFadeoutWhiteBlur can restart it later.
            filterModel.setShouldUseVignetteFilter(true);
            filterModel.setShouldFadeoutVignetteFilter(false);
        }

        // Applying the color vignette drops any blur cached during vignetting,
        // so blur and color are not applied together
        if (mCurrentFilterModel instanceof VfxVignetteColorFilterModel) {
            ColorVignettingController controller = (ColorVignettingController) mVignetteControllerFactory.getVignetteController(COLOR);

            if (controller.isBlurCachedByVignetting()) {
                FilterType filterType = controller.getRecentlyCachedBlurFilterType();
                if (filterType != null) {
                    clearRecentCache(filterType);
                }
                controller.setBlurCachedByVignetting(false);
            }
        }

        // The main model is applied first. The composite exposure model then gets the same percent
        // and is applied too; for example, brightness at 30 applies exposure at 30.
        mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), mCurrentFilterModel);

        if (mCompositeFilterModel != null) {
            mCompositeFilterModel.setIntensityFromPercentage(percent);
            mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), mCompositeFilterModel);
        }
    }

    @Override
    public boolean isFilterApplied(@NonNull FilterType filterType) {
        ImageModel image = mMainPresenter.getFocusedImage();
        // A null focused image counts as not applied.
        return (image != null) && image.isFilterApplied(filterType);
    }

    @Override
    public void clearFilter(@NonNull final FilterType filterType) {
        // The one-argument form always discards the recent intensity.
        clearFilter(filterType, true);
    }

    @Override
    public void clearFilter(@NonNull final FilterType filterType, final boolean discardHandleMap) {
        ImageModel image = mMainPresenter.getFocusedImage();
        // The model is loaded before clearing, so its intensity can be reset even when the filter
        // was not applied.
        VfxFilterModel vfxFilterModel = loadFilterModel(filterType);

        // clearVfxFilter is called only when the image actually has the filter applied.
        if (image != null && image.isFilterApplied(filterType)) {
            mMainPresenter.clearVfxFilter(mMainPresenter.getFocusedPageNum(), filterType);
        }

        // Auto filters only have their button deselected. Other correction models drop to 0
        // percent, and keep their recent intensity when discardHandleMap is false; the reselect
        // toggle in onFilterSelected passes false so the value can be restored later.
        if (isAutoCorrectionFilter(filterType)) {
            mView.setAutoFilterSelection(false, filterType);
        } else if(vfxFilterModel instanceof VfxCorrectionFilterModel) {
            VfxCorrectionFilterModel vfx = (VfxCorrectionFilterModel) vfxFilterModel;
            vfx.setIntensityFromPercentage(0);

            if (discardHandleMap) {
                vfx.clearRecentIntensity();
            }
        }
    }

    private void clearAllCorrectionFilters() {
        for (FilterType filterType : FilterType.values()) {
            // Goes through clearFilter with the default discardHandleMap of true for each
            // CORRECTION type.
            if (filterType.getUsageLocation() == CORRECTION) {
                clearFilter(filterType);
            }
        }
    }

    private void applyAutoFilterChange(@NonNull FilterType filterIdType) {
        ImageModel image = mMainPresenter.getFocusedImage();
        // With no focused image nothing is removed or applied.
        if (image == null) {
            return;
        }
        if (isAutoCorrectionFilter(filterIdType)) {
            boolean isColorCorrectionFilterSelected = (filterIdType == CORRECTION_AUTO_FILTER);
            boolean isWhiteBalanceCorrectionFilterSelected = (filterIdType == CORRECTION_AUTO_WHITE_BALANCE_FILTER);

            // Auto color and auto white balance exclude each other: choosing one removes the other
            // from the image before the current model is applied.
            if (isColorCorrectionFilterSelected) {
                image.removeVfxFilter(CORRECTION_AUTO_WHITE_BALANCE_FILTER);
            } else if (isWhiteBalanceCorrectionFilterSelected) {
                image.removeVfxFilter(CORRECTION_AUTO_FILTER);
            }

            // mCurrentFilterModel is set in onFilterSelected before this runs, so requireNonNull
            // holds on that path.
            mMainPresenter.applyVfxFilter(mMainPresenter.getFocusedPageNum(), requireNonNull(mCurrentFilterModel));
        }
    }

    private boolean isAutoCorrectionFilter(@NonNull FilterType filterType) {
        return ((filterType == FilterType.CORRECTION_AUTO_FILTER) || (filterType == FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER));
    }

    private boolean isVignettingFilter(@NonNull final FilterType filterType) {
        return filterType == VIGNETTING_BLUR_FILTER
            || filterType == TILT_SHIFT_BLUR_FILTER
            || filterType == VIGNETTING_COLOR_FILTER;
    }

    @NonNull
    private VignetteController getCurrentVignetteController() {
        // Throws if mVignetteType is null; the field starts as NONE and the selection methods only
        // ever assign non-null values.
        return mVignetteControllerFactory.getVignetteController(requireNonNull(mVignetteType));
    }

    private <T extends VfxFilterModel> T loadFilterModel(FilterType type) {
        // The cast to T is unchecked and decided by the caller's target type; assigning to
        // mCurrentFilterModel, for example, expects a VfxCorrectionFilterModel.
        return mMainPresenter.getFocusedImage().valueOf(type);
    }
    
    @Override
    public void onFilterSelected(@NonNull FilterType filterIdType) {
        // Choosing the already selected type while it is applied clears it but keeps the recent
        // intensity. mCurrentFilterModel and selectedFilterType stay unchanged.
        if (this.selectedFilterType == filterIdType && isFilterApplied(filterIdType)) {
            this.clearFilter(filterIdType, false);
            return;
        }
        // The model is loaded before the selection helpers run, because they read
        // mCurrentFilterModel.
        mCurrentFilterModel = loadFilterModel(filterIdType);
        this.selectedFilterType = filterIdType;

        if (isAutoCorrectionFilter(filterIdType)) {
            selectAutoFilter(filterIdType);
        } else if (isVignettingFilter(filterIdType)) {
            selectVignetteFilter(filterIdType);
        } else {
            selectBasicFilter(filterIdType);
        }
    }

    public void resetCurrentFilterIfNeeded() {
        // selectedFilterType is nulled first, so onFilterSelected skips its clear toggle and runs
        // the full selection again. Auto filters are not reselected.
        if (selectedFilterType != null && !isAutoCorrectionFilter(selectedFilterType)) {
            final FilterType filterType = selectedFilterType;
            selectedFilterType = null;
            onFilterSelected(filterType);
        }
    }

    private void selectAutoFilter(@NonNull FilterType filterType) {
        applyAutoFilterChange(filterType);
        mView.setAutoFilterSelection(true, filterType);
        mView.hideIntensityBar();
        mView.showSelectCorrectionView();
        mVignetteType = NONE;
    }

    private void selectBasicFilter(@NonNull FilterType filterType) {
        if (filterType == BRIGHTNESS_FILTER) {
            // Brightness pairs with the exposure model, so one slider drives both filters.
            mCompositeFilterModel = loadFilterModel(FilterType.EXPOSURE_FILTER);
        } else {
            mCompositeFilterModel = null;
        }

        // Clears the auto and vignette selections before marking the chosen correction button.
        mView.setAutoFilterSelection(null);
        mView.setVignetteTypeSelection(null);
        mView.setVignetteSubTypeSelection(null);
        mView.setCorrectionButtonSelection(filterType);

        // Restores the last intensity. For example, a recent value of 25 enables reset, shows the
        // dot, reapplies the filter at 25 and opens the bar at 25. A value of 0 only shows the bar
        // at 0 without applying anything.
        int recentViewingIntensity = requireNonNull(mCurrentFilterModel).getRecentViewingIntensity();

        if (recentViewingIntensity != 0) {
            mView.setResetButtonEnabled(true);
            mView.setAppliedFilterDotVisibility(filterType, true);
            onIntensityChanged(recentViewingIntensity);
         }

        mView.showIntensityBar(filterType, recentViewingIntensity);
        mView.showSelectCorrectionView();
        mVignetteType = NONE;
    }

    private void selectVignetteFilter(@NonNull FilterType filterType) {
        // Vignetting blur and tilt-shift blur share the BLUR controller. Only vignette types reach
        // this method, so one branch always sets mVignetteType.
        if (filterType == FilterType.VIGNETTING_COLOR_FILTER) {
            mVignetteType = COLOR;
        } else if (filterType == FilterType.VIGNETTING_BLUR_FILTER
                || filterType == FilterType.TILT_SHIFT_BLUR_FILTER) {
            mVignetteType = BLUR;
        }

        getCurrentVignetteController().onVignetteFilterSelected(filterType);
    }

    @Override
    public void updateLatestIntensity(int intensityProgress) {
        VfxCorrectionFilterModel model = requireNonNull(mCurrentFilterModel);
        // Stores the progress as the recent viewing intensity, which selectBasicFilter reads to
        // restore the slider and the filter.
        model.setRecentViewingIntensity(intensityProgress);
    }
}
