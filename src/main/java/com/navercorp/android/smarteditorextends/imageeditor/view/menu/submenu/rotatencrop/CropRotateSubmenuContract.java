package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;

public interface CropRotateSubmenuContract {
    interface View extends SubMenuBaseContract.View {

        /**
         * reset 버튼을 활성화/비활성화 한다.
         */
        void setResetButtonEnabled(boolean enabled);

        /**
         * 전체 crop 버튼들 중에 하나를 선택 상태로 만든다
         */
        void setCropButtonSelected(CropRatio cropRatio);
    }

    interface Presenter extends SubMenuBaseContract.Presenter {

        /**
         * When crop is limited and the current ratio is FREE with a moved centre, switches to the
         * allowed ratio nearest the original image ratio.
         */
        void checkForceToRatio();

        /**
         * Updates the selected ratio button, then the reset button state.
         */
        void checkTransFactors();

        void checkTransformFactorsApplied();

        /**
         * 캐시된 Vignette 필터를 현재 크롭/회전 값으로 다시 적용한다.
         */
        void maybeApplyTempCachedFilters();

        void resetTranslation();

        void rotateRightDegree();

        void setCropRatio(CropRatio cropRatio);

        void subscribe();

        void unsubscribe();

    }
}
