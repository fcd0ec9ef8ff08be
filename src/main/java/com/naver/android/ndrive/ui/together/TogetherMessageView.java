package com.naver.android.ndrive.ui.together;

/**
 * What TogetherMessagePresenter asks of the message screen.
 */
public interface TogetherMessageView {
    void showErrorDialog(int errorCode, String message);

    void showProgressView();

    void hideProgressView();

    void finishActivity();
}
