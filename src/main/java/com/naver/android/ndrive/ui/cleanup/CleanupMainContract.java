/*
 * Contract between the cleanup main screen and its presenter. The presenter receives lifecycle and
 * tap events (back, resume, refresh, one per cleanup category, guide detail) and pushes results
 * back to the view. Each view section has its own loading call, then an update call with its
 * numbers, or an error or disable call. Storage info is shown, hidden or updated separately, and
 * server failures go through showErrorDialog with the server type, code and message.
 */
package com.naver.android.ndrive.ui.cleanup;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

public interface CleanupMainContract {
    interface View {
        void showProgress();
        void hideProgress();
        NDriveBaseActivity getActivity();

        // storage info
        void showStorageInfo();
        void hideStorageInfo();
        void updateStorageInfo(long unusedSpace);

        // trash info
        void loadingTrashInfo();
        void updateTrashInfo(long totalSize);
        void disableTrashInfo();

        // unnecessary photo info
        void loadingUnnecessaryPhotoInfo();
        void updateUnnecessaryPhotoInfo(long thumbnailSize, long cacheDiskSize);
        void errorUnnecessaryPhotoInfo();

        // duplicated files info
        void loadingDuplicatedFilesInfo();
        void updateDuplicatedFilesInfo(long itemSize, long totalSize);
        void errorDuplicatedFilesInfo();

        // similar photo info
        void loadingSimilarPhotoInfo();

        void updateSimilarPhotoInfo(long countItem, long totalSize);
        void errorSimilarPhotoInfo();

        void setFreeUserUI();
        void closeView();

        void showGuide();
        void showErrorDialog(ErrorDialogHelper.ServerType serverType, int errorCode, String errorMessage);
    }

    /**
     * attachView is expected before any event method, and detachView when the screen goes away,
     * since the presenter reports back only through the attached view.
     */
    interface Presenter {
        void attachView(View view);
        void detachView();
        void onBackPressed();
        void onResume();
        void refresh();

        void onTrashPressed();
        void onUnnecessaryPhotoPressed();
        void onDuplicatedFilesPressed();
        void onBigFilesPressed();
        void onSimilarPhotoPressed();
        void onGuideSeeDetailPressed();
    }
}
