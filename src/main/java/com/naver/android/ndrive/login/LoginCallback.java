package com.naver.android.ndrive.login;

/**
 * 로그인 이벤트 수신을 위한 콜백. onLoginEvent 메소드를 통해 로그인 상태 여부를 확인 가능.
 */
public interface LoginCallback {
    /**
     * Receives the login outcome, including FAILED and CANCELED, not only success.
     */
    public void onLoginEvent(BaseLogin.LoginResult event);

    public void onLogoutEvent(BaseLogin.LoginResult event);
}
