/*
 * Reports whether the device screen is on by asking PowerManager. A null context gives false
 * rather than a failure.
 */
package com.naver.android.base.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Application Power Utility Class
 *
 */
public class PowerUtils {

    private static final String TAG = PowerUtils.class.getSimpleName();

    public static boolean isScreenOn(Context context) {
        boolean result = false;

        if (context != null) {
        	PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        	if (powerManager.isScreenOn()) {
        		result = true;
        	}
        }

        return result;
    }
}
