package com.navercorp.nid.login.popup;

import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Clears the shared reference so hideProgressDlg sees no dialog after any dismissal,
        // including user cancel, unless a newer dialog replaced it.
        synchronized (NLoginTabletDialog.mProgressDialogSync) {
            if (NLoginTabletDialog.getProgressDialog() == dialogInterface) {
                NLoginTabletDialog.setProgressDialog(null);
            }
        }
    }
}
