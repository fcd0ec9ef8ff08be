package com.naver.android.ndrive.ui.together;

/**
 * What TogetherCommentPresenter asks of the comment screen.
 */
public interface TogetherCommentView {
    void scrollFirst();

    void scrollLast();

    void notifyListView();

    void showProgressView();

    void hideProgressView();

    void showErrorDialog(int type, String message);
}
