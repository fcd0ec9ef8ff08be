package com.navercorp.nid.login.callback;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.api.model.LoginResult;

/**
 * SSO Login 시작/종료 이벤트를 읽을 수 있는 인터페이스
 */
@Keep
public interface SSOLoginCallback{

    /**
     * SSO 로그인을 시작하였을 때 실행된 콜백
     */
    void onSSOLoginStarted();


    /***
     * SSO 로그인을 수행하고 돌아왔을 때 실행된 콜백
     * @param result    로그인 절차 수행 결과
     * @param loginResult 로그인 결과. null 일 수 있다.
     */
    void onSSOLoginFinished(boolean result, @Nullable LoginResult loginResult);

}
