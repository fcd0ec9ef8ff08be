/*
 * Each method is one view action with no Android type in its signature, so the presenter can drive
 * the screen through this interface alone; contact searches are requested by message code, with or
 * without a delay.
 */
package com.naver.android.ndrive.ui.invite;

import com.naver.android.ndrive.data.model.contact.SimpleContactItem;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

import java.util.List;

/**
 * The invite screen as its presenter drives it: toasts, dialogs, progress, the contact list and
 * the delayed contact search.
 */
public interface InviteView {
    void showShortToastView(String msg);

    void updateInviteButtonView();

    void setContactsView(List<SimpleContactItem> itemList);

    void setAdapter(List<SimpleContactItem> itemList, int toggleItemTitlePosition);

    void showDialog(DialogType type, String... args);

    void showErrorDialogView(ServerType errorDialogType, Object response);

    /**
     * Error dialog variant for a failure that carries only a status code instead of a response
     * object.
     */
    void showErrorDialogView(ServerType errorDialogType, int statusCode);

    boolean isFinishingView();

    void finishView();

    void showProgressView();

    void hideProgressView();

    void sendSearchHandler(int what);

    /**
     * Same message code as the one-argument form, sent after delayMillis milliseconds.
     */
    void sendSearchHandler(int what, long delayMillis);
}
