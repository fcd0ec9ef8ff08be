/*
 * Builds an AlertDialog from the message and click listener inherited from MessageAlertDialog. Its
 * only button is the positive one.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * Shows the message with one OK button, which tells the click listener before the dialog closes.
 */
public class DefaultMessageAlertDialog extends MessageAlertDialog {
    /**
     * The framework recreates dialog fragments through a public no-argument constructor.
     */
    public DefaultMessageAlertDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener set, OK only closes the dialog.
                    if (getOnClickListener() != null) {
                        getOnClickListener().onPositiveClick();
                    }
                })
                .create();
    }
}
