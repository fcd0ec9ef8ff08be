/*
 * GroupListPresenter drives these callbacks while the group list loads: progress is shown and then
 * hidden, followed by onBaseWorkDone, or by an error dialog and then onBaseWorkFailed.
 */
package com.naver.android.ndrive.ui.together.group;

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

/**
 * What GroupListPresenter asks of the group pick screen (GroupListForSharingActivity).
 */
public interface GroupCreateView2 {
    void showProgressView();

    void hideProgressView();

    void onBaseWorkDone();

    void onBaseWorkFailed();

    void setTitleText(String title);

    void completeBtnActivate(boolean mode);

    void showErrorDialogView(ErrorDialogHelper.ServerType errorDialogType, Object objCode2, int code3);
}
