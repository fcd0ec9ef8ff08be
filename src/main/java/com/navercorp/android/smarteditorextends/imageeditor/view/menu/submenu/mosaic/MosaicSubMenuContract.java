/*
 * Defines the view and presenter sides of the mosaic sub-menu, each extending the shared sub-menu
 * contract. The view side shows and hides the layer views for mosaic shapes, image stickers and
 * face detection, and controls the seek bar, the reset button, item selection and toasts. The
 * presenter side maps a touch point to a menu type, adds, resizes and removes focused filters,
 * supplies the style and face detection items, and loads the face information that face-based
 * particles are applied with.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;
import com.navercorp.android.vfx.lib.Utils.VfxFaceDetector;

import java.util.List;

/**
 * MosaicMenu 에서 사용되는 Interface 입니다.
 */

interface MosaicSubMenuContract {

    /**
     * These are the outcomes that applyParticleWithPreloadedFaceInfo reports. FAILED is kept apart
     * from the kinds of particle applied.
     */
    enum ParticleApplyResults {
        FAILED, BLUR, STICKER, STICKER_RANDOM
    }

    interface View extends SubMenuBaseContract.View {

        void setMosaicViewCropRect(Rect orderedRect);
        /**
         * The three show methods share one signature: a crop rect, its width and height ratios,
         * and the menu type that triggered the layer.
         */
        void showMosaicLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType);
        void showImageLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType);
        void showFaceDetectionLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType);
        void hideMosaicView();
        void hideFaceDetectionLayerView();
        void hideImageLayerView();
        void removeStyleItemSelection();
        void removeFaceDetectionItemSelection();
        void setSeekBarVisible(boolean visible);
        void setResetButtonEnabled(boolean enabled);
        void setSeekBarProgress(int progress);
        void showToast(int messageResId);

    }

    interface Presenter extends SubMenuBaseContract.Presenter {

        /**
         * Returns the menu type found for a touch point.
         */
        MosaicMenuType select(@NonNull Point point);

        void initializeView();

        void subscribe();

        void unsubscribe();

        void updateLayerViewCropRect();
        /**
         * Each resize method takes the new left, top, width, height and rotation of the focused
         * filter.
         */
        void resizeAndMoveFocusedBlurFilter(int left, int top, int width, int height, float rotation);
        void resizeAndMoveFocusedImageStickerFilter(int left, int top, int width, int height, float rotation);
        void resizeAndMoveFocusedPartialFilter(int left, int top, int width, int height, float rotation);
        void removeAllPartialFilters();
        void removeFocusedImage();
        void removeFocusedMosaic();
        @NonNull
        List<ImageStyleItem> getStyleItems();
        @NonNull
        List<FaceDetectionItem> getFaceDetectionItems();

        /**
         * The face detection item may be null, so implementations must handle the case where
         * nothing is chosen.
         */
        ParticleApplyResults applyParticleWithPreloadedFaceInfo(@Nullable FaceDetectionItem faceDetectionItem);
        /**
         * The callback is optional, and null is allowed. isFaceInfoEmpty and getPreloadedFaceInfo
         * read the face data kept by the presenter.
         */
        void preloadFaceInfo(@Nullable Runnable onFinished);
        void removeFocusedFaceDetectionItem();

        void notifyFocusPointNotFound();

        void addParticles(MosaicMenuType menuType);

        void addStickers(@NonNull MosaicMenuType menuType, @NonNull ImageStyleItem styleItem);

        void clipPartialFilters();

        void updateFocusedMosaicIntensityLevel(int level);

        int getParticlesCount();
        boolean isFaceInfoEmpty();
        List<VfxFaceDetector.VfxFace> getPreloadedFaceInfo();

    }
}
