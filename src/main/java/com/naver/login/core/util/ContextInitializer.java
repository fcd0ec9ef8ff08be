package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.NidAppContext;

/** Gives the nid generation's classes, which the older SDK hands on to, the application context. */
public class ContextInitializer {

    public static void init(Context context) {
        NidAppContext.init(context);
    }
}
