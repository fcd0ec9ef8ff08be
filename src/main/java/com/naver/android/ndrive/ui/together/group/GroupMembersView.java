/*
 * The member list screen takes callbacks for progress, list refresh, a title refresh after the
 * member count changes, error dialogs with a code and message, and the put-out view anchored to a
 * row.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;

import androidx.annotation.StringRes;

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

/**
 * What GroupMembersPresenter asks of the member list screen.
 */
public interface GroupMembersView {
    void showProgressView();

    void hideProgressView();

    void notifyDataSetChanged();

    void setNotifyDataSetChanged();

    void setTitle();

    void showErrorDialogView(ErrorDialogHelper.ServerType errorDialogType, int code, String message);

    void showMemberOutView(View view, int position);

    void showShortToastMsg(@StringRes int stringId);
}
