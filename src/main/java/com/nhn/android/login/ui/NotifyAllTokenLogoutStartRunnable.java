/*
 * Forwards the start of the all-account deletion to the callback on the UI thread; it is posted
 * only when that callback is non-null.
 */
package com.nhn.android.login.ui;

class NotifyAllTokenLogoutStartRunnable  implements Runnable {
    final DeleteAllTokenRunnable runnable;
    
    NotifyAllTokenLogoutStartRunnable(DeleteAllTokenRunnable runnable){
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        runnable.handler.logoutCallBack.onLogoutStart();
    }};
