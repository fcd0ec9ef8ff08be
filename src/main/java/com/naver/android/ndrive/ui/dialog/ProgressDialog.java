/*
 * Shows a bare progress spinner in a dialog whose options travel in its arguments Bundle:
 * newInstance stores the tag, cancelable and dimmed flags, and onCreateDialog reads them back.
 * Back presses are always consumed; when cancelable, they dismiss the dialog and tell a
 * ProgressActivity host which tag was cancelled. The spinner is hidden while paused and shown
 * again on resume.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.core.ProgressActivity;
import com.nhn.android.ndrive.R;

public class ProgressDialog extends RetainableDialogFragment {

    public static final String TAG = ProgressDialog.class.getName();

    private static final String ARG_TAG = "tag";
    private static final String ARG_CANCELABLE = "cancelable";
    private static final String ARG_DIMMED = "dimmed";

    private ProgressBar progressBar;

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
        progressBar = new ProgressBar(getActivity(), null, 0, R.style.AppProgressBar);
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final String tag = getArguments().getString(ARG_TAG);
        final boolean cancelable = getArguments().getBoolean(ARG_CANCELABLE);
        // Dimming defaults to true when the key is absent, while cancelable defaults to false, so
        // a Bundle built without newInstance gives a dimmed dialog that cannot be cancelled.
        boolean dimmed = getArguments().getBoolean(ARG_DIMMED, true);
        if (!dimmed) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCancelable(cancelable);
        // Outside touches never cancel, even when cancelable, so the back key is the only way for
        // the user to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> handleKeyEvent(cancelable, tag, dialogInterface, keyCode, event));
        return dialog;
    }

    private boolean handleKeyEvent(boolean cancelable, String tag, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                // Hosts that are not a ProgressActivity are only dismissed and get no callback;
                // the tag lets the host tell which progress was cancelled.
                dismiss();
                FragmentActivity activity = getActivity();
                if (activity instanceof ProgressActivity) {
                    ((ProgressActivity) activity).onCancelProgressDialog(tag);
                }
            }
            // Returning true for every back press keeps the Dialog's own cancel handling from
            // running, so a non-cancelable dialog simply swallows the key.
            return true;
        }
        return false;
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

    private void setProgressVisible(boolean visible) {
        // progressBar is only set in onCreateDialog, so this guard covers pause or resume calls
        // made before the dialog exists.
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
