/*
 * Each method sets a fixed result code (720, 711 or 710) and then finishes the activity; setting
 * the result before finish is what delivers it to the caller.
 */
package com.navercorp.nid.login;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class NidActivityManager {
    public static void finishActivityIDPUpdateSuccess(Activity activity) {
        activity.setResult(720);
        activity.finish();
    }

    public static void finishActivityIDPJoinAndNeedUpdate(Activity activity) {
        activity.setResult(711);
        activity.finish();
    }

    public static void finishActivityIDPJoinSuccess(Activity activity) {
        activity.setResult(710);
        activity.finish();
    }
}
