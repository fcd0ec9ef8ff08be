package com.naver.android.ndrive.ui.dialog;

/**
 * Gets the dialog's typed text (empty where it has no field) and its check box's state.
 */
public interface OnDialogButtonClickListener {
    void onClick(String input, Boolean isChecked);
}
