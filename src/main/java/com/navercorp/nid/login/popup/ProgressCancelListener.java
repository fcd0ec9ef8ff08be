/*
 * Starts a fresh thread running ProgressCancelTask each time the progress dialog is canceled.
 */
package com.navercorp.nid.login.popup;

import android.content.DialogInterface;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        new Thread(new ProgressCancelTask()).start();
    }
}
