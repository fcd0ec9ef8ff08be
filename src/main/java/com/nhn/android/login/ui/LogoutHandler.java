/*
 * Receives the dialog's LOGOUT_ONLY, DELETE_TOKEN or DELETE_ALL_TOKEN message and starts the
 * matching worker thread, so the network logout never runs on the handler's looper. Its final
 * fields supply each runnable with the context, the account name and the optional callback.
 */
package com.nhn.android.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nhn.android.login.callback.LogoutEventCallBack;

class LogoutHandler extends Handler {
    final NLoginGlobalLogoutDialog dialog;
    final Context context;
    final String accountName;
    final LogoutEventCallBack logoutCallBack;

    /**
     * Uses Handler's no-argument constructor implicitly, so the handler binds to the looper of the
     * thread that constructs it, and that thread must have one.
     */
    LogoutHandler(NLoginGlobalLogoutDialog dialog, String accountName, final LogoutEventCallBack logoutCallBack, Context context) {
        this.dialog = dialog;
        this.accountName = accountName;
        this.logoutCallBack = logoutCallBack;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case NLoginGlobalLogoutDialog.LOGOUT_ONLY: {

            new Thread(new LogoutOnlyRunnable(this)).start();
        }
            break;

        case NLoginGlobalLogoutDialog.DELETE_TOKEN: {
            // A null account name drops the message: no thread starts and no callback fires.
            if (accountName == null) {
                return;
            }

            new Thread(new DeleteTokenRunnable(this)).start();
        }
            break;
        case NLoginGlobalLogoutDialog.DELETE_ALL_TOKEN: {

            new Thread(new DeleteAllTokenRunnable(this)).start();
        }
        }

    }
}
