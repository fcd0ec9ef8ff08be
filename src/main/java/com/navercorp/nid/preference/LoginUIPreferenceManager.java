package com.navercorp.nid.preference;

import android.content.Context;

import androidx.annotation.Keep;

/** The login screens' preferences as NLoginGlobalStatus hands them out. */
@Keep
public class LoginUIPreferenceManager {
    private final Context context;

    public LoginUIPreferenceManager(Context context) {
        this.context = context;
    }
}
