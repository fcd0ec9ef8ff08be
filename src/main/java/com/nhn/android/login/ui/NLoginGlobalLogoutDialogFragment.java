/*
 * Hosts NLoginGlobalLogoutDialog in a DialogFragment and wires in the login id, logout callback
 * and key listener given to init. The callback and key listener are static, so they outlive a
 * re-created fragment. The login id is saved in the instance state and restored when
 * onCreateDialog finds it null. destroy clears the static pair.
 */
package com.nhn.android.login.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.nhn.android.login.callback.LogoutEventCallBack;

public class NLoginGlobalLogoutDialogFragment extends DialogFragment {
    private NLoginGlobalLogoutDialog dialog;

    private String loginId;

    private static LogoutEventCallBack callback;

    private static DialogInterface.OnKeyListener keyListener;

    public final static int LOGOUT_ONLY = 100;

    public final static int DELETE_TOKEN = 200;

    public final static int DELETE_ALL_TOKEN = 300;

    public static void destroy() {
        callback = null;
        keyListener = null;
    }

    /**
     * Must be called before the dialog is created for these values to reach it; the context
     * argument is not read.
     */
    public void init(Context context, String loginId, LogoutEventCallBack callback, DialogInterface.OnKeyListener listener) {
        this.loginId = loginId;
        this.callback = callback;
        this.keyListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new NLoginGlobalLogoutDialog(getActivity());
        // A value set by init takes priority over the saved one.
        if (loginId == null && savedInstanceState != null) {
            loginId = savedInstanceState.getString("loginId");
        }
        // The handler gets the fragment's current activity. The runnables
        // cast that context to Activity.
        dialog.setPopupListener(getActivity(), loginId, callback);
        dialog.setOnKeyListener(keyListener);

        // 투명 배경을 만든다.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreateDialog can recover the id after re-creation when init has not been
        // called again.
        outState.putString("loginId", loginId);
    }

}
