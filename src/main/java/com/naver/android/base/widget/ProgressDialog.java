/*
 * Shows a spinner-only dialog fragment whose tag, cancelability and background dimming are fixed
 * at creation through its arguments bundle. newInstance stores the three values, onCreateDialog
 * reads them back to build the dialog and install a key listener, and that listener routes key
 * events through handleBackKey, which may dismiss the fragment and tell the hosting activity. The
 * progress bar built in onCreateDialog is hidden in onPause and shown again in onResume.
 */
package com.naver.android.base.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.naver.android.base.ProgressCancelListener;
import com.naver.android.base.R;

public class ProgressDialog extends RetainableDialogFragment {
    public static final String TAG = ProgressDialog.class.getName();

    private ProgressBar progressBar;

    // != ARGUMENT
    private static final String ARG_TAG = "tag";
    private static final String ARG_CANCELABLE = "cancelable";
    private static final String ARG_DIMMED = "dimmed";
    // == ARGUMENT

    private boolean handleBackKey(boolean cancelable, String tag, DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismiss();
                FragmentActivity activity = getActivity();
                if (activity instanceof ProgressCancelListener) {
                    ((ProgressCancelListener) activity).onCancelProgressDialog(tag);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * progressBar stays null until onCreateDialog has run, hence the guard.
     */
    private void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE: View.GONE);
        }
    }

    public static ProgressDialog newInstance(String tag, boolean cancelable, boolean dimmed) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        args.putBoolean(ARG_DIMMED, dimmed);

        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.setArguments(args);

        return progressDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ProgressDialog);
        progressBar = new ProgressBar(getActivity(), null, 0, R.style.Widget_App_ProgressBar);
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final String tag = getArguments().getString(ARG_TAG);
        final boolean cancelable = getArguments().getBoolean(ARG_CANCELABLE);
        // Defaults to true when the argument is absent, so the window stays dimmed unless told
        // otherwise.
        final boolean dimmed = getArguments().getBoolean(ARG_DIMMED, true);

        if (!dimmed) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(cancelable);

        // Outside touches never close it, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener((dialog1, keyCode, event) -> handleBackKey(cancelable, tag, dialog1, keyCode, event));

        return dialog;
    }

    @Override
    public void onPause() {
        setProgressVisible(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setProgressVisible(true);
    }
}
