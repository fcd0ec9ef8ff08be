/*
 * Logs out the current session and then removes every account the account manager lists. It runs
 * on a worker thread that LogoutHandler starts for DELETE_ALL_TOKEN. The work is bracketed by
 * in-app "logout started" and "logout finished" broadcasts. When a callback is set, start and
 * result notifications are posted to the UI thread and run in the order posted. handler.context
 * must be an Activity, because it is cast both to post UI work and to remove accounts.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.data.NaverAccount;

import java.util.ArrayList;

class DeleteAllTokenRunnable implements Runnable{
    final LogoutHandler handler;

    DeleteAllTokenRunnable(LogoutHandler handler){
        this.handler = handler;
    }
   
    @Override
    public void run() {
        // Read before the logout call and the removals, so the loop below works on the accounts
        // listed when the task began; an empty list skips the loop.
        ArrayList<String> accountList = NidAccountManager.getAccountList();

        // Posted rather than called here because run() executes off the UI thread, and the worker
        // carries on without waiting for it.
        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyAllTokenLogoutStartRunnable(this));

        try {

            // Logout started broadcasting
            Intent logoutStartedBroadcast = new Intent("com.nhn.android.nid.logout.started");
            // The id, fid and cookie extras are all read before the logout call below runs.
            logoutStartedBroadcast.putExtra("id", NaverAccount.getId(handler.accountName));
            logoutStartedBroadcast.putExtra("fid", NaverAccount.getFid(handler.accountName));
            logoutStartedBroadcast.putExtra("cookie", NLoginManager.getCookie());
            logoutStartedBroadcast.setPackage(handler.context.getPackageName());

            // Any exception here is swallowed, so a failed broadcast never stops the logout and
            // removals that follow.
            LocalBroadcastManager.getInstance(handler.context).sendBroadcast(logoutStartedBroadcast);

        } catch (Exception e) {
            // broadcast failure is ignored
        }

        // The arguments match DeleteTokenRunnable's call, and differ from LogoutOnlyRunnable's
        // only in the fifth argument, which is false here and true there.
        NaverLoginConnection.logout(handler.context, NidCookieManager.getInstance().getAllNidCookie(), handler.accountName, true, false, null,
                null);

        for (String name : accountList) {
            NidAccountManager.removeAccount((Activity)handler.context, name, true);
        }

        try {
            // Logout finished broadcasting
            Intent logoutFinishedBroadcast = new Intent("com.nhn.android.nid.logout.finished");
            logoutFinishedBroadcast.setPackage(handler.context.getPackageName());
            LocalBroadcastManager.getInstance(handler.context).sendBroadcast(logoutFinishedBroadcast);
        } catch (Exception e) {
            // broadcast failure is ignored
        }


        // Posted after the start notification from the same worker thread, so onLogoutStart runs
        // before onLogoutResult on the UI thread.
        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyAllTokenLogoutResultRunnable(this));

        // Runs on the worker thread right after posting, so the result notification may still be
        // queued on the UI thread when this is called.
        NLoginLogoutPopup.destroy();

    }};
