/*
 * Reports the start of a logout-only run to the callback on the UI thread; it is posted only when
 * the callback is set.
 */
package com.nhn.android.login.ui;

class NotifyLogoutOnlyStartRunnable implements Runnable{
    final LogoutOnlyRunnable runnable;
    
    NotifyLogoutOnlyStartRunnable(LogoutOnlyRunnable runnable){
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        runnable.handler.logoutCallBack.onLogoutStart();
    }};
