package com.nhn.android.login.callback;

/**
 * The older sign-in library's name of the logout callback: onLogoutStart, then
 * onLogoutResult(success).
 */
public interface LogoutEventCallBack extends com.navercorp.nid.login.callback.LogoutEventCallback {
}
