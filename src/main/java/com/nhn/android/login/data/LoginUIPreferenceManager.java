package com.nhn.android.login.data;

import android.content.Context;

import com.navercorp.nid.preference.NidLoginPreferenceManager;

/**
 * The ids that the older sign-in screens remember: the last simple sign-in id (kept where the nid
 * generation keeps it) and the id of the last token sign-in, which LoginPreferenceManager reads.
 */
public class LoginUIPreferenceManager {

    public LoginUIPreferenceManager(Context context) {
        new LoginPreferenceManager(context);
    }

    public static void saveSimpleLoginId(String id) {
        NidLoginPreferenceManager.INSTANCE.setLastTrySimpleId(id);
    }

    public static void saveTokenLoginId(String id) {
        LoginPreferenceManager.setTokenLoginId(id);
    }
}
