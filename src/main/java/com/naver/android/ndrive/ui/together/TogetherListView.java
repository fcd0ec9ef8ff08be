package com.naver.android.ndrive.ui.together;

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

/**
 * What TogetherGridPresenter asks of a group's main screen.
 */
public interface TogetherListView {
    void showProgressView();

    void hideProgressView();

    void notifyGridView();

    void showErrorDialogView(ServerType type, int errorCode, String errorMessage);
}
