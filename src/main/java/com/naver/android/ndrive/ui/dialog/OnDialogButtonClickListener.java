package com.naver.android.ndrive.ui.dialog;

/**
 * The tag identifies which dialog fired, so one listener can serve several dialogs.
 */
public interface OnDialogButtonClickListener {
    void onClick(String tag, Boolean isPositiveClick);
}
