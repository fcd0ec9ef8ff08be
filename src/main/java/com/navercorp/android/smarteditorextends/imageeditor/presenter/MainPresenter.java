/*
 * Contract between the image editor's views and its presenter: views call these methods to change
 * filters, pages, crop ratios, signs and menus, and subscribe to the returned Flowable and
 * PublishSubject streams to learn about changes. Most filter calls take an image or filter
 * position index alongside a VfxFilterModel.FilterType, so one presenter serves several images.
 * Only declarations are given here; order of calls and side effects belong to the implementing
 * class.
 */
package com.navercorp.android.smarteditorextends.imageeditor.presenter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public interface MainPresenter {

    void applyVfxFilter(final int imagePosition, @NonNull final VfxFilterModel vfxFilterModel);
    void applyVfxFilterToAll(final int filterPosition);
    void cancelImageEditor();
    void cancelSave();
    void closeSubMenu(boolean needAnimation);
    double getBitmapResizeConstant();
    Flowable<Integer> getBottomHeightChangeObservable();
    RotateCropView.OnCanvasBoundChangedListener getCanvasBoundChangedListener();
    Flowable<CropRatio> getCropRatioChangeObservable(final int filterPosition);
    /**
     * May return null, and initFeatures also accepts null, so callers must check before iterating.
     */
    @Nullable
    List<ImageEditorFeature> getFeatures();
    int getFocusedPageNum();
    Flowable<Particle> getFocusedParticleChangingObservable(int filterPosition);
    ScaleableTextSign getTextSign();
    Flowable<Boolean> getFilteredImageStateObservable();
    @Nullable
    List<CropRatio> getImageRatioLimits();
    @Nullable
    ImageModel getFocusedImage();
    /**
     * Annotated non-null, unlike getFocusedImage above, so callers do not null-check this lookup.
     */
    @NonNull
    ImageModel getImage(int index);
    int getImageCount();
    /**
     * A PublishSubject lets holders both subscribe and emit; a subscriber receives only values
     * pushed after it subscribes, so subscribing late misses earlier sign changes.
     */
    PublishSubject<Boolean> getImageSignChangedObservable();
    /**
     * The caller chooses T; nothing in the signature ties T to filterType, so the requested type
     * must match the model kept for that filter type or the assignment at the call site fails with
     * a ClassCastException.
     */
    @NonNull
    <T extends VfxFilterModel> T getImageVfxFilterModel(int imagePosition,
            @NonNull VfxFilterModel.FilterType filterType);
    @Nullable
    ImageEditorFeature getInitialFeatureMenu();
    Flowable<MainMenu> getMenuSelectedObservable();
    MainMenu getOpenedMenu();
    @NonNull
    Flowable<VfxTransformFilterModel.ResetType> getResetVfxTranslationObservable();
    boolean getSquareMosaic();
    /**
     * Per-position subjects for applying and clearing filters; as PublishSubjects they replay
     * nothing, so a view must subscribe before the emissions it needs.
     */
    PublishSubject<VfxFilterModel> getVfxFilterApplySubject(int filterPosition);
    PublishSubject<VfxFilterModel> getVfxFilterClearSubject(int filterPosition);
    @NonNull
    Flowable<Integer> getVfxRotateRightDegreeObservable();
    boolean hasCache(@NonNull VfxFilterModel.FilterType vfxFilterType);
    boolean hasCropLimitation();
    boolean haveAnyVfxFiltersBeenApplied();
    void initFeatures(@Nullable List<ImageEditorFeature> features);
    void initImageRatioLimits(@Nullable List<CropRatio> imageRatioLimits);
    void notifyFavoriteLutIntensityChanges(@NonNull LutType favoredLutType);
    void onMenuClosed();
    void onMenuSelected(MainMenu mainMenu);
    void releaseFilteredImageCache();
    void resetVfxTranslation();
    void restoreVfxFilter(final int imagePosition);
    void rollbackVfxFilter(VfxFilterModel.FilterType previousFilterType);
    void rotateRightDegree();
    void saveAllFilteredImages();
    void saveTextSign(ScaleableTextSign textInfo);
    void setApplying(boolean applying);
    void setCropRatio(CropRatio cropRatio);
    void setCurrentPageNum(int page);
    void setDefaultCanvasRect(Rect defaultCanvasRect);
    void setInitialFeatureMenu(@Nullable ImageEditorFeature feature);
    void setInTogglingAnimation(final boolean toggle);
    void setLoading(int position, boolean isLoading);
    void setInitialTextSign(String text);
    void setScrolling(int direction);
    void setSquareMosaic(boolean isSquareMosaic);
    void startFilteredImageCache();
    void toggleAppbarAndSubMenu();
    void attachImageSign(@NonNull final String signImagePath);
    /**
     * These three, like hasCache, key their work by filter type, so the same FilterType value is
     * used to store, query and drop a cached value.
     */
    void cacheCurrentAppliedVfxValue(final VfxFilterModel.FilterType filterType);
    void clearCache(@NonNull final VfxFilterModel.FilterType filterType);
    void clearRecentCache(@NonNull final VfxFilterModel.FilterType filterType);
    void clearVfxFilter(final int pageNum, @NonNull final VfxFilterModel.FilterType filterType);
    void updateBottomHeight(final int bottomSafeAreaHeight, @NonNull RotateCropView.OnCanvasBoundChangedListener onCanvasBoundChangedListener);
}
