/*
 * Handles the install-referrer broadcast by reading the referrer extra, which defaults to
 * NO_REFERRER, logging it and reporting it as an install campaign event through AceStats; other
 * actions are ignored.
 */
package com.naver.android.stats.ace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.common.lang.text.StringUtils;

/**
 * Custom broadcast receiver for Install Referrer, via Google Play Store
 */
public class InstallTrackingReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallTrackingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringUtils.equals(intent.getAction(), "com.android.vending.INSTALL_REFERRER")) {
            String referrer = "NO_REFERRER";
            if (intent.hasExtra("referrer")) {
                referrer = intent.getStringExtra("referrer");
            }
            Logger.d(TAG, "Install referrer=%s", referrer);

            // The receiver's simple class name is passed as the campaign source.
            AceStats.campaign(this.getClass().getSimpleName(), "install", referrer, null);
        }
    }
}
