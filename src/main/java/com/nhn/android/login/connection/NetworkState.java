package com.nhn.android.login.connection;

import android.content.Context;

/**
 * The older SDK's connectivity check: true when a network is up; otherwise the nid prompt is shown
 * and the listener hears whether the network is there once the user answers.
 */
public class NetworkState {
    public interface RetryListener {
        void onResult(boolean retry);
    }

    public static boolean checkConnectivity(Context context, boolean isGoSettings, final RetryListener listener) {
        return com.navercorp.nid.utils.NetworkState.checkConnectivity(context, isGoSettings, listener::onResult);
    }
}
