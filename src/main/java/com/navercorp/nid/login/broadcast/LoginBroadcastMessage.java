package com.navercorp.nid.login.broadcast;

/**
 * Holds the same four action strings as BroadcastMessage, so a receiver filtering on either class
 * matches the same intents.
 */
public class LoginBroadcastMessage {
    /**
     * 네이버 로그인 상태 변경기능을 위해 사용하는 broadcast 메세지
     *
     * {@link NidBroadcastReceiver} 를 이용하여 이벤트를 받을 때 사용하는 intent 정보를 담고 있음.
     */
    public static final String LOGIN_START = "com.nhn.android.nid.login.started";
    public static final String LOGIN_FINISH = "com.nhn.android.nid.login.finished";
    public static final String LOGOUT_START = "com.nhn.android.nid.logout.started";
    public static final String LOGOUT_FINISH = "com.nhn.android.nid.logout.finished";
}
