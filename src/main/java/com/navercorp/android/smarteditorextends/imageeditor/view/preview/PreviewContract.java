/*
 * Defines the two-way contract for one preview page. The View side draws the page's bitmap, its
 * loading and error states, vfx filters, the crop/rotate transform and a sign overlay. The
 * Presenter side loads a page's image and keeps its canvas rect and start fit scale.
 * PreviewPresenter implements Presenter and drives the View from main-presenter events.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

public class PreviewContract {

    public interface View {

        void showLoading();

        void hideLoading();

        void setImageBitmap(Bitmap bitmap);

        void enableFilteredImageCache(boolean cache);

        void showErrorOnPreview(int messageResourceId);

        /**
         * Takes a whole saved transform at once; PreviewPresenter fills every argument from the
         * page's transform filter and passes the moving offset as separate x and y.
         */
        void setTranslationValues(float fitScale, float pinchScale, float rotateScale, float rotateDegree, float moveX, float moveY,
                                  int rightRotateCnt, CropRatio cropRatio, float cropWidthRatio, float cropHeightRatio);

        void setImageModel(ImageModel imageModel);

        void resetToDefaultTranslation();

        void applyVfxFilter(VfxFilterModel vfxFilterModel);

        void clearVfxFilter(VfxFilterModel vfxFilterModel);

        void setOriginalImageShowingEnable(boolean enable);

        /**
         * Used as the viewport size when the start fit scale is computed.
         */
        Point getViewSize();

        void setCropRotateEnable(boolean enable);

        void rotateRightDegree();

        void setCropRatio(CropRatio cropRatio);

        void updateImageBottom(int bottom, @NonNull RotateCropView.OnCanvasBoundChangedListener viewingFactorUpdateListener);

        void releaseAutoFilteredImageCache();

        void bringToFrontScreen();

        void createSignView(Bitmap bitmap);

        void moveSign(float x, float y);

        void scaleSign(float resizeScale);

        boolean hasSignView();

        void removeSign();

        void maybeClearVignetteFilter();

    }

    public interface Presenter {

        void subscribe();

        void unsubscribe();

        void loadImage(int index);

        /**
         * PreviewPresenter stores the rect on the main presenter and then recomputes the start fit
         * scale from it.
         */
        void initDefaultCanvasRect(Rect canvasRect);

        void initStartFitScale();

        @Nullable
        ImageModel getFocusedImageModel();

        void restoreFilter();

    }
}
