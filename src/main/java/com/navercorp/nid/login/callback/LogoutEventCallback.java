package com.navercorp.nid.login.callback;

import androidx.annotation.Keep;

/**
 * 로그아웃했을 때 이벤트를 받을 수 있는 인터페이스
 */
@Keep
public interface LogoutEventCallback {
    /**
     * 로그아웃 수행 시작을 알린다.
     */
    void onLogoutStart();

    /**
     * 로그아웃 결과를 알린다.
     *
     * @param result 로그아웃 결과. 성공하면 true, 그렇지 않으면 false
     */
    void onLogoutResult(boolean result);
}
