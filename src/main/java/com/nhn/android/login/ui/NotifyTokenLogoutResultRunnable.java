/*
 * Shows the same long id-deleted toast as the all-account result and then calls
 * onLogoutResult(true), on the UI thread after a single-account deletion. It is posted only when a
 * callback exists.
 */
package com.nhn.android.login.ui;

import android.widget.Toast;

import com.nhn.android.login.R;

class NotifyTokenLogoutResultRunnable implements Runnable{
    final DeleteTokenRunnable runnable;
    
    NotifyTokenLogoutResultRunnable(DeleteTokenRunnable runnable){
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        Toast.makeText(runnable.handler.context, R.string.nloginglobal_logout_id_deleted, Toast.LENGTH_LONG).show();
        runnable.handler.logoutCallBack.onLogoutResult(true);
    }};
