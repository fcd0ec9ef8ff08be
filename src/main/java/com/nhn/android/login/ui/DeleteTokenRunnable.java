/*
 * Logs out the session and removes only handler.accountName, on a worker thread that LogoutHandler
 * starts for DELETE_TOKEN only when the account name is non-null. The steps match
 * DeleteAllTokenRunnable: started broadcast, server logout, removal, finished broadcast, then
 * UI-thread result and popup teardown. The start and result callbacks are posted only when a
 * callback is set, and handler.context must be an Activity.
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

class DeleteTokenRunnable implements Runnable{
    final LogoutHandler handler;
    
    DeleteTokenRunnable(LogoutHandler handler){
        this.handler = handler;
    }
    
    @Override
    public void run() {
        
        // Posted to the UI thread because run() executes on a worker thread; the logout steps
        // below do not wait for it.
        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyTokenLogoutStartRunnable(this));

        try {

            // Logout started broadcasting
            Intent logoutStartedBroadcast = new Intent("com.nhn.android.nid.logout.started");
            // The id, fid and cookie are read before the logout call, for the account that is
            // about to be removed.
            logoutStartedBroadcast.putExtra("id", NaverAccount.getId(handler.accountName));
            logoutStartedBroadcast.putExtra("fid", NaverAccount.getFid(handler.accountName));
            logoutStartedBroadcast.putExtra("cookie", NLoginManager.getCookie());
            logoutStartedBroadcast.setPackage(handler.context.getPackageName());

            LocalBroadcastManager.getInstance(handler.context).sendBroadcast(logoutStartedBroadcast);

        } catch (Exception e) {
            // broadcast failure is ignored
        }

        NaverLoginConnection.logout(handler.context, NidCookieManager.getInstance().getAllNidCookie(), handler.accountName, true, false, null,
                null);

        // Unlike the all-account path, only this one name is removed, and it is the same name
        // passed to the logout call above.
        NidAccountManager.removeAccount((Activity)handler.context, handler.accountName, true);

        try {
            // Logout finished broadcasting
            Intent logoutFinishedBroadcast = new Intent("com.nhn.android.nid.logout.finished");
            logoutFinishedBroadcast.setPackage(handler.context.getPackageName());
            LocalBroadcastManager.getInstance(handler.context).sendBroadcast(logoutFinishedBroadcast);
        } catch (Exception e) {
            // broadcast failure is ignored
        }
        
        // The toast and onLogoutResult(true) follow whatever the logout call did, since its return
        // value is not read.
        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyTokenLogoutResultRunnable(this));

        NLoginLogoutPopup.destroy();
    }};
