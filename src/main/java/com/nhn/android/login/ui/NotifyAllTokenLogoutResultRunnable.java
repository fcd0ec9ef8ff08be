/*
 * Runs on the UI thread after the all-account deletion: shows a long toast with the id-deleted
 * message, then reports success. It is posted only when a callback is set, so the call on
 * logoutCallBack needs no null check here.
 */
package com.nhn.android.login.ui;

import android.widget.Toast;

import com.nhn.android.login.R;

class NotifyAllTokenLogoutResultRunnable implements Runnable{
    final DeleteAllTokenRunnable runnable;
    
    NotifyAllTokenLogoutResultRunnable(DeleteAllTokenRunnable runnable){
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        Toast.makeText(runnable.handler.context, R.string.nloginglobal_logout_id_deleted, Toast.LENGTH_LONG).show();
        runnable.handler.logoutCallBack.onLogoutResult(true);
    }};
