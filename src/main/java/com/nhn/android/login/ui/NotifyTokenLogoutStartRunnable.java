/*
 * Reports the start of a single-account deletion to the callback on the UI thread; it is posted
 * only when the callback is set.
 */
package com.nhn.android.login.ui;

class NotifyTokenLogoutStartRunnable implements Runnable{
    final DeleteTokenRunnable runnable;
    
    NotifyTokenLogoutStartRunnable(DeleteTokenRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.handler.logoutCallBack.onLogoutStart();
    }};
