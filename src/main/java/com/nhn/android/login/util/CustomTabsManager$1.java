package com.nhn.android.login.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nhn.android.login.callback.CustomTabsListener;

/**
 * Hears the one answer of a Custom Tab sign-in (CustomTabsActivity's local broadcast) for the
 * screen that opened it, and stops listening once it has handed the answer on.
 */
public class CustomTabsManager$1 extends BroadcastReceiver {
    private final CustomTabsManager customTabsManager;
    private final CustomTabsListener listener;
    private final LocalBroadcastManager broadcastManager;

    public CustomTabsManager$1(CustomTabsManager customTabsManager, CustomTabsListener listener,
            LocalBroadcastManager broadcastManager) {
        this.customTabsManager = customTabsManager;
        this.listener = listener;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        broadcastManager.unregisterReceiver(this);
        listener.onReceive(intent);
    }
}
