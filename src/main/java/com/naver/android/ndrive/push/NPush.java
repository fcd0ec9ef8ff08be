/*
 * Static entry points that register the device with the NPush library. register turns on library
 * debug logging in alpha builds and then registers for type 16 through registerNNI; registerGCM
 * registers for type 17 and is called from the intent service's onError when type-16 registration
 * fails. Each checks the manifest and registers with the application context, logging both
 * results.
 */
package com.naver.android.ndrive.push;

import android.content.Context;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.NDriveConfig;
import com.nhn.npush.NPushLogger;
import com.nhn.npush.NPushMessaging;

public class NPush {

    private static final String TAG = NPush.class.getSimpleName();

    public static void register(Context context) {
        if (NDriveConfig.isAlpha()) {
            NPushLogger.DEBUG_MODE = true;
        }

        registerNNI(context);
    }

    public static void registerNNI(Context context) {
        // The manifest check's error code is only logged; registration is attempted whatever it
        // returns.
        int errorCode = NPushMessaging.checkManifest(context.getApplicationContext(), 16);
        boolean result = NPushMessaging.register(context.getApplicationContext(), NPushConstants.getNNIServiceName(), 16);
        NLog.d(TAG, "NPush.registerNNI() result=%s, errorCode=%s", result, errorCode);
    }

    public static void registerGCM(Context context) {
        int errorCode = NPushMessaging.checkManifest(context.getApplicationContext(), 17);
        boolean result = NPushMessaging.register(context.getApplicationContext(), NPushConstants.getGCMProjectId(), 17);
        NLog.d(TAG, "NPush.registerGCM() result=%s, errorCode=%s", result, errorCode);
    }
}
