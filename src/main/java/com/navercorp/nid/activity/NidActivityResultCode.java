package com.navercorp.nid.activity;

/** Result codes that the SDK's screens hand back to the screens that started them. */
public class NidActivityResultCode {
    public static final int COMMON_LOGIN = 100;
    public static final int NID_WEB_VIEW_AUTH_FAIL = 200;
}
