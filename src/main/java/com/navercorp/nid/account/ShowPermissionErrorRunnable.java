package com.navercorp.nid.account;

import android.content.Context;
import android.widget.Toast;

import com.navercorp.nid.login.R;

/**
 * Tells the user that this app may not use the simple-login accounts (another app with the
 * account type's signature holds them), naming that app.
 */
class ShowPermissionErrorRunnable implements Runnable {
    private final Context context;

    ShowPermissionErrorRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String message = String.format(context.getString(R.string.nid_simple_id_security_exception),
                NidAccountManager.getAuthenticatorAppName(context));
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
