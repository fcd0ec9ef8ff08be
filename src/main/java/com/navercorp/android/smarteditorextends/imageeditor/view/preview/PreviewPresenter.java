/*
 * Drives one preview page: it decodes the page's image off the main thread, shows it, restores the
 * page's stored filters and saved crop/rotate transform, then opens a pending initial feature menu
 * once. After loadImage has set pageIndex, subscribe listens to main-presenter streams; some are
 * keyed by that page and the rest pass only while the page is focused. Gesture and layout
 * callbacks from the crop view write new viewing factors into the image's transform filter and
 * reapply it through the main presenter. unsubscribe disposes the shared CompositeDisposable,
 * which the image load polls in order to drop its bitmap.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.configs.Logger;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.SignParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreviewPresenter implements PreviewContract.Presenter, RotateCropView.OnViewingFactorUpdateListener {

    /**
     * Half-width of the band in which the bitmap's aspect ratio counts as matching an allowed crop
     * ratio; for a ratio of 1.0, width over height from 0.995 to 1.005 matches.
     */
    private static final float RATIO_TOLERANCE = 0.005f;
    private MainPresenter mainPresenter;
    private CompositeDisposable disposables;

    private PreviewContract.View view;

    private int pageIndex;

    /**
     * Fit scale at first fit; sign placement scales by current fit scale divided by this, so
     * initStartFitScale must run before a sign is positioned.
     */
    private float startFitScale;

    /**
     * Carries the delayed initial-menu step onto the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreviewPresenter(MainPresenter mainPresenter, PreviewContract.View view) {
        this.mainPresenter = mainPresenter;
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void initDefaultCanvasRect(Rect rawCanvasRect) {
        mainPresenter.setDefaultCanvasRect(rawCanvasRect);
        initStartFitScale();
    }

    @Override
    public void initStartFitScale() {
        // Derived from the view's current size, the image's original bounds and its transform
        // filter, so calling it again after the canvas rect changes refreshes the value.
        startFitScale = ImageUtils.getDefaultCropFitScale(view.getViewSize(),
                mainPresenter.getImage(pageIndex).getOriginalImageBound(),
                (VfxTransformFilterModel) mainPresenter.getImageVfxFilterModel(pageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER));
    }

    @Nullable
    @Override
    public ImageModel getFocusedImageModel() {
        return mainPresenter.getFocusedImage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(final int pageIndex) {
        if (mainPresenter == null) {
            return;
        }

        // Set before subscribe runs, because every subscription there is keyed on or filtered by
        // this page.
        this.pageIndex = pageIndex;

        view.showLoading();

        // The load chain below is not kept in disposables; it is cancelled when decodeImage and
        // isValidBitmap find disposables disposed, and any error shows the not-found message.
        mainPresenter.setLoading(pageIndex, true);

        // 비트맵 로딩은 Main 이 아닌 다른 스레드에서 처리한다.

        Observable.just(pageIndex)
                .subscribeOn(Schedulers.computation())
                .map(position -> this.decodeImage(pageIndex, position))
                .filter(bitmap -> isValidBitmap(bitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> showLoadedImage(pageIndex, bitmap), error -> showLoadError(error));
    }

    @NonNull
    private Bitmap decodeImage(int pageIndex, Integer position) throws Exception {
        // A 1x1 bitmap marks a cancelled load and isValidBitmap drops it; checking before decoding
        // also skips the file read.
        if (disposables.isDisposed()) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }

        Point screenSize = ScreenUtils.getScreenSize();
        double resizingFactor = mainPresenter.getBitmapResizeConstant();

        ImageModel imageModel = mainPresenter.getImage(pageIndex);

        // Requests the screen size times the main presenter's resize factor; with a 1080x1920
        // screen and a factor of 0.5, the target is 540 by 960.
        Bitmap decodedBitmap = ImageUtils.decodeSampledBitmap(
                imageModel.getPath(),
                (int) (screenSize.x * resizingFactor),
                (int) (screenSize.y * resizingFactor));

        // Checked again because unsubscribe can happen during decoding, in which case the result
        // is swapped for the marker.
        if (disposables.isDisposed()) {
            decodedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }

        imageModel.onImageLoaded();

        return decodedBitmap;
    }

    private boolean isValidBitmap(Bitmap bitmap) throws Exception {
        // Any 1x1 bitmap counts as the marker, including one decoded from a genuine 1x1 file.
        return !disposables.isDisposed() && !(bitmap.getWidth() == 1 && bitmap.getHeight() == 1);
    }

    private void showLoadedImage(int pageIndex, Bitmap bitmap) throws Exception {
        view.setImageBitmap(bitmap);
        view.setImageModel(mainPresenter.getImage(pageIndex));
        // Restores the page's stored filters through the main presenter once the bitmap and model
        // are in the view.
        restoreFilter();
        VfxTransformFilterModel filter = (VfxTransformFilterModel) mainPresenter.getImageVfxFilterModel(this.pageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
        // The saved transform is pushed only when some factor was applied; otherwise the view
        // keeps its default placement.
        if (filter.isAppliedAnyFactors()) {
            view.setTranslationValues(filter.getFitScale(),filter.getPinchScale(), filter.getRotateScale(),
                    filter.getRotateDegree(),filter.getImageMovingOffset().x,filter.getImageMovingOffset().y,
                    filter.getRightRotateCnt(), filter.getCropRatio(), filter.getCropWidthRatio(), filter.getCropHeightRatio());
        }

        view.hideLoading();
        mainPresenter.setLoading(pageIndex, false);


        // Runs the initial-feature step 100 ms later on the main looper, after loading has been
        // marked finished.
        mainHandler.postDelayed(() -> applyInitialFeatureAfterPost(bitmap, filter), 100);
    }

    private void applyInitialFeatureAfterPost(Bitmap bitmap, VfxTransformFilterModel filter) {
        applyInitialFeatureMenu(bitmap, filter);
    }

    private void showLoadError(Throwable error) throws Exception {
        view.showErrorOnPreview(R.string.se_ie_error_not_found);
    }

    @Override
    public void onGestureViewingFactorUpdated(float pinchScale, float rotateScale, PointF imageMovingOffset, float rotateDegree, int rightRotateCnt, CropRatio cropRatio, float cropWidthRatio, float cropHeightRatio) {
        // Updates from a page that is not focused are ignored, so only the visible page writes its
        // transform.
        if (pageIndex != mainPresenter.getFocusedPageNum()) {
            return;
        }
        VfxTransformFilterModel transformFilter = (VfxTransformFilterModel) this.mainPresenter.getImage(pageIndex).valueOf(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        transformFilter.setPinchScale(roundToTwoDecimals(pinchScale));
        transformFilter.setRotateScale(roundToTwoDecimals(rotateScale));
        // Rounds the caller's PointF in place, so the caller also sees the rounded offset.
        imageMovingOffset.set(roundToTwoDecimals(imageMovingOffset.x), roundToTwoDecimals(imageMovingOffset.y));
        transformFilter.setImageMovingOffset(imageMovingOffset);
        transformFilter.setRotateDegree(roundToTwoDecimals(rotateDegree));
        transformFilter.setRightRotateCnt(rightRotateCnt);
        transformFilter.setCropRatio(cropRatio);
        transformFilter.setCropWidthRatio(roundToTwoDecimals(cropWidthRatio));
        transformFilter.setCropHeightRatio(roundToTwoDecimals(cropHeightRatio));

        // Pushes the updated transform through the main presenter so it is applied for this page.
        this.mainPresenter.applyVfxFilter(this.pageIndex, transformFilter);
    }


    /**
     * Unlike gesture updates, this runs for any page and stores fit scale and center offset
     * unrounded.
     */
    @Override
    public void onDefaultViewingFactorUpdated(float fitScale, @NonNull PointF centerOffset) {
        VfxTransformFilterModel transformFilter = (VfxTransformFilterModel) this.mainPresenter.getImage(pageIndex).valueOf(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        transformFilter.setFitScale(fitScale);
        transformFilter.setCenterOffset(centerOffset);
        this.mainPresenter.applyVfxFilter(this.pageIndex, transformFilter);
    }


    @Override
    public void onHandledCropArea() {
        view.maybeClearVignetteFilter();
    }


    private float roundToTwoDecimals(float value) {
        // Rounds half up to two decimals: 1.23456 becomes 123.456, rounds to 123 and returns 1.23.
        return Math.round(value * 100f) / 100f;
    }

    /**
     * Must follow loadImage and cannot work again after unsubscribe, because a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    @Override
    public void subscribe() {
        if (mainPresenter == null) {
            return;
        }

        // 각 페이지는 본인의 필터만 적용한다. 다른 페이지의 필터를 적용시키지 않는다.

        disposables.add(
                mainPresenter.getVfxFilterApplySubject(pageIndex)
                        .subscribe(this::applyFilter));

        disposables.add(
                mainPresenter.getVfxFilterClearSubject(pageIndex)
                        .subscribe(this::clearFilter));

        // Menu, bottom-height, rotate, reset and cache-state events are shared by all pages, so
        // currentPageTransformer lets them through only while this page is focused.
        disposables.add(
                mainPresenter.getMenuSelectedObservable()
                        .compose(currentPageTransformer())
                        .subscribe(this::onMenuSelectionChanged));

        // Crop-ratio changes come from a stream keyed by this page, so no focus filter is needed.
        disposables.add(
                mainPresenter.getCropRatioChangeObservable(pageIndex)
                        .subscribe(this::setCropRatio));

        disposables.add(
                mainPresenter.getBottomHeightChangeObservable()
                        .compose(currentPageTransformer())
                        .subscribe(this::updateImageBottom));

        disposables.add(
                mainPresenter.getVfxRotateRightDegreeObservable()
                        .compose(currentPageTransformer())
                        .subscribe(this::rotateRightDegree));

        disposables.add(
                mainPresenter.getResetVfxTranslationObservable()
                        .compose(currentPageTransformer())
                        .subscribe(this::resetTranslation));

        disposables.add(
                mainPresenter.getFilteredImageStateObservable()
                        .compose(currentPageTransformer())
                        .subscribe(this::setFilteredImageCacheEnabled));

    }

    @Override
    public void restoreFilter() {
        mainPresenter.restoreVfxFilter(pageIndex);
    }

    private void resetTranslation(VfxTransformFilterModel.ResetType resetType) throws Exception {
        // RESET_TO_DEFAULT returns the view to its default fit, RESET_TO_CACHE replays the
        // transform stored in the page's filter, and other reset types are ignored.
        if(resetType == VfxTransformFilterModel.ResetType.RESET_TO_DEFAULT) {
            view.resetToDefaultTranslation();
        }else if(resetType == VfxTransformFilterModel.ResetType.RESET_TO_CACHE) {
            VfxTransformFilterModel filter = (VfxTransformFilterModel) mainPresenter.getImageVfxFilterModel(this.pageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
            view.setTranslationValues(filter.getFitScale(), filter.getPinchScale(), filter.getRotateScale(), filter.getRotateDegree(), filter.getImageMovingOffset().x, filter.getImageMovingOffset().y, filter.getRightRotateCnt(), filter.getCropRatio(),filter.getCropWidthRatio(),filter.getCropHeightRatio());
        }
    }

    @Override
    public void unsubscribe() {
        // Disposes every subscription from subscribe and marks any running load as cancelled.
        disposables.dispose();
    }
    private void setFilteredImageCacheEnabled(Boolean cacheEnabled) throws Exception {
        view.enableFilteredImageCache(cacheEnabled);
    }

    private void applyFilter(VfxFilterModel filterModel) throws Exception {
        // Sign filters do not go through the view's filter path; they become a separate sign view
        // placed over the image.
        if (filterModel instanceof VfxPartialSignFilterModel) {
            attachSign((VfxPartialSignFilterModel) filterModel);
        } else {
            view.applyVfxFilter(filterModel);
        }
    }

    private void clearFilter(VfxFilterModel filterModel) throws Exception {
        view.clearVfxFilter(filterModel);
    }

    private void onMenuSelectionChanged(MainMenu menu) throws Exception {
        // Crop-rotate is switched off first and back on only for CROP, so any other menu leaves it
        // disabled.
        view.setCropRotateEnable(false);
        // Original-image showing is enabled only for FILTER and CORRECTION.
        view.setOriginalImageShowingEnable(isOriginalImageShownFor(menu));
        if (menu == MainMenu.CROP) {
            view.setCropRotateEnable(true);
        } else if (menu == MainMenu.SIGN) {
            // Opening SIGN removes the current sign view.
            view.removeSign();
        } else if (menu == MainMenu.CLOSED) {
            // On CLOSED, the auto-filtered cache is released unless the focused image still has
            // the auto correction filter.
            if(!getFocusedImageModel().isFilterApplied(VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER)) {
                view.releaseAutoFilteredImageCache();
            }
            view.bringToFrontScreen();
        }
    }

    private void rotateRightDegree(Integer degree) throws Exception {
        view.rotateRightDegree();
    }

    private void setCropRatio(CropRatio cropRatio) throws Exception {
        view.setCropRatio(cropRatio);
    }

    private void updateImageBottom(Integer imageBottom) throws Exception {
        view.updateImageBottom(imageBottom, mainPresenter.getCanvasBoundChangedListener());
    }

    private void applyInitialFeatureMenu(Bitmap bitmap, VfxTransformFilterModel transformModel) {
        // Maps a pending feature to its main menu and opens it; with no pending feature nothing
        // happens.
        ImageEditorFeature feature = mainPresenter.getInitialFeatureMenu();
        if (feature != null) {
            if (feature == ImageEditorFeature.FILTER) {
                mainPresenter.onMenuSelected(MainMenu.FILTER);
            } else if (feature == ImageEditorFeature.CROP) {
                // With crop limits, the crop menu is skipped when the saved crop ratio or the
                // bitmap's own aspect ratio already fits a limit; a 1000x1004 bitmap gives 0.996,
                // which is within 0.005 of a 1.0 limit.
                if (mainPresenter.hasCropLimitation()) {
                    List<CropRatio> cropLimitation = mainPresenter.getImageRatioLimits();
                    if (cropLimitation != null) {
                        // 이미 허용된 비율이면 크롭 메뉴를 열지 않는다.
                        for (CropRatio limitedCrop : cropLimitation) {
                            if (limitedCrop == transformModel.getCropRatio()) {
                                // Returning here also skips the reset at the end, so the initial
                                // feature stays set.
                                return;
                            }
                            float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                            if ((limitedCrop.getRatio() - RATIO_TOLERANCE <= bitmapRatio) &&
                                    (bitmapRatio <= limitedCrop.getRatio() + RATIO_TOLERANCE)) {
                                return;
                            }
                        }
                    }
                }
                mainPresenter.onMenuSelected(MainMenu.CROP);
            } else if (feature == ImageEditorFeature.ADJUST) {
                mainPresenter.onMenuSelected(MainMenu.CORRECTION);
            } else if (feature == ImageEditorFeature.MOSAIC) {
                mainPresenter.onMenuSelected(MainMenu.MOSAIC);
            } else if (feature == ImageEditorFeature.SIGN) {
                mainPresenter.onMenuSelected(MainMenu.SIGN);
            }

            // Cleared so the feature opens only once; a feature with no matching branch is cleared
            // as well.
            mainPresenter.setInitialFeatureMenu(null);
        }
    }

    private void updateSignPosition() {
        ImageModel imageModel = mainPresenter.getImage(pageIndex);
        // The sign is placed relative to the crop rect, so without one nothing moves.
        if (imageModel.getCropRect() == null) {
            return;
        }
        VfxPartialSignFilterModel signFilter = (VfxPartialSignFilterModel) imageModel.valueOf(VfxFilterModel.FilterType.PARTIAL_SIGN);
        if (signFilter.isEmpty()) {
            return;
        }

        // Only the first particle is positioned; its stored location is turned into view
        // coordinates using the crop rect and the base scale.
        SignParticle signParticle = (SignParticle) signFilter.getParticle(0);

        PointF autoPosition = signParticle.getAbsoluteLocation(imageModel.getCropRect(), getSignBaseScale());
        view.moveSign(autoPosition.x, autoPosition.y);
        updateSignScale();
    }

    private void updateSignScale() {
        // Total scale is the base scale times the sign's own resize scale; a fit scale of 0.8
        // against a start of 0.4 gives 2, and a resize scale of 1.5 makes 3.
        float calculatedScale = getSignBaseScale() * getSignResizeScale();
        view.scaleSign(calculatedScale);
    }

    private <T>  FlowableTransformer<T, T> currentPageTransformer() {
        // The focus check runs on each emission, so an event passes only if this page is focused
        // when the event arrives.
        return flowable -> flowable.filter(any -> isCurrentPage(any));
    }

    private boolean isCurrentPage(Object any) throws Exception {
        return pageIndex == mainPresenter.getFocusedPageNum();
    }

    private void attachSign(@NonNull VfxPartialSignFilterModel filterModel) {
        // Removing any existing sign view first keeps at most one per page, and an empty filter
        // only clears it.
        if (view.hasSignView()) {
            view.removeSign();
        }

        if (filterModel.isEmpty()) {
            return;
        }

        try {
            SignParticle signParticle = (SignParticle) filterModel.getParticle(0);
            Bitmap originalSignBitmap = signParticle.toBitmap();
            view.createSignView(originalSignBitmap);
            updateSignPosition();
        } catch (Throwable e) {
            // Failures while building or placing the sign are logged instead of propagating into
            // the filter subscription.
            Logger.INSTANCE.e("PreviewPresenter.attachSign", "failed attachSign", e, true);
        }
    }

    private float getSignBaseScale() {
        // 현재 fit scale 과 시작 fit scale 의 비율.
        return mainPresenter.getImage(pageIndex).getFitScale() / startFitScale;
    }

    private float getSignResizeScale() {
        ImageModel imageModel = mainPresenter.getImage(pageIndex);
        if(imageModel.isFilterApplied(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
            VfxPartialSignFilterModel signFilter = (VfxPartialSignFilterModel) mainPresenter.getImage(pageIndex).valueOf(VfxFilterModel.FilterType.PARTIAL_SIGN);
            if (!signFilter.isEmpty()) {
                return ((SignParticle) signFilter.getParticle(0)).getScaleByResize();
            }
        }
        // 1 means no resize when there is no sign filter or the filter holds no particle.
        return 1f;
    }

    @Override
    public void onBoundaryUpdated(Rect boundingRect, Rect allowedRect) {
        ImageModel imageModel = mainPresenter.getImage(pageIndex);
        // Stores the new bounds on the image, then repositions an applied sign so that it follows
        // them.
        imageModel.setCanvasBound(boundingRect, allowedRect);
        if (imageModel.isFilterApplied(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
            updateSignPosition();
        }
    }

    private boolean isOriginalImageShownFor(MainMenu menu) {
        return menu == MainMenu.FILTER || menu == MainMenu.CORRECTION;
    }


}
