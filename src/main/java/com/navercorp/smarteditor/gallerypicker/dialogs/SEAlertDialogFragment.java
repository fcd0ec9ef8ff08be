/*
 * Shows a one-button alert whose title and message are stored in the fragment arguments, so they
 * come back when the system re-creates the fragment. Callers build it with one of the newInstance
 * factories and can register a dismiss listener. The OK button dismisses the dialog, and each
 * dismissal is passed on to that listener after the framework's own handling.
 */
package com.navercorp.smarteditor.gallerypicker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.navercorp.smarteditor.gallerypicker.R;

public class SEAlertDialogFragment extends DialogFragment {
    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    public SEAlertDialogFragment() {
    }

    private void dismissOnClick(DialogInterface dialog, int which) {
        this.dismiss();
    }

    public static SEAlertDialogFragment newInstance(@NonNull Context context, @StringRes int titleRes, @StringRes int messageRes, Object... formatArgs) {
        String title = null;
        // If the title resource lookup fails, for example because titleRes is not a valid string
        // id, the title becomes null and the dialog shows no title. The message lookup is not
        // guarded.
        try {
            title = context.getString(titleRes);
        } catch (Exception e) {
            title = null;
        }

        return newInstance(title, context.getString(messageRes, formatArgs));
    }

    public static SEAlertDialogFragment newInstance(@Nullable String title, @NonNull String msg) {
        Bundle args = new Bundle();
        // A null title is stored as is, and AlertDialog then shows no title area.
        args.putString("title", title);
        args.putString("msg", msg);
        SEAlertDialogFragment fragment = new SEAlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = requireArguments().getString("title");
        String msg = requireArguments().getString("msg");
        // Both values come from the arguments, so the factories must be used. requireArguments
        // throws if the fragment was created without any.
        AlertDialog dialog = (new AlertDialog.Builder(requireContext())).setTitle(title).setMessage(msg).setPositiveButton(R.string.gp_common_ok, (dialog1, which) -> {
            dismissOnClick(dialog1, which);
        }).create();
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The framework's dismissal handling runs first, and only then is the caller's listener
        // called.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }

    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
