/*
 * Shows an indeterminate loading spinner in a dialog whose behaviour is fixed by three values that
 * newInstance packs into the arguments Bundle and onCreateDialog reads back. The block-touch flag
 * picks the window style and, when it is false, lets touches pass through to the screen behind.
 * The cancelable flag decides whether Back closes the dialog and reports the creation tag to a
 * hosting BaseActivity.
 */
package com.naver.android.ndrive.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.core.R;

public class NDriveProgressDialog extends DialogFragment {

    private static final String KEY_TAG = "tag";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_BLOCK_TOUCH_EVENT = "block_touch_event";

    public static final String TAG = NDriveProgressDialog.class.getSimpleName();

    /**
     * The settings go into the arguments Bundle rather than fields so they are still readable when
     * the framework recreates the fragment. The tag is only used to tell the activity which
     * progress dialog the user cancelled.
     */
    public static NDriveProgressDialog newInstance(String tag, boolean cancelable, boolean blockTouchEvents) {
        Bundle args = new Bundle();
        args.putString(KEY_TAG, tag);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_BLOCK_TOUCH_EVENT, blockTouchEvents);
        NDriveProgressDialog dialog = new NDriveProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources res = getResources();

        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminateDrawable(res.getDrawable(R.drawable.ndrive_loading_progress));

        Dialog dialog;
        // When blocking is off, FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to
        // the windows behind it, so the screen stays usable while the spinner is shown.
        if (getArguments().getBoolean(KEY_BLOCK_TOUCH_EVENT)) {
            dialog = new Dialog(getActivity(), R.style.ProgressDialog);
        } else {
            dialog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(res.getDimensionPixelSize(R.dimen.loading_progress_width),
                res.getDimensionPixelSize(R.dimen.loading_progress_height)));

        final String tag = getArguments().getString(KEY_TAG);
        final boolean cancelable = getArguments().getBoolean(KEY_CANCELABLE);
        dialog.setCancelable(cancelable);
        // A touch outside never cancels the dialog, even when cancelable is true, so only Back can
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                // Back is always consumed by returning true, so when cancelable is false the key
                // does nothing. When cancelable is true, the dialog is dismissed first and then
                // the activity is told. Activities that are not a BaseActivity get no notice.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        dismiss();
                        Activity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).onCancelProgressDialog(tag);
                        }
                    }
                    return true;
                }
                // Every other key falls through to the dialog's normal handling.
                return false;
            }
        });
        return dialog;
    }
}
