/*
 * Shows a logout confirmation for one account as a dialog fragment. The context and callback sit
 * in static fields, so constructing a popup replaces those of any earlier one, and showLogoutPopup
 * uses whichever were set last. destroy clears them and calls the fragment class's static destroy;
 * the key listener handed to the fragment dismisses and destroys on a back key press.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nhn.android.login.callback.LogoutEventCallBack;

public class NLoginLogoutPopup {
    private static Context                context;
    private static LogoutEventCallBack    logoutCallBack;

    private String                        accountName;

    public static final int               LOGOUT_ONLY    = 100;
    public static final int               DELETE_TOKEN   = 200;
    public static final int               DELETE_ALL_TOKEN   = 300;
    
    public static void destroy() {
        context = null;
        logoutCallBack = null;
        NLoginGlobalLogoutDialogFragment.destroy();
    }
    
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        destroy();
                        break;
                }
                break;
            }
            // Returns false even after handling back, so the key event is never marked consumed.
            return false;
        }
    };
    
    public NLoginLogoutPopup(Context context, String accountName, String userId, LogoutEventCallBack logoutListener) {
        this.context = context;

        this.accountName = accountName;
        this.logoutCallBack = logoutListener;
    }
    
    public void showLogoutPopup(String menuTitle) {
        
        NLoginGlobalLogoutDialogFragment f = new NLoginGlobalLogoutDialogFragment();
        f.init(context, accountName, logoutCallBack, keyListener);
        // context must be an Activity for its fragment manager, and this must be called before
        // destroy nulls it.
        f.show(((Activity)context).getFragmentManager(), "logoutDialog");  
    }
}
