package com.naver.android.base.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment that keeps its instance across configuration changes, so that plain fields set
 * by a newInstance() survive rotation, and whose dialog is not dismissed when the view is torn down
 * for the re-creation.
 */
public class RetainableDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Without this the retained dialog sends its dismiss message while the activity is re-created.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
