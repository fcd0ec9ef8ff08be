package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.utils.AppUtil;

/** The older SDK's host-app facts: the sign-in user agent and whether the host is the NAVER app. */
public class ApplicationUtil {

    public static String getUserAgent(Context context) {
        return com.navercorp.nid.utils.ApplicationUtil.getUserAgent(context);
    }

    public static boolean isNaverApplication(Context context) {
        return AppUtil.isNaverApp(context);
    }
}
