/*
 * MVP contract for the sign submenu. The presenter keeps the sign particle and the target pages,
 * and the view draws the sign layer, the picture picker and the toasts. subscribe and unsubscribe
 * bracket the presenter's listening. A sign reaches other pages in two steps: targets are first
 * chosen with attachSignForAllImages or attachSignForSelectedImages, and
 * applyCachedSignToOtherImages later writes the sign to them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignValueObject;

import java.util.List;

/**
 * 서명(글상자/스티커) 메뉴에서 사용는 MVP 모델의 인터페이스를 정의
 */
public interface SignSubMenuContract {

    /**
     * Selects the layer behaviour in SignLayerViewFactory: IMAGE layers are fixed-size, TEXT
     * layers are resizable.
     */
    enum SignType {
        TEXT, IMAGE
    }

    interface Presenter extends SubMenuBaseContract.Presenter {
        void subscribe();
        void unsubscribe();

        void addSignViewIfExist();
        void startTextSignEditor();
        void attachTextSign(ScaleableTextSign textSign);
        void saveTextSign();

        void removeSignParticle();

        /**
         * signRect is in view coordinates; SignSubMenuPresenter converts it using the ratio of the
         * two fit scales.
         */
        void updateSignLocation(@NonNull Rect signRect);
        void initDefaultFitScale();
        void initMenuAdjustFitScale();
        void applyTempSign();
        void limitSignRegionWithCropRect();

        void startSelectingPictures();
        /**
         * Page numbers are indexes into the editor's image list.
         */
        void attachSignForSelectedImages(List<Integer> pageNums);
        void applyCachedSignToOtherImages();
        void attachSignForAllImages();
    }

    interface View extends SubMenuBaseContract.View {
        /**
         * location and scaleByResize arrive already multiplied by the fit-scale factor, so the
         * view draws them as given.
         */
        void showSignView(SignType signType, Bitmap bitmap, PointF location, float scaleByResize);
        void scaleSignView(float scale);
        void startTextSignEditor(TextSignValueObject signValue);
        void limitSignRegion(Rect limitRect);

        void setSelectPicturesActivated(boolean activate);
        /**
         * targetPaths is indexed by page number and holds null at the focused page.
         */
        void selectPicturesForApplyingSign(List<String> targetPaths);
        void showSelectingPicturesCompleteToast(int imageCount);
        void showAllPicturesCompleteToast();
    }
}
