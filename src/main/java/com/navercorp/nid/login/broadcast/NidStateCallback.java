package com.navercorp.nid.login.broadcast;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

/**
 * 네아로 로그인, 로그아웃 상태 변화를 콜백으로 받기 위한 리스너 인터페이스
 *
 * @see NidBroadcastReceiver
 */
@Keep
public interface NidStateCallback {
    /**
     * 로그아웃 시작 시 발생한 이벤트를 받는다.
     *
     * @param id     로그아웃하는 id
     * @param cookie 로그아웃하는 Cookie
     */
    void onLogoutStart(@Nullable String id, @Nullable String cookie);

    /**
     * 로그아웃이 완료되었을 때 발생한 이벤트를 받는다.
     */
    void onLogoutFinish();

    /**
     * 로그인이 시작되었을 때 발생한 이벤트를 받는다.
     *
     * @param id     로그인 시작 이벤트로 전달된 id
     * @param cookie 로그인 시작 이벤트로 전달된 Cookie
     */
    void onLoginStart(@Nullable String id, @Nullable String cookie);

    /**
     * 로그인 시작 시 전달된 id 가 있는 상태에서 로그인이 완료되었을 때 발생한 이벤트를 받는다.
     *
     * 로그인 시작 시 전달된 id 와 현재 로그인된 id 가 다르면 첫 번째 파라미터 (changed)가 true 로 설정된다.
     *
     * @param changed 계정이 변경 됬으면 true, 그렇지 않으면 false
     * @param prevId 변경 전 return id
     * @param newId 변경된 return id
     */
    void onLoginFinish( boolean changed, @Nullable String prevId, @Nullable String newId);

    /**
     * 로그인 시작 시 전달된 id 없이 로그인이 완료되었을 때 발생한 이벤트를 받는다.
     *
     * @param prevId 새로 로그인된 return id
     */
    void onLoginFinish(@Nullable String prevId);
}
