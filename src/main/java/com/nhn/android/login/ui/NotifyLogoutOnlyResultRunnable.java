/*
 * Reports a finished logout-only run to the callback on the UI thread, always passing true; it is
 * posted only when the callback is set.
 */
package com.nhn.android.login.ui;

class NotifyLogoutOnlyResultRunnable implements Runnable{
    final LogoutOnlyRunnable runnable;
    
    NotifyLogoutOnlyResultRunnable(LogoutOnlyRunnable runnable){
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        runnable.handler.logoutCallBack.onLogoutResult(true);
    }};
