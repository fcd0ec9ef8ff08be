/*
 * Declares the correction sub-menu contract on top of the base sub-menu contract. The View shows
 * or hides an intensity bar, switches between the correction picker and the vignette-type picker,
 * and marks selections, applied-filter dots and the reset button. The Presenter reacts to filter
 * choices, vignette choices and intensity changes. It caches, rolls back and clears filter values
 * per type, and takes vignette gestures from the touch controllers.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;

public interface CorrectionSubMenuContract {
    enum CorrectionType {
        AUTO, AWB, BRIGHTNESS, CONTRAST, SATURATION, SHARPNESS, COLOR_TEMPERATURE, BLUR, VIGNETTING
    }

    enum VignetteSubType {
        RADIAL, LINEAR
    }

    enum VignetteType {NONE, BLUR, COLOR}

    interface View extends SubMenuBaseContract.View {

        void showIntensityBar(@NonNull VfxFilterModel.FilterType type, int value);

        void hideIntensityBar();

        void showSelectCorrectionView();

        void showSelectVignetteTypeView(@NonNull VignetteType type);

        void setVignetteSubTypeSelection(@Nullable VignetteSubType vignetteSubType);

        void clearVignetteButtonSelection();

        void setCorrectionButtonSelection(VfxFilterModel.FilterType type);

        void setAutoFilterSelection(@Nullable VfxFilterModel.FilterType type);

        /**
         * Overloads the nullable form above with an on/off flag for one given type.
         */
        void setAutoFilterSelection(boolean isOn, @NonNull VfxFilterModel.FilterType type);

        void setVignetteTypeSelection(@Nullable VignetteType type);

        void setAppliedFilterDotVisibility(@NonNull VfxFilterModel.FilterType type, boolean visible);

        void clearAllButtonSelection();

        void setResetButtonEnabled(boolean enabled);
    }

    /**
     * Inherits the no-argument rollbackFilter, which the base fragment calls on back and cancel,
     * next to the per-type overload below.
     */
    interface Presenter extends SubMenuBaseContract.Presenter {
        void onFilterSelected(@NonNull VfxFilterModel.FilterType type);

        void onVignetteTypeSelected(@NonNull VignetteType type);

        // Updating the filter values
        void maybeApplyVignetteBlurFilter();

        void updateLatestIntensity(int value);

        void onIntensityChanged(int value);

        void rollbackBlurFilters();

        void maybeApplyBlurImmediately();

        void rollbackFilter(@NonNull VfxFilterModel.FilterType type);

        void clearFilter(@NonNull VfxFilterModel.FilterType type);

        void clearFilter(@NonNull VfxFilterModel.FilterType type, boolean notifyChange);

        void clearCache(@NonNull VfxFilterModel.FilterType type);

        void clearFilters();

        void initializeView();

        boolean isVignetteTypeFilterApplied();

        boolean isCorrectionFilterApplied();

        boolean isFilterApplied(@NonNull VfxFilterModel.FilterType type);

        /**
         * Called by the multi-touch controller with a cumulative scale clamped to 0.1 to 5.0. Each
         * coordinate is -1 when two pointers are not being tracked.
         */
        void scaleUpVignette(float scale, float firstX, float firstY, float secondX, float secondY);

        void onRadialFilterPointUpdated(float normalizedX, float normalizedY);

        /**
         * Called by the single-touch controller with the absolute pointer position and its offset
         * from the previous event.
         */
        void onRadialFilterPointMoved(float newX, float newY, float deltaX, float deltaY);

        void setResetButton();

        void updateResetButton();

        void setBlurCachedByVignetting(boolean value);

        boolean isBlurCachedByVignetting();

        void setAllAppliedFilterDot();

        VfxFilterModel.FilterType getFilterTypeOfRecentlyCachedByVignetting();

        void cacheVignetteFilterValue(@NonNull VignetteType type);

        void clearRecentCache(@NonNull VfxFilterModel.FilterType type);

        boolean hasCache(@NonNull VfxFilterModel.FilterType type);

        /**
         * Called by the single-touch controller when a finger lifts, and only while a
         * vignette-type filter is applied.
         */
        void maybeFadeoutWhiteBlur();

        void maybeAbortWhiteBlurFadeout();
    }
}
