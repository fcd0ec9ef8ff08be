/*
 * Drives the crop-and-rotate submenu: the view forwards user actions here, they go on to
 * MainPresenter, which changes the focused image's transform filter, and the resulting crop ratio
 * and reset-button state are pushed back to the view. Construction registers the presenter with
 * its view and caches the current transform value through MainPresenter. subscribe listens to the
 * focused image's filter streams and unsubscribe ends them. Vignette filters that the image clears
 * are kept in a set and are reapplied, adjusted to the current crop and rotation, after a reset or
 * when the fragment applies or goes back.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxVignetteFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class CropRotateSubMenuPresenter implements CropRotateSubmenuContract.Presenter {
    @NonNull
    private final CropRotateSubmenuContract.View mView;
    @NonNull
    private final MainPresenter mMainPresenter;
    /**
     * Holds both stream subscriptions so that unsubscribe can end them in one call; after it is
     * disposed, anything added later is disposed at once, so the same presenter cannot subscribe
     * again.
     */
    @NonNull
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Vignette filters taken from the clear stream. Being a HashSet, it keeps an equal filter only
     * once.
     */
    @NonNull
    private final Set<VfxFilterModel> tempCachedFilters = new HashSet<>();

    public CropRotateSubMenuPresenter(@NonNull CropRotateSubmenuContract.View view, @NonNull MainPresenter mainPresenter) {
        this.mView = view;
        this.mMainPresenter = mainPresenter;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mView.setSubMenuPresenter(this);
        cacheCurrentFilterValue();
    }

    @Override
    public void cacheCurrentFilterValue() {
        mMainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.TRANSFORM_FILTER);
    }

    /**
     * Acts only when the focused image is in FREE mode with a non-zero center offset. It takes the
     * allowed ratio closest to the original image's width/height and makes it both the default and
     * the current ratio. Example: a 4000x3000 image gives 1.333, and with limits [RATIO_1_1,
     * RATIO_16_9] the gaps are 0.333 and 0.444, so RATIO_1_1 is chosen. A null limit list counts
     * as empty, which leaves FREE.
     */
    @Override
    public void checkForceToRatio() {
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused != null) {
            VfxTransformFilterModel filterModel = (VfxTransformFilterModel) focused.valueOf(VfxFilterModel.FilterType.TRANSFORM_FILTER);
            CropRatio cropRatio = filterModel.getCropRatio();
            if (cropRatio == CropRatio.FREE && !filterModel.getCenterOffset().equals(0, 0)) {
                // 허용된 비율 중에 원본 이미지 비율과 가장 근접한 비율을 찾아서 CropRatio 를 교체한다.
                List<CropRatio> imageRatioLimits = Objects.requireNonNullElse(mMainPresenter.getImageRatioLimits(), Collections.emptyList());

                Rect imageBound = mMainPresenter.getFocusedImage().getOriginalImageBound();
                float imageRatio = (float) imageBound.width() / imageBound.height();

                // -1 means that no candidate has been chosen yet, because an absolute difference
                // is never negative; the strict < keeps the earlier entry on a tie.
                float nearestGapRatio = -1;
                CropRatio targetCropRatio = CropRatio.FREE;

                for (CropRatio limitRatio : imageRatioLimits) {
                    float newGapRatio = Math.abs(limitRatio.getRatio() - imageRatio);

                    if (nearestGapRatio == -1 || newGapRatio < nearestGapRatio) {
                        nearestGapRatio = newGapRatio;
                        targetCropRatio = limitRatio;
                    }
                }

                filterModel.setDefaultCropRatio(targetCropRatio);
                setCropRatio(targetCropRatio);
            }
        }
    }

    /**
     * Marks the focused image's ratio button, then refreshes the reset button. The refresh is
     * still called with no focused image, in which case it returns early.
     */
    @Override
    public void checkTransFactors() {
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused != null) {
            mView.setCropButtonSelected(focused.getCropRatio());
        }

        checkTransformFactorsApplied();
    }

    /**
     * Reset is enabled only when the transform filter reports that some factor is applied, judged
     * against the allowed ratio limits.
     */
    @Override
    public void checkTransformFactorsApplied() {
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused == null) {
            return;
        }
        VfxTransformFilterModel filterModel = (VfxTransformFilterModel) focused.valueOf(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        boolean applied = filterModel.isAppliedAnyFactors(mMainPresenter.getImageRatioLimits());

        mView.setResetButtonEnabled(applied);
    }

    /**
     * Before reapplying each cached vignette filter, sets its crop and rotate values from the
     * focused image so that it matches the current geometry. Only vignette filters ever enter the
     * set, because cacheFilter is reached only after isVignetteFilter passes.
     */
    @Override
    public void maybeApplyTempCachedFilters() {
        ImageModel focused = mMainPresenter.getFocusedImage();

        if (tempCachedFilters.isEmpty() || focused == null) {
            return;
        }

        for (VfxFilterModel filter : tempCachedFilters) {
            if (filter instanceof VfxVignetteFilterModel) {
                VfxVignetteFilterModel vignetteFilterModel = (VfxVignetteFilterModel) filter;
                vignetteFilterModel.setCropAndRotateValues(focused);
                focused.applyVfxFilter(vignetteFilterModel);
            }
        }
    }

    /**
     * Order matters. The translation is reset first. Under a crop limit, a FREE ratio is then
     * forced to the nearest allowed one. Buttons and reset state are refreshed from the new
     * values. The cached vignettes are reapplied last so that they pick up the final geometry.
     */
    @Override
    public void resetTranslation() {
        mMainPresenter.resetVfxTranslation();

        if (mMainPresenter.hasCropLimitation()) {
            checkForceToRatio();
        }

        checkTransFactors();
        onCropStateChanged();

        maybeApplyTempCachedFilters();
    }

    private void onCropStateChanged() {
        // Do nothing...
    }

    @Override
    public void rollbackFilter() {
        mMainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
    }

    /**
     * The ratio is read from the filter fetched before rotating, but only after the rotate call.
     * Under a crop limit it is set again through MainPresenter; otherwise only the button
     * selection changes.
     */
    @Override
    public void rotateRightDegree() {
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused == null) {
            return;
        }

        VfxTransformFilterModel cropFilter = (VfxTransformFilterModel) focused.valueOf(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        mMainPresenter.rotateRightDegree();
        CropRatio cropRatio = cropFilter.getCropRatio();

        if (mMainPresenter.hasCropLimitation()) {
            setCropRatio(cropRatio);
        } else {
            mView.setCropButtonSelected(cropRatio);
        }

        onCropStateChanged();
    }

    /**
     * The selection is read back from the focused image instead of the argument, so the button
     * shows the ratio that MainPresenter actually applied.
     */
    @Override
    public void setCropRatio(CropRatio cropRatio) {
        mMainPresenter.setCropRatio(cropRatio);
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused != null) {
            mView.setCropButtonSelected(focused.getCropRatio());
        }

        onCropStateChanged();
    }

    /**
     * Does nothing without a focused image. An applied transform filter refreshes the reset
     * button, and a cleared vignette filter is cached for later reapplying.
     */
    @Override
    public void subscribe() {
        ImageModel focused = mMainPresenter.getFocusedImage();
        if (focused == null) {
            return;
        }

        mCompositeDisposable.add(focused.getVfxFilterApplySubject()
                .subscribe(this::onTransformFilterApplied));

        mCompositeDisposable.add(focused.getVfxFilterClearSubject()
                .subscribe(this::onVignetteFilterCleared));
    }

    private void onTransformFilterApplied(VfxFilterModel vfxFilterModel) throws Exception {
        if (vfxFilterModel instanceof VfxTransformFilterModel) {
            checkTransformFactorsApplied();
        }
    }

    private void onVignetteFilterCleared(VfxFilterModel vfxFilterModel) throws Exception {
        if (isVignetteFilter(vfxFilterModel)) {
            cacheFilter(vfxFilterModel);
        }
    }

    private void cacheFilter(@NonNull VfxFilterModel vfxFilterModel) {
        tempCachedFilters.add(vfxFilterModel);
    }

    private boolean isVignetteFilter(@NonNull VfxFilterModel vfxFilterModel) {
        return vfxFilterModel instanceof VfxVignetteFilterModel;
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.dispose();
    }
}
