/*
 * Ends the session on the server without removing any stored account, on a worker thread that
 * LogoutHandler starts for LOGOUT_ONLY. Unlike the delete paths it sends no broadcasts and shows
 * no toast. It only posts start and result callbacks around the logout call, and only when a
 * callback is set.
 */
package com.nhn.android.login.ui;

import android.app.Activity;

import com.navercorp.nid.login.cookie.NidCookieManager;
import com.nhn.android.login.connection.NaverLoginConnection;

class LogoutOnlyRunnable implements Runnable {
    final LogoutHandler handler;
    
    LogoutOnlyRunnable(LogoutHandler handler){
        this.handler = handler;
    }
    
    @Override
    public void run() {

        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyLogoutOnlyStartRunnable(this));

        NaverLoginConnection.logout(handler.context, NidCookieManager.getInstance().getAllNidCookie(), handler.accountName, true, true, null, null);
        
        if (handler.logoutCallBack!=null) ((Activity)handler.context).runOnUiThread(new NotifyLogoutOnlyResultRunnable(this));

        NLoginLogoutPopup.destroy();

    }};
