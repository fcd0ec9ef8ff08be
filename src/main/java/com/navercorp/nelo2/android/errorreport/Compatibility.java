package com.navercorp.nelo2.android.errorreport;

import android.os.Build;

/**
 * The platform's API level.
 */
public final class Compatibility {

    private Compatibility() {
    }

    public static int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }
}
