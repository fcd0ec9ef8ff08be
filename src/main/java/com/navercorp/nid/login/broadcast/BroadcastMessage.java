package com.navercorp.nid.login.broadcast;

/**
 * 로그인, 로그아웃 단계에서 발생하는 이벤트에 대한 Broadcast 메시지 정보.
 *
 * {@link NidBroadcastReceiver} 를 이용하여 이벤트를 받을 때 사용하는 정보를 담고 있음.
 */
public class BroadcastMessage {
    /** 로그인 시작 시 이벤트 */
    public static final String LOGIN_START = "com.nhn.android.nid.login.started";
    /** 로그인 완료 시 이벤트 */
    public static final String LOGIN_FINISH = "com.nhn.android.nid.login.finished";
    /** 로그아웃 시작 시 이벤트 */
    public static final String LOGOUT_START = "com.nhn.android.nid.logout.started";
    /** 로그아웃 완료 시 이벤트 */
    public static final String LOGOUT_FINISH = "com.nhn.android.nid.logout.finished";
}
