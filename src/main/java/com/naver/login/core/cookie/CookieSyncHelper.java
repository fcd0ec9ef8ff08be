package com.naver.login.core.cookie;

import android.content.Context;

import com.navercorp.nid.login.cookie.NidCookieSyncManager;

/** Sets up the syncing of the web views' cookie store (the nid generation's NidCookieSyncManager). */
public class CookieSyncHelper {

    public static void init(Context context) {
        NidCookieSyncManager.createInstance(context);
    }
}
