package com.naver.android.ndrive.ui.together;

/**
 * What TogetherDetailPresenter asks of a group content's detail screen.
 */
public interface TogetherDetailView {
    void showProgressView();

    void hideProgressView();

    void notifyListView();

    void updateCount(int count);

    void showErrorDialogView(int errorCode, String errorMessage);
}
